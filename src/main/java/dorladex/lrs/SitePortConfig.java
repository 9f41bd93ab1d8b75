package dorladex.lrs;

/** The result of a SitePortDialog: one port of a site. */
class SitePortConfig
{
	public int port;
	public String bandwidth, priority, phone;
	public boolean usePhone;

	public SitePortConfig(int port, String bandwidth, String priority, boolean usePhone, String phone)
	{
		this.port = port;
		this.bandwidth = bandwidth;
		this.priority = priority;
		this.usePhone = usePhone;
		this.phone = phone;
	}
}
