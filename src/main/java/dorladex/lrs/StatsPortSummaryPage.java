/*
 * Shows a table of every serial port with its speed, modem control, bytes in, bytes out and
 * errors. update reads "show port all counters" and fills one row per port, adding rows as needed.
 * displayed calls update, then starts a daemon thread that calls it again every 5 seconds while
 * the updater field still points at that thread. undisplayed clears the field to stop the thread,
 * and Refresh calls update directly.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.lrs.server.LRSServer;

/**
 * Statistics page: a table of the serial ports, their speed and modem control and their counters
 * ("show port all counters"), read again every few seconds while shown and on Refresh.
 */
public final class StatsPortSummaryPage extends Page {
	private Table table;
	private Button refreshB;
	private volatile Thread updater;

	public void layoutPage() {
		setLayout(new BorderLayout());
		add("North", new LinkLabel("Status of the serial ports of the " + server.getProductName() + ":", 5, 5, 0));
		table = new Table(6, new int[] { 6, 10, 14, 12, 12, 8 },
				new String[] { "Port", "Speed", "Modem Control", "Bytes In", "Bytes Out", "Errors" }, 1);
		table.setVisibleRows(8);
		add("Center", table);
		Panel p = new Panel();
		p.add(refreshB = new Button("Refresh"));
		add("South", p);
	}

	/** Reads the counters and fills the table, one row per port. */
	synchronized void update() {
		LRSServer lrs = (LRSServer) server;
		String res;
		try {
			res = server.sendCommand("show port all counters");
		} catch (InDemoModeException e) {
			// In demo mode the reply is empty, so portCounters returns zeros for every port.
			res = "";
		}
		for (int i = lrs.getStartingPortNumber(), row = 0; i <= lrs.getEndingPortNumber(); i++, row++) {
			if (row >= table.countRows())
				table.addRows(1);
			long[] c = portCounters(res, i);
			table.setCellString(row, 0, String.valueOf(i));
			table.setCellString(row, 1, (String) server.get("port." + i + ".speed"));
			table.setCellString(row, 2, (String) server.get("port." + i + ".modem control"));
			table.setCellString(row, 3, String.valueOf(c[0]));
			table.setCellString(row, 4, String.valueOf(c[1]));
			table.setCellString(row, 5, String.valueOf(c[2]));
		}
	}

	/** Input, output and error counts of port in a "show port all counters" reply. */
	static long[] portCounters(String res, int port) {
		// The port's block runs from "Port N:" up to "Port N+1:", or to the end of the reply; the
		// colon keeps "Port 1:" from matching "Port 10:".
		int i = res.indexOf("Port " + port + ":");
		int e = res.indexOf("Port " + (port + 1) + ":");
		// When the port is not found the block is empty, and every count stays 0.
		String s = (i < 0) ? "" : res.substring(i, e < 0 ? res.length() : e).replace('\n', ' ');
		long[] c = new long[3];
		String[] labels = { "Input:", "Output:", "Errors:" };
		// A label missing from the block leaves its count at 0.
		for (int j = 0; j < labels.length; j++)
			if (s.indexOf(labels[j]) >= 0)
				c[j] = StatsProtocolUsePage.counter(s.substring(s.indexOf(labels[j])), labels[j]);
		return c;
	}

	public void displayed() {
		update();
		// Each thread runs only while updater holds it, so a later call to displayed or a call to
		// undisplayed makes the old thread stop.
		final Thread me = new Thread("StatsPortSummaryPage") {
			public void run() {
				while (updater == this) {
					try {
						// An interruption only ends the wait early; the loop condition alone
						// decides whether the thread stops.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					// The second test skips the update when the page was left during the sleep.
					if (updater == this)
						update();
				}
			}
		};
		// As a daemon, the thread does not keep the program running.
		me.setDaemon(true);
		updater = me;
		me.start();
	}

	public void undisplayed(boolean permanent) {
		updater = null;
	}

	public void buttonClicked(Object target, String label) {
		if (target == refreshB)
			update();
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
