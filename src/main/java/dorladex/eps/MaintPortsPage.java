/*
 * Builds a per-port editor on MaintNodesPage. layoutPage fills a port choice from the server and
 * hands it to addPortChoice, which calls addPortRows for the selected port. handleUserAction calls
 * addPortRows again whenever another port is chosen, after the shown port's changes are kept.
 * addPortRows builds node paths under "port.<n>." and asks for a row per setting. Rows whose node
 * the port lacks are dropped, so a parallel port shows only the rows it has.
 */
package dorladex.eps;

import dorladex.dorladex.JMChoice;
import dorladex.eps.server.EPSServer;

/**
 * Edits the settings of one port: the choice offers the product's serial and parallel ports,
 * and a serial port's speed only the speeds the product has.
 */
public final class MaintPortsPage extends MaintNodesPage {
	public void layoutPage() {
		EPSServer eps = (EPSServer) server;
		JMChoice ch = new JMChoice();
		eps.initPortChoice(ch, null, null, true);
		addLinePrompt("Edit the configuration of the " + script.getFamily() + "'s <MaintPortsPageDesc|ports>:", 5);
		addPortChoice(ch);
	}

	protected void addPortRows(String n) {
		EPSServer eps = (EPSServer) server;
		String p = "port." + n + ".";
		// The dsr flow control value is offered only when the product's serial ports support DSR.
		String[] flow = eps.serialPortsSupportDSR() ? new String[] {"none", "xon", "cts", "dsr"} : new String[] {"none", "xon", "cts"};
		addText(p + "name", "Port name:", 16);
		// A port with a speed node counts as serial, and only serial ports are offered the local
		// and dynamic access values.
		boolean serial = server.getTypeSpec(p + "speed") != null;
		addChoice(p + "access", "Access:", serial ? new String[] {"local", "remote", "dynamic", "none"} : new String[] {"remote", "none"});
		addChoice(p + "speed", "Speed:", eps.serialSpeedList());
		addChoice(p + "character size", "Character size:", new String[] {"7", "8"});
		addChoice(p + "parity", "Parity:", new String[] {"none", "even", "odd", "mark", "space"});
		addChoice(p + "stop bits", "Stop bits:", new String[] {"1", "2"});
		addChoice(p + "flow control", "Flow control:", flow);
		addText(p + "term", "Terminal type:", 8);
		addFlag(p + "autobaud", "Autobaud");
		addFlag(p + "autostart", "Autostart");
		addFlag(p + "dsrlogout", "DSR logout");
		addFlag(p + "dtrwait", "DTR wait");
		addFlag(p + "inactivity logout", "Inactivity logout");
		addFlag(p + "modem control", "Modem control");
		addFlag(p + "password", "Password protect");
		addFlag(p + "signal check", "Signal check");
		addFlag(p + "verification", "Verification");
	}

	public String getDisplayName() {
		return "Ports";
	}
}
