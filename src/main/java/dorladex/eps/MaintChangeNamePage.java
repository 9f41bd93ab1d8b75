/*
 * Lays out one prompt and one text field bound to the dotted path server.name; the prompt's link
 * markup uses the MaintChangeNamePageDesc help key.
 */
package dorladex.eps;

/**
 * Edits the "server.name" setting.
 */
public final class MaintChangeNamePage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the <MaintChangeNamePageDesc|server name> for your " + script.getFamily() +
				" (Using a name which indicates\nthe physical location of the " + script.getFamily() +
				" is recommended):", 5);
		addText("server.name", "Server name:", 20);
	}

	public String getDisplayName() {
		return "Change Name";
	}
}
