package dorladex.lrs;

/**
 * An AppleTalk static route as RouteSetupDialog edits it: network range, zone, site and metric;
 * cancelled when the dialog was cancelled.
 */
class RouteConfig
{
	/** route is "netRange|zone". */
	public RouteConfig(String route, String site, String metric)
	{
		int i = route.indexOf('|');
		net = route.substring(0, i);
		zone = route.substring(i + 1);
		this.site = site;
		this.metric = metric;
	}

	public String net, zone, site, metric;
	public boolean cancelled;
}
