/*
 * Collects a new service's name and which optional protocols it supports. layoutPage builds a text
 * field and the protocol checkboxes. validateInputs checks the name before leaving the page, and
 * nextPage stores the name and LAT choice in the database for SRVIntServicePage.
 * generateConfiguration turns each checkbox into an "Enabled" or "Disabled" value under keys named
 * after the service, and adds matching summary rows.
 */
package dorladex.eps;

import java.awt.TextField;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class SRVIntGeneralPage extends GBRelativePage {
	private TextField nameTF;
	private JMCheckbox atCB, lmCB, nwCB, latCB;
	/**
	 * Set once in layoutPage; when false, atCB is never created, so each use of atCB is guarded by
	 * this flag.
	 */
	private boolean hasAT;

	public void layoutPage() {
		server.getProductName();

		hasAT = ((EPSServer) server).hasAppleTalk();

		nameTF = new TextField(20);
		if (hasAT)
			atCB = new JMCheckbox("<AppleTalk|AppleTalk>"); //$NON-NLS-1$
		nwCB = new JMCheckbox("<Netware|NetWare>"); //$NON-NLS-1$
		lmCB = new JMCheckbox("<LanManager|LanManager>"); //$NON-NLS-1$
		latCB = new JMCheckbox("<LAT|LAT>"); //$NON-NLS-1$

		c.ipady = 2;

		addLinePrompt("Enter a <ServiceName|name> for the new service:", c.CENTER); //$NON-NLS-1$
		addLineComponent(nameTF, c.WEST);
		addLinePrompt("Select which protocols you want this service to support.\n" + //$NON-NLS-1$
				"Note that the <TCPIP|TCP/IP> protocol is always enabled by default:\n", c.CENTER); //$NON-NLS-1$
		if (hasAT)
			addLineComponent(atCB, c.WEST);
		addLineComponent(nwCB, c.WEST);
		addLineComponent(lmCB, c.WEST);
		addLineComponent(latCB, c.WEST);
	}

	public String getDisplayName() {
		return "Service Name/Protocol Setup";
	}

	public Page nextPage() {
		// The name and LAT choice go into the database when the user leaves the page, so the next
		// page can build its keys from SRVServiceName before any configuration is generated.
		server.addItemToDatabase("SRVLAT", latCB.getState() ? "Enabled" : "Disabled");
		server.addItemToDatabase("SRVServiceName", nameTF.getText());

		return super.getPage("SRVIntServicePage");
	}

	public boolean validateInputs() {
		// Only the name is checked; on failure the field is focused and its text selected so the
		// user can retype it, and the page does not advance.
		if (!server.getTypeSpec("service").check(nameTF)) {
			TypeSpec.DisplayErrorDialog(window, "service name");
			nameTF.requestFocus();
			nameTF.selectAll();
			return false;
		}

		return true;
	}

	public void generateConfiguration() {
		String pageName = getClass().getName();
		String serviceName = nameTF.getText();
		String val;
		int ref;

		// database modifications
		server.addItemToDatabase("SRVServiceName", serviceName);

		// update summary
		server.addSummaryHeader(0, "General Settings", pageName);
		// The returned reference ties this summary row to nameTF, so acting on the row can bring
		// focus back to the field.
		ref = server.addSummaryValue(1, "Service Name", serviceName, pageName);
		server.addFocusAction(ref, nameTF);

		server.addSummaryHeader(1, "Protocols", pageName);
		if (hasAT) {
			val = (atCB.getState() ? "Enabled" : "Disabled");
			// Keys are built from the entered name, so a service named lab gives
			// service.lab.appletalk; this entry is written only when the server reports AppleTalk.
			server.set("service." + serviceName + ".appletalk", val);
			server.addSummaryValue(2, "AppleTalk", val, pageName);
		}
		val = (nwCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".netware", val);
		server.addSummaryValue(2, "NetWare", val, pageName);
		val = (lmCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".lanmanager", val);
		server.addSummaryValue(2, "LAN Manager", val, pageName);
		val = (latCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".lat", val);
		server.addSummaryValue(2, "LAT", val, pageName);
	}

	public void setDefaults() {
		if (hasAT)
			atCB.setState(false);
		lmCB.setState(false);
		latCB.setState(false);
		nwCB.setState(false);
	}
}
