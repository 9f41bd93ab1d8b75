package dorladex.eps;

/**
 * Edits the NetWare file server access list: the file servers, comma separated, or ALL.
 */
public final class MaintNetwareAccessPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the file servers this " + script.getFamily() + " may serve (the <MaintNetwareAccessPageDesc|access list>),\n" +
				"separated by commas, or ALL:", 5);
		addText("netware.access", "File servers:", 40);
	}

	public String getDisplayName() {
		return "NetWare Access";
	}
}
