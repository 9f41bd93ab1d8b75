package dorladex.eps;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * Advanced characteristics of the new service: the General and Protocol service tabs over a
 * table of defaults (LAT as chosen on SRVIntGeneralPage). Only the settings that the interview
 * pages do not ask for (and LAT) are taken from it.
 */
public final class SRVIntServiceAdv extends Advanced {
	private static final String[] keys = {"password", "psconvert", "virtual", "rtel", "lat", "identification", "tcpport", "telnetport"};
	private JMSHashtable hash;
	private String name;

	public void createTabs() {
		Server server = script.getMainServer();
		name = server.getItemFromDatabase("SRVServiceName");
		hash = new JMSHashtable(20);
		String[] none = {"password", "soj", "eoj", "identification", "tcpport", "telnetport"};
		for (int i = 0; i < none.length; i++)
			hash.put(none[i], "NONE");
		hash.put("lat", String.valueOf(server.getItemFromDatabase("SRVLAT")));
		script.setDatabaseItem("currServiceName", name);
		script.setDatabaseItem("currServiceHash", hash);
		addTab("General", null, "MaintSRVAdvGeneralTab");
		addTab("Protocols", null, "MaintSRVAdvProtocolTab");
	}

	public void generateConfiguration() {
		script.setDatabaseItem("currServiceHash", hash);
		super.generateConfiguration();
		Server server = script.getMainServer();
		for (int i = 0; i < keys.length; i++)
			if (hash.get(keys[i]) != null)
				server.set("service." + name + "." + keys[i], hash.get(keys[i]));
	}
}
