package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Font;

import dorladex.dorladex.Graph;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.PieGraph;

/**
 * Statistics page: the share of each protocol in the Ethernet traffic, as a pie that follows the
 * unit's counters ("show protocol counters": lines "<protocol>: <packets>").
 */
public final class StatsProtocolUsePage extends StatsGraphPage {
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
		String res = reply("show protocol counters", null);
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

	Graph graph() {
		return theGraph;
	}
}
