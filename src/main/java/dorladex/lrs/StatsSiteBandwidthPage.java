package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.BarGraph;
import dorladex.dorladex.Graph;
import dorladex.dorladex.LinkLabel;

/**
 * Statistics page: the bandwidth of each site connected now ("show site counters": lines
 * "Site <name>:   Bandwidth: <bits/s>"), one bar per site in a colour of its own while it lasts.
 */
public final class StatsSiteBandwidthPage extends StatsGraphPage {
	private BarGraph theGraph;
	private ColorFactory colors = new ColorFactory();
	// site name -> its Color, for the sites shown
	private Hashtable siteColors = new Hashtable();

	public void layoutPage() {
		setLayout(new BorderLayout());
		theGraph = new BarGraph(3, this, 300, 250, 400, 300, "Active Site Bandwidth", true, 1000);
		theGraph.setMaxBarWidth(40);
		add("Center", theGraph);
		add("South", new LinkLabel("Bandwidth, in bits per second, of each site that is connected now.", 5, 5, 1));
	}

	public void updateMe(Object obj) {
		String res = reply("show site counters", "Site demo:   Bandwidth: " + (long) (Math.random() * 64000));
		Vector names = new Vector(), values = new Vector();
		for (StringTokenizer lines = new StringTokenizer(res, "\n"); lines.hasMoreTokens();) {
			String line = lines.nextToken();
			int colon = line.indexOf(':');
			if (!line.startsWith("Site ") || colon < 0)
				continue;
			names.addElement(line.substring(5, colon).trim());
			values.addElement(new Long(StatsProtocolUsePage.counter(line.substring(colon + 1).trim(), "Bandwidth:")));
		}
		// sites that went away give their colours back; new ones take one
		for (Enumeration e = siteColors.keys(); e.hasMoreElements();) {
			String site = (String) e.nextElement();
			if (!names.contains(site)) {
				colors.freeColor((Color) siteColors.remove(site));
				theGraph.setLegendItem(site, null, false);
			}
		}
		String[] n = new String[names.size()];
		double[] v = new double[n.length];
		Color[] c = new Color[n.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = (String) names.elementAt(i);
			v[i] = ((Long) values.elementAt(i)).longValue();
			if (siteColors.get(n[i]) == null) {
				siteColors.put(n[i], colors.newColor());
				theGraph.setLegendItem(n[i], (Color) siteColors.get(n[i]), true);
			}
			c[i] = (Color) siteColors.get(n[i]);
		}
		theGraph.setBars(n, v, c);
	}

	Graph graph() {
		return theGraph;
	}
}
