package dorladex.lrs;

import dorladex.dorladex.GBGridPage;

/** Base of the port and modem tabs; their settings are written by their static generateConfig. */
public abstract class MaintPRTAdvBaseTab extends GBGridPage
{
	public void layoutPage()
	{
	}
}
