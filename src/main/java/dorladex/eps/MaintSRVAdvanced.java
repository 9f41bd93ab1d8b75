package dorladex.eps;

import dorladex.dorladex.Advanced;

/**
 * The settings of one service (script items "currServiceName", "currServiceHash"): General and
 * Protocol tabs, or the read-only View tabs when "currServiceView" is set (MPS/LPS default
 * services). The tabs are made anew each time it is shown, for the service chosen then.
 */
public final class MaintSRVAdvanced extends Advanced {

	public void createTabs() {
		if (Boolean.TRUE.equals(script.getDatabaseItem("currServiceView"))) {
			addTab("General", null, "MaintSRVAdvViewGeneralTab");
			addTab("Protocols", null, "MaintSRVAdvViewProtoTab");
		} else {
			addTab("General", null, "MaintSRVAdvGeneralTab");
			addTab("Protocols", null, "MaintSRVAdvProtocolTab");
		}
	}

	public void addNotify() {
		restart();
		super.addNotify();
	}
}
