package dorladex.lrs;

import dorladex.dorladex.Graph;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Updater;

/**
 * Base of the statistics pages that show a graph: it runs while the page is shown and stops
 * when the statistics are left. The pages take no input and write no configuration.
 */
abstract class StatsGraphPage extends Page implements Updater {
	/** The page's graph, made by layoutPage. */
	abstract Graph graph();

	/** The unit's reply to cmd, or demo in demo mode. */
	String reply(String cmd, String demo) {
		try {
			return server.sendCommand(cmd);
		} catch (InDemoModeException e) {
			return demo;
		}
	}

	public void displayed() {
		graph().resume();
	}

	public void undisplayed(boolean permanent) {
		graph().pause();
	}

	public void aboutToExitStatistics() {
		graph().stop();
	}

	public void resume() {
	}

	public String getDisplayName() {
		return null;
	}

	public boolean validateInputs() {
		return true;
	}

	public void generateConfiguration() {
	}

	public void setDefaults() {
	}
}
