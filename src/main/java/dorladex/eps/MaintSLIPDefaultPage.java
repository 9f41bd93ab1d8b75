package dorladex.eps;

/**
 * Edits the SLIP password and the defaults of SLIP sessions. The unit never shows the password;
 * a blank one is left as it is.
 */
public final class MaintSLIPDefaultPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the <MaintSLIPDefaultPageDesc|SLIP defaults> (leave the password blank to keep it):", 5);
		addText("slip.password", "SLIP password (or NONE):", 8).setEchoChar('*');
		addDec("slip.mtu", "MTU:", "bytes");
		addFlag("slip.broadcast", "Broadcast");
		addFlag("slip.force", "Force");
	}

	public String getDisplayName() {
		return "SLIP Defaults";
	}
}
