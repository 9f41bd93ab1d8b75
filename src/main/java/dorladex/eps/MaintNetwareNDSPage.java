/*
 * Lays out a prompt and two text rows for the NDS tree and context nodes; MaintNodesPage drops any
 * row whose node the unit lacks.
 */
package dorladex.eps;

/**
 * Edits the NetWare Directory Services tree and context.
 */
public final class MaintNetwareNDSPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the <MaintNetwareNDSPageDesc|NDS settings> (NONE for no NDS):", 5);
		addText("netware.nds tree", "NDS tree:", 32);
		addText("netware.nds context", "NDS context:", 40);
	}

	public String getDisplayName() {
		return "NetWare NDS";
	}
}
