package dorladex.lrs;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** The key of a ClockGrid: a swatch of its on (deny) and off (permit) colours with their labels. */
class ClockGridLegend extends Canvas
{
	private String onLabel, offLabel;

	public ClockGridLegend()
	{
		this("Deny", "Permit");
	}
	public ClockGridLegend(String onLabel, String offLabel)
	{
		this.onLabel = onLabel;
		this.offLabel = offLabel;
	}
	public Dimension getPreferredSize()
	{
		return new Dimension(200, 20);
	}
	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int y = (getSize().height - 12) / 2, x = 2;
		g.setColor(ClockGrid.onColor);
		g.fillRect(x, y, 12, 12);
		g.setColor(ClockGrid.lineColor);
		g.drawString(onLabel, x + 16, y + 11);
		x += 36 + fm.stringWidth(onLabel);
		g.setColor(ClockGrid.offColor);
		g.fillRect(x, y, 12, 12);
		g.setColor(ClockGrid.lineColor);
		g.drawString(offLabel, x + 16, y + 11);
	}
}
