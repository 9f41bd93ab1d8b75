/*
 * A menu page with two icon buttons that switch the statistics view. buttonClicked compares the
 * clicked target with each button and calls changeStatisticsPage with the matching page name. Both
 * buttons are made before either is added, so if one cannot be made, neither is added and only the
 * stack trace is printed.
 */
package dorladex.eps;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;

/**
 * The statistics tools of the print server: port usage and the printer (port) monitor.
 */
public final class StatsMainPage extends MenuPage {
	private IconButton usageBtn, monitorBtn;

	public void layoutMenuPage() {
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Label prompt = new Label("Select a statistics/monitoring tool by clicking on one of the buttons below.", Label.LEFT);
		prompt.setFont(new Font("Helvetica", Font.PLAIN, 14));
		p.add(prompt);
		addTitle(p);
		try {
			usageBtn = new IconButton("Port Usage", 4L, "eps", "PortUsageBM", "Click here to display a pie graph\nof the traffic each port handled.");
			monitorBtn = new IconButton("Printer Monitoring", 4L, "eps", "PortMonBM", "Click here to display the status\nof the printers on the ports.");
			addButton(usageBtn);
			addButton(monitorBtn);
		} catch (NoSuchImageException e) {
			Debug.printStackTrace(e);
		}
	}

	public void buttonClicked(Object target, String name) {
		try {
			if (target == usageBtn)
				changeStatisticsPage("StatsPortUsagePage");
			else if (target == monitorBtn)
				changeStatisticsPage("StatsPortMonitorPage");
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}

	/**
	 * No display name is given, and the page holds no settings, so validation always passes and
	 * nothing is sent.
	 */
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
