package dorladex.eps;

/**
 * Edits the AppleTalk zone and, where the firmware has it, the printer device type.
 */
public final class MaintAppleTalkPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the <MaintAppleTalkPageDesc|AppleTalk zone> for this " + script.getFamily() + " to reside in:", 5);
		addText("appletalk.zone", "Zone:", 32);
		addText("appletalk.device type", "Device type:", 32);
	}

	public String getDisplayName() {
		return "AppleTalk";
	}
}
