/*
 * Lays out two settings under the lanmanager path: a workgroup text field whose prompt allows
 * NONE, and a flag that turns the protocol on.
 */
package dorladex.eps;

/**
 * Edits the LAN Manager (NetBIOS) protocol and workgroup.
 */
public final class MaintLanmanPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the <MaintLanmanPageDesc|LAN Manager settings>:", 5);
		addText("lanmanager.workgroup", "Workgroup (or NONE):", 15);
		addFlag("lanmanager.protocol", "Enable the LAN Manager protocol");
	}

	public String getDisplayName() {
		return "LAN Manager";
	}
}
