package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * The Ports page: picks the serial port and shows its MaintPRTAdvanced tabs. The tabs share the
 * script items "PM_portData" and "PM_sessionLimit", which this page clears when it is laid out
 * (so the tabs read the server's values) and writes back to the server.
 */
public final class MaintPortsPage extends Page
{
	private MaintPRTAdvanced portAdvancedPage;
	private JMChoice portCH;

	public void layoutPage()
	{
		script.removeDatabaseItem("PM_portData");
		script.removeDatabaseItem("PM_sessionLimit");
		setLayout(new BorderLayout());

		// An MSS has one serial port.
		Panel top = new Panel();
		portCH = new JMChoice();
		portCH.add("Port 1 (serial)");
		top.add(new LinkLabel("Select the <MaintPortsPageDesc|port> to configure:", 2, 2, Label.LEFT));
		top.add(portCH);
		add("North", top);

		portAdvancedPage = new MaintPRTAdvanced(script);
		add("Center", portAdvancedPage);
	}

	/** The tabs set their defaults when they are created. */
	public void setDefaults()
	{
	}

	public String getDisplayName()
	{
		return "Port Configuration";
	}

	public boolean validateInputs()
	{
		return portAdvancedPage.validateInputs();
	}

	public void generateConfiguration()
	{
		portAdvancedPage.generateConfiguration();
		server.set("port", script.getDatabaseItem("PM_portData"));
		server.set("server.session limit", script.getDatabaseItem("PM_sessionLimit"));
	}
}
