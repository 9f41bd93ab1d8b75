package dorladex.eps;

/**
 * Edits the NetWare routing, frame types and (where the firmware has them) RIP/SAP polling.
 */
public final class MaintNetwareGeneralPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the <MaintNetwareGeneralPageDesc|NetWare settings>:", 5);
		addDec("netware.rip poll", "RIP poll interval:", "minutes");
		addDec("netware.sap poll", "SAP poll interval:", "minutes");
		addFlag("netware.routing", "Routing");
		addFlag("netware.ethernet II", "Ethernet II frames");
		addFlag("netware.802_2", "802.2 frames");
		addFlag("netware.802_3", "802.3 frames");
		addFlag("netware.snap", "SNAP frames");
	}

	public String getDisplayName() {
		return "NetWare";
	}
}
