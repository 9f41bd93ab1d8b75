/*
 * Lays out IP address rows, text rows and a decimal row for the "ip." nodes; MaintNodesPage omits
 * rows the unit lacks and sends only values changed from those shown.
 */
package dorladex.eps;

/**
 * Edits the TCP/IP settings: address, netmask, gateways, name servers, domain, host limit and
 * keepalive.
 */
public final class MaintTCPIPPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the <MaintTCPIPPageDesc|IP settings> of this " + script.getFamily() +
				" (0.0.0.0 for none):", 5);
		addIP("ip.address", "IP address:");
		addIP("ip.netmask", "Network mask:");
		addIP("ip.gateway", "Gateway:");
		addIP("ip.backup gateway", "Backup gateway:");
		addIP("ip.name server", "Name server:");
		addIP("ip.backup name server", "Backup name server:");
		addText("ip.domain", "Domain name (or NONE):", 30);
		// This is a text row, so the word NONE can be typed, and the node's TypeSpec decides what
		// is accepted.
		addText("ip.host limit", "Host limit (or NONE):", 5);
		addDec("ip.keepalive", "Keepalive timer:", "seconds");
	}

	public String getDisplayName() {
		return "TCP/IP";
	}
}
