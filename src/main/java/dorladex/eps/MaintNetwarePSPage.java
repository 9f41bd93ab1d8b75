/*
 * One text row for the print server node; MaintNodesPage loads it, checks it and sends it only
 * when changed.
 */
package dorladex.eps;

/**
 * Edits the NetWare print server name.
 */
public final class MaintNetwarePSPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the name of the NetWare <PrintServer|print server> (or NONE):", 5);
		addText("netware.printserver", "Print server:", 30);
	}

	public String getDisplayName() {
		return "NetWare Print Server";
	}
}
