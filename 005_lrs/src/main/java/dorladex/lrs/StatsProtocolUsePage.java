package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Font;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PieGraph;
import dorladex.dorladex.Updater;

/**
 * Statistics page: the share of each protocol in the Ethernet traffic, as a pie that follows the
 * unit's counters ("show protocol counters": lines "<protocol>: <packets>").
 */
public final class StatsProtocolUsePage extends Page implements Updater {
	static final String[] protocols = { "IP", "IPX", "AppleTalk", "Other" };
	private PieGraph theGraph;

	public void layoutPage() {
		setLayout(new BorderLayout());
		theGraph = new PieGraph(5, this, 300, 300, 300, 300, "Ethernet Packets, by Protocol", true, 1000);
		theGraph.setLegendFont(new Font("Palatino", Font.PLAIN, 10));
		ColorFactory colors = new ColorFactory();
		for (int i = 0; i < protocols.length; i++)
			theGraph.addPiece(1.0, protocols[i], colors.newColor());
		theGraph.autoGenerateLegend();
		add("Center", theGraph);
		add("South", new LinkLabel("Percentage of the Ethernet packets each protocol carried since the counters were zeroed.", 5, 5, 1));
	}

	public void updateMe(Object obj) {
		String res;
		try {
			res = server.sendCommand("show protocol counters");
		} catch (InDemoModeException e) {
			res = null;
		}
		for (int i = 0; i < protocols.length; i++)
			theGraph.setPiece(i, res == null ? Math.random() * 10000 : counter(res, protocols[i] + ":"));
	}

	/** The number after label at the start of a line of res, 0 when there is none. */
	static long counter(String res, String label) {
		int i = ("\n" + res).indexOf("\n" + label);
		if (i < 0)
			return 0;
		try {
			return Long.parseLong(res.substring(i + label.length()).trim().split("\\s+")[0]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void displayed() {
		theGraph.resume();
	}

	public void undisplayed(boolean permanent) {
		theGraph.pause();
	}

	public void aboutToExitStatistics() {
		theGraph.stop();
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
