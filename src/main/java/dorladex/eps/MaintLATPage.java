/*
 * Lays out four settings under the lat path: the circuit timer as a decimal in milliseconds,
 * identification and groups as text fields, and the protocol as a flag.
 */
package dorladex.eps;

/**
 * Edits the LAT protocol, circuit timer, identification and server groups.
 */
public final class MaintLATPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the <MaintLATPageDesc|LAT settings>:", 5);
		addDec("lat.circuit timer", "Circuit timer:", "milliseconds");
		addText("lat.identification", "Identification:", 30);
		addText("lat.groups", "Groups (e.g. 0,3-5):", 20);
		addFlag("lat.protocol", "Enable the LAT protocol");
	}

	public String getDisplayName() {
		return "LAT";
	}
}
