package dorladex.eps;

/**
 * Edits the server limits: password limit, retransmit limit, session limit, rlogin and the
 * incoming connections allowed.
 */
public final class MaintServerMiscPage extends MaintNodesPage {
	public void layoutPage() {
		String[] incoming = {"none", "telnet", "lat", "both"};
		c.ipady = 2;
		addLinePrompt("Edit the limits of this " + script.getFamily() + ":", 5);
		addDec("server.password limit", "<PasswordLimit|Password limit>:", "attempts");
		addDec("server.retransmit limit", "<RetransLimit|Retransmit limit>:", "retries");
		addText("server.session limit", "<SessionLimit|Session limit> (or NONE):", 5);
		addChoice("server.incoming", "<Incoming|Incoming connections>:", incoming);
		addFlag("server.rlogin", "Allow <Rlogin|rlogin> connections");
	}

	public String getDisplayName() {
		return "Limits";
	}
}
