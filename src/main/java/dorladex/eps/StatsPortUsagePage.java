package dorladex.eps;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PieGraph;
import dorladex.dorladex.Updater;

/**
 * Statistics page for a per port statistic.
 */

public final class StatsPortUsagePage extends Page implements Updater {
	private int startingPort, endingPort;
	private PieGraph theGraph;
	private LinkLabel timeZeroed;
	private long[] bytesTotal;
	private long timeSinceZeroed;

	/**
	 * Builds the GUI components.
	 * <p>
	 * This method is responsible for laying out all the graphical things within
	 * the page.
	 */

	public void layoutPage() {
		setLayout(new BorderLayout());

		theGraph = new PieGraph(5, this, 300, 300, 300, 300, "Packet Volume, by Port", true, 1000);
		theGraph.setLegendFont(new Font("Palatino", Font.PLAIN, 10));

		startingPort = EPSServer
				.getStartingPortNumber(((GordianScript) script).getProductID(script.defaultTarget));
		endingPort = EPSServer
				.getEndingPortNumber(((GordianScript) script).getProductID(script.defaultTarget));

		// One slice per port, both ends included. Ports 1..4 give 4 slices, and slice i belongs to
		// port startingPort + i.
		for (int i = startingPort; i <= endingPort; i++)
			theGraph.addPiece(1.0, "Port " + i);
		theGraph.autoGenerateLegend();

		// Indexed by port - startingPort, the same order as the graph slices.
		bytesTotal = new long[endingPort - startingPort + 1];

		add("Center", theGraph);

		Panel south = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		south.setLayout(gridbag);

		LinkLabel timeZeroedL = new LinkLabel("Percentage of Port traffic each port handled in the last:",
				0, 0, 1);
		gridbag.setConstraints(timeZeroedL, c);
		south.add(timeZeroedL);

		timeZeroed = new LinkLabel(" ", 0, 0, 1);
		gridbag.setConstraints(timeZeroed, c);
		south.add(timeZeroed);

		add("South", south);
	}

	public void updateMe(Object obj) {
		String buff;
		int pos, port;
		int totalIndex;

		/*
		 * do some parsing on the incoming message
		 */

		LongRes lr = new LongRes();

		try {
			buff = script.sendCommand(script.defaultTarget, "show port all counters\r");

			// pos carries forward within one port, so its "Input:" and "Output:" are searched
			// after its own "Port" header. A port's total is input plus output.
			for (port = startingPort, totalIndex = 0; port <= endingPort; port++, totalIndex++) {
				pos = buff.indexOf("Port " + port) + 6;

				// The time since zeroing is read only once, from the section after the first port.
				if (port == startingPort) {
					pos = buff.indexOf("Since Zeroed:", pos) + 13; // length of
																	// that
																	// phrase
					pos = getNextLong(buff, pos, lr);
					timeSinceZeroed = lr.l;
				}

				pos = buff.indexOf("Input:", pos) + 6; // length of "Input:"
				pos = getNextLong(buff, pos, lr);
				bytesTotal[totalIndex] = lr.l;

				pos = buff.indexOf("Output:", pos) + 7; // length of "Output:"
				pos = getNextLong(buff, pos, lr);
				bytesTotal[totalIndex] += lr.l;
			}
		} catch (InDemoModeException e) {
			// Demo mode has no device output. It shows random totals from 0 to 9999 and advances
			// the clock by one second per update.
			for (int i = 0; i < bytesTotal.length; i++)
				bytesTotal[i] = (long) (Math.random() * 10000);
			timeSinceZeroed++;
		}

		/*
		 * give our graph each new value
		 */

		for (int i = 0; i < bytesTotal.length; i++)
			theGraph.setPiece(i, bytesTotal[i]);

		/*
		 * build a nice string reporting the time since the statistics were zeroed
		 */

		String timeText = new String();
		// Units are split off largest first, and zero units above seconds are left out. Seconds
		// are always shown. 90061 s gives "1 day 1 hour 1 minute 1 second", and 3600 s gives "1
		// hour 0 seconds".
		long s = timeSinceZeroed;

		if (s >= 60 * 60 * 24) {
			long d = (s / (60 * 60 * 24));
			s %= (60 * 60 * 24);

			timeText += d + " day";
			if (d > 1 || d == 0)
				timeText += "s"; // plural
		}

		if (s >= 60 * 60) {
			long h = (s / (60 * 60));
			s %= (60 * 60);

			if (timeText.length() > 0)
				timeText += " ";
			timeText += h + " hour";
			if (h > 1 || h == 0)
				timeText += "s"; // plural
		}

		if (s >= 60) {
			long m = s / 60;
			s %= 60;

			if (timeText.length() > 0)
				timeText += " ";
			timeText += m + " minute";
			if (m > 1 || m == 0)
				timeText += "s"; // plural
		}

		if (s >= 0 || timeText.length() == 0) {
			if (timeText.length() > 0)
				timeText += " ";
			timeText += s + " second";
			if (s > 1 || s == 0)
				timeText += "s"; // plural
		}

		timeZeroed.setLabel(timeText);

		// The label text changes length, so the layout is redone.
		doLayout();
	}

	/**
	 * Skips blanks, then reads up to the next blank or line end and returns the position just past
	 * the number. The number must end before the buffer does, or charAt throws. Text that is not a
	 * number throws NumberFormatException.
	 */
	private final int getNextLong(String buff, int pos, LongRes lr) {
		while (buff.charAt(pos) == ' ' || buff.charAt(pos) == '\t')
			pos++;
		int start = pos;

		while (buff.charAt(pos) != ' ' && buff.charAt(pos) != '\t' && buff.charAt(pos) != '\r'
				&& buff.charAt(pos) != '\n')
			pos++;

		// The value goes out through lr so that the caller also gets the new position as the
		// return value.
		lr.l = new Long(buff.substring(start, pos));
		return pos;
	}

	/**
	 * Method called immediately prior to this new page being shown. We simply
	 * tell the graph to update the display.
	 */

	public void displayed() {
		theGraph.resume();
	}

	/**
	 * Method called immediately prior to moving to another page. We simply
	 * tell the graph to stop trying to update the display.
	 */

	public void undisplayed(boolean permenant) {
		theGraph.pause();
	}

	/**
	 * Method called like "undisplayed()" BUT this time when the entire
	 * statistics window is about to go away. Here the graph is stopped.
	 */

	public void aboutToExitStatistics() {
		theGraph.stop();
	}

	/*
	 * empty implementations of required methods
	 */

	public void resume() {
	} // XXX - not implemented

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
