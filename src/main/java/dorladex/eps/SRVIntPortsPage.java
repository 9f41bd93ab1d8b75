/*
 * Lets the user pick the ports for the new service. When the product has no service port list, the
 * page shows only a note, portsL stays null, and both validateInputs and generateConfiguration
 * pass through. Otherwise the list copies the items of a port choice filled by the server, and at
 * least one item must be selected. generateConfiguration then adds a table under the service's
 * port path for each selection, plus a summary line.
 */
package dorladex.eps;

import java.awt.Choice;
import java.awt.List;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Last page of the "Add New Service" interview: the ports the service prints on. An MPS/LPS
 * service always uses the parallel port.
 */
public final class SRVIntPortsPage extends GBRelativePage {
	private List portsL;

	public void layoutPage() {
		c.ipady = 2;
		if (!((EPSServer) server).hasServicePortList()) {
			addLinePrompt("The new service prints on the parallel port of the " + server.getProductName() + ".", c.CENTER);
			return;
		}
		addLinePrompt("Select the <ServicePorts|ports> that the new service prints on:", c.CENTER);
		Choice ch = new Choice();
		((EPSServer) server).initPortChoice(ch, null, null, true);
		portsL = new List(8, true);
		for (int i = 0; i < ch.getItemCount(); i++)
			portsL.add(ch.getItem(i));
		addLineComponent(portsL, c.CENTER);
	}

	public String getDisplayName() {
		return "Service Ports";
	}

	public Page nextPage() {
		return super.getPage("dorladex.FinalIntPage");
	}

	public boolean validateInputs() {
		if (portsL != null && portsL.getSelectedIndexes().length == 0) {
			ButtonDialog.Report(window, "No Port Selected", "Please select at least one port for the service.");
			return false;
		}
		return true;
	}

	public void generateConfiguration() {
		if (portsL == null)
			return;
		String pageName = getClass().getName();
		String serviceName = server.getItemFromDatabase("SRVServiceName");
		server.addSummaryHeader(0, "Ports", pageName);
		String[] sel = portsL.getSelectedItems();
		for (int i = 0; i < sel.length; i++) {
			// "Port 3 (parallel)" -> service.<name>.port.parallel.3
			String n = sel[i].substring(5, sel[i].indexOf(' ', 5));
			// Any item without "(serial)" in its text counts as parallel.
			String kind = sel[i].indexOf("(serial)") != -1 ? "serial" : "parallel";
			// The table is empty, so the path alone names the port.
			server.set("service." + serviceName + ".port." + kind + "." + n, new JMSHashtable(1));
			server.addFocusAction(server.addSummaryValue(1, "Port", sel[i], pageName), portsL);
		}
	}

	public void setDefaults() {
	}
}
