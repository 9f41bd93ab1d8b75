package dorladex.eps;

/**
 * Edits the logging destination (none, the console or a syslog host) and level.
 */
public final class MaintLoggingPage extends MaintNodesPage {
	public void layoutPage() {
		String[] dest = {"none", "console", "syslog"};
		String[] levels = {"0", "1", "2", "3"};
		c.ipady = 2;
		addLinePrompt("Select where this " + script.getFamily() + " sends its <MaintLoggingPageDesc|log messages>:", 5);
		addChoice("logging.destination", "Destination:", dest);
		addIP("logging.host", "Syslog host:");
		addChoice("logging.level", "Log level:", levels);
	}

	public String getDisplayName() {
		return "Logging";
	}
}
