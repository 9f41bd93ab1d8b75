package dorladex.eps;

import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Base of the service tabs. They edit the table kept in script item "currServiceHash" for the
 * service named in "currServiceName"; the page that opens them reads it back.
 */
public abstract class MaintSRVAdvBaseTab extends Page {

	protected String getServiceName() {
		return (String) script.getDatabaseItem("currServiceName");
	}

	protected String boolToEnabDisab(boolean b) {
		return b ? "Enabled" : "Disabled";
	}

	protected boolean hashValueToBool(JMSHashtable hash, String key) {
		return "enabled".equalsIgnoreCase((String) hash.findInHash(key));
	}
}
