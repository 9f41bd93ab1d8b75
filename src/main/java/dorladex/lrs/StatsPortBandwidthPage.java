/*
 * Draws a bar graph of bytes per second for each checked serial port. BarGraph is given this page
 * as its updater and calls updateMe, which reads "show port all counters", derives each shown
 * port's rate from the change since the last reading and sets the bars. portColor is the shared
 * record of which ports are shown: a port counts as shown only while it holds a colour.
 * portChanged keeps portColor in step with the checkboxes and the graph legend.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import dorladex.dorladex.BarGraph;
import dorladex.dorladex.Graph;
import dorladex.dorladex.LinkLabel;
import dorladex.lrs.server.LRSServer;

/**
 * Statistics page: the bandwidth (bytes per second in and out) of the serial ports checked above
 * the graph, from the change of "show port all counters" between two readings. A checked port
 * keeps its colour until it is unchecked.
 */
public final class StatsPortBandwidthPage extends StatsGraphPage {
	private int startingPort;
	private BarGraph theGraph;
	private Checkbox[] portCB;
	private Color[] portColor;
	private long[] lastTotal;
	private long lastTime;
	private ColorFactory colors = new ColorFactory();

	public void layoutPage() {
		setLayout(new BorderLayout());
		startingPort = ((LRSServer) server).getStartingPortNumber();
		// The number of ports is the inclusive span of port numbers; for example, ports 1 to 16
		// give 16.
		int n = ((LRSServer) server).getEndingPortNumber() - startingPort + 1;
		portCB = new Checkbox[n];
		portColor = new Color[n];
		lastTotal = new long[n];
		Panel north = new Panel();
		north.add(new LinkLabel("Show the ports:", 0, 0, 0));
		Panel ports = new Panel();
		// The checkboxes are laid out in rows of at most 16.
		ports.setLayout(new GridLayout(0, Math.min(n, 16)));
		for (int i = 0; i < n; i++)
			ports.add(portCB[i] = new Checkbox(String.valueOf(startingPort + i)));
		north.add(ports);
		add("North", north);
		theGraph = new BarGraph(3, this, 300, 250, 400, 300, "Selected Serial Ports' Bandwidth (bytes/second)", true, 1000);
		theGraph.setMaxBarWidth(40);
		add("Center", theGraph);
		// The first port starts checked, and portChanged gives it a colour so that a bar is drawn
		// from the first reading.
		portCB[0].setState(true);
		portChanged(0);
	}

	/** A checked port takes a colour and a legend line, an unchecked one gives them back. */
	private void portChanged(int i) {
		String name = "Port " + (startingPort + i);
		// Testing portColor as well as the checkbox stops a port from taking a second colour or
		// freeing one it does not hold.
		if (portCB[i].getState() && portColor[i] == null) {
			portColor[i] = colors.newColor();
			theGraph.setLegendItem(name, portColor[i], true);
		} else if (!portCB[i].getState() && portColor[i] != null) {
			colors.freeColor(portColor[i]);
			portColor[i] = null;
			theGraph.setLegendItem(name, null, false);
		}
	}

	public void handleUserAction(Event evt) {
		for (int i = 0; i < portCB.length; i++)
			if (evt.target == portCB[i] && evt.id == Event.ACTION_EVENT)
				portChanged(i);
	}

	public void updateMe(Object obj) {
		// In demo mode reply returns null, and the loop below makes up the counts.
		String res = reply("show port all counters", null);
		long now = System.currentTimeMillis();
		// The elapsed time is at least 1 ms, so the division never divides by zero.
		double secs = Math.max(now - lastTime, 1) / 1000.0;
		int shown = 0;
		for (int i = 0; i < portCB.length; i++)
			if (portColor[i] != null)
				shown++;
		String[] names = new String[shown];
		double[] values = new double[shown];
		Color[] c = new Color[shown];
		for (int i = 0, j = 0; i < portCB.length; i++) {
			// Counters are read for every port, shown or not, so lastTotal stays current and a
			// port checked later gets a true rate at its first reading.
			long[] count = (res == null) ? new long[] { lastTotal[i] + (long) (Math.random() * 5000), 0 }
					: StatsPortSummaryPage.portCounters(res, startingPort + i);
			long total = count[0] + count[1];
			if (portColor[i] != null) {
				names[j] = "Port " + (startingPort + i);
				// The first reading has no previous time, so it shows 0; otherwise, 12000 rising
				// to 15000 over 2.0 s gives 1500.
				values[j] = (lastTime == 0) ? 0 : Math.rint((total - lastTotal[i]) / secs);
				c[j++] = portColor[i];
			}
			lastTotal[i] = total;
		}
		lastTime = now;
		theGraph.setBars(names, values, c);
	}

	Graph graph() {
		return theGraph;
	}
}
