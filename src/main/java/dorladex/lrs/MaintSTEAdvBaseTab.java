package dorladex.lrs;

import dorladex.dorladex.GBGridPage;

/**
 * Base of the tabs of the site edit dialog. Each tab reads and writes the site's table, script
 * item "currSiteHash"; the site's name is database item "SM_siteName" (both set by MaintSitePage).
 */
public abstract class MaintSTEAdvBaseTab extends GBGridPage
{
	protected String getSiteName()
	{
		return server.getItemFromDatabase("SM_siteName");
	}
}
