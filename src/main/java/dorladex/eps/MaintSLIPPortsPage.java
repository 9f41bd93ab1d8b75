/*
 * Edits per-port SLIP settings on MaintNodesPage. The port choice lists "Port <n>" for each serial
 * port number, and addPortRows adds the address, MTU and flag rows under "slip.<n>.".
 */
package dorladex.eps;

import dorladex.dorladex.JMChoice;
import dorladex.eps.server.EPSServer;

/**
 * Edits the SLIP settings of one serial port.
 */
public final class MaintSLIPPortsPage extends MaintNodesPage {
	public void layoutPage() {
		EPSServer eps = (EPSServer) server;
		JMChoice ch = new JMChoice();
		// The i > 0 test leaves the choice empty when the starting number is zero or less, so
		// addPortChoice adds no rows; getPort reads "Port 3" as "3".
		for (int i = eps.getStartingSerialPortNumber(); i > 0 && i <= eps.getEndingSerialPortNumber(); i++)
			ch.add("Port " + i);
		c.ipady = 2;
		addLinePrompt("Edit the <MaintSLIPPortsPageDesc|SLIP settings> of each serial port:", 5);
		addPortChoice(ch);
	}

	protected void addPortRows(String port) {
		addIP("slip." + port + ".local address", "Local address:");
		addIP("slip." + port + ".remote address", "Remote address:");
		addDec("slip." + port + ".mtu", "MTU:", "bytes");
		addFlag("slip." + port + ".broadcast", "Broadcast");
		addFlag("slip." + port + ".force", "Force");
		addFlag("slip." + port + ".autostart", "Autostart");
	}

	public String getDisplayName() {
		return "SLIP Ports";
	}
}
