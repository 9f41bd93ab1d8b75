/*
 * Edits when a site may be used, on a ClockGrid fed from "currSiteHash". setDefaults sets the
 * grid's default access and then marks each stored range. The buttons mark or clear the selected
 * period, or the whole week. generateConfiguration reads the grid's default and ranges back into
 * the same two "time" entries.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * The times a site may be used, on a ClockGrid. "time.access" is the default (Enabled: always
 * permitted), "time.restriction" the exceptions to it as "Mon 8:00-Fri 17:59,Sat 0:00-Sat 23:59".
 */
public final class MaintSTETimeTab extends MaintSTEAdvBaseTab
{
	private JMSHashtable siteInfo;
	private ClockGrid grid;
	private Button denyBTN, permitBTN, denyAllBTN, permitAllBTN;

	public void layoutPage()
	{
		LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() + " Time Restrictions", 5, 5, 0);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel prompt = new LinkLabel("Select a period on the grid with the mouse, then <SiteTime|deny or permit>"
			+ " the use of the site in it.", 2, 2, 0);
		grid = new ClockGrid();
		Panel buttons = new Panel();
		buttons.add(denyBTN = grid.denyBTN());
		buttons.add(permitBTN = grid.permitBTN());
		buttons.add(denyAllBTN = grid.denyAllBTN());
		buttons.add(permitAllBTN = grid.permitALLBTN());
		setToGrid(new Rectangle(0, 0, 1, 1), primaryPrompt);
		setToGrid(new Rectangle(0, 1, 1, 1), prompt);
		setToGrid(new Rectangle(0, 2, 1, 1), grid);
		setToGrid(new Rectangle(0, 3, 1, 1), grid.Legend());
		setToGrid(new Rectangle(0, 4, 1, 1), buttons);
	}

	public void setDefaults()
	{
		siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
		String access = (String)siteInfo.findInHash("time.access");
		// A missing or NO_VALUE access falls back to "Enabled".
		grid.setDefault(access == null || access.equals(Server.NO_VALUE) ? "Enabled" : access);
		String ranges = (String)siteInfo.findInHash("time.restriction");
		// Splits on both commas and dashes. For example, "Mon 8:00-Fri 17:59,Sat 0:00-Sat 23:59"
		// yields "Mon 8:00", "Fri 17:59", "Sat 0:00" and "Sat 23:59". Tokens are taken in pairs
		// only while two remain, so an unpaired last token is ignored.
		for (StringTokenizer t = new StringTokenizer(ranges == null ? "" : ranges, ",-"); t.countTokens() >= 2; ) {
			// Each end of a range is split on whitespace into its day and its time, giving
			// setRange four strings.
			StringTokenizer from = new StringTokenizer(t.nextToken()), to = new StringTokenizer(t.nextToken());
			grid.setRange(from.nextToken(), from.nextToken(), to.nextToken(), to.nextToken());
		}
	}

	public void buttonClicked(Object target, String name)
	{
		// Deny highlights the period selected on the grid, and permit clears its highlight.
		if (target == denyBTN)
			grid.setHighlighted(true);
		else if (target == permitBTN)
			grid.setHighlighted(false);
		else if (target == denyAllBTN)
			grid.setAll();
		else if (target == permitAllBTN)
			grid.clearAll();
	}

	public String getDisplayName()
	{
		return "Site Maintenance: Time Restrictions";
	}

	public boolean validateInputs()
	{
		return true;
	}

	public void generateConfiguration()
	{
		StringBuffer b = new StringBuffer();
		Vector ranges = grid.getRanges();
		for (int i = 0; i < ranges.size(); i++) {
			String[] r = (String[])ranges.elementAt(i);
			// Each range is a String[4] of day, time, day and time. It is joined back into "Mon
			// 8:00-Fri 17:59", with ranges separated by commas, the format setDefaults parses.
			b.append(i > 0 ? "," : "").append(r[0] + " " + r[1] + "-" + r[2] + " " + r[3]);
		}
		siteInfo.putToHash("time.access", grid.getDefault());
		siteInfo.putToHash("time.restriction", b.toString());
	}
}
