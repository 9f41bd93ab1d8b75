/*
 * Builds a read-only report with one line per port, each naming the port, its kind and its status.
 * Refresh reruns displayed, so the whole text is rebuilt from fresh replies.
 */
package dorladex.eps;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;
import java.awt.TextArea;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * The status of each port's printer ("show port <n> status", the rest of the "Status:" line),
 * read when the page is shown and on Refresh. Port Usage leads to StatsPortUsagePage.
 */
public final class StatsPortMonitorPage extends Page {
	private TextArea statusTA;
	private Button refreshB, usageB;

	public void layoutPage() {
		setLayout(new BorderLayout());
		add("North", new LinkLabel("Status of the printers attached to the " + server.getProductName() + ":", 5, 5, 0));
		statusTA = new TextArea(8, 50);
		statusTA.setEditable(false);
		add("Center", statusTA);
		Panel p = new Panel();
		p.add(refreshB = new Button("Refresh"));
		p.add(usageB = new Button("Port Usage..."));
		add("South", p);
	}

	public void displayed() {
		EPSServer eps = (EPSServer) server;
		StringBuffer sb = new StringBuffer();
		// A starting number of zero or less leaves the report empty.
		for (int i = eps.getStartingPortNumber(); i > 0 && i <= eps.getEndingPortNumber(); i++) {
			String status;
			try {
				String res = server.sendCommand("show port " + i + " status");
				int p = res.indexOf("Status:");
				int e = res.indexOf('\n', p);
				// For the reply "Status: Online\n", p + 7 skips the seven characters of "Status:"
				// and trim leaves "Online". With no newline after it, the rest of the reply is
				// taken, and a reply without "Status:" gives "unknown".
				status = (p == -1) ? "unknown" : res.substring(p + 7, e == -1 ? res.length() : e).trim();
			} catch (InDemoModeException e) {
				// In demo mode the command throws, and the port is shown as Idle.
				status = "Idle";
			}
			// Numbers outside the serial range are labelled parallel.
			String kind = (i >= eps.getStartingSerialPortNumber() && i <= eps.getEndingSerialPortNumber()) ? "serial" : "parallel";
			sb.append("Port " + i + " (" + kind + "): " + status + "\n");
		}
		statusTA.setText(sb.toString());
	}

	public void buttonClicked(Object target, String label) {
		if (target == refreshB)
			displayed();
		else if (target == usageB)
			changeStatisticsPage("StatsPortUsagePage");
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
