/*
 * Shows the services as a list. setDefaults fills it from the children of the "service" node, then
 * appends the default services with a suffix when the product has them. buttonClicked strips that
 * suffix to find the entry's path. Delete marks a non-default service for deletion and drops it
 * from the list. Advanced stores the name, its table and a view flag in script items before
 * opening MaintSRVAdvanced. An editable service's table is written back with server.set after the
 * dialog.
 */
package dorladex.eps;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.List;
import java.awt.Panel;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Lists the services of the print server. Advanced edits the selected service in the
 * MaintSRVAdvanced tabs (the MPS/LPS default services can only be viewed there); Delete removes
 * a service. The changes go to the server with Finish.
 */
public final class MaintServicesPage extends Page {
	/**
	 * Marks default services in the list, and buttonClicked relies on this suffix to tell them
	 * apart: "pcl (default)" gives the name "pcl" under the default path.
	 */
	private static final String DEFAULT = " (default)";
	private List servicesL;
	private Button deleteB;
	private IconButton advancedBTN;

	public void layoutPage() {
		setLayout(new BorderLayout());
		add("North", new LinkLabel("Select a <ServiceDef|service> and click Advanced to view or change its settings,\n" +
				"or Delete to remove it. New services are added with the \"Add New Service\" task.", 5, 5, 0));
		servicesL = new List(10, false);
		add("Center", servicesL);
		Panel p = new Panel();
		// If the advanced button cannot be made, the failure is only reported, advancedBTN stays
		// null, and the Delete button is still added.
		try {
			advancedBTN = getDefaultAdvancedButton("Advanced...");
			p.add(advancedBTN);
		} catch (Exception e) {
			Debug.report("MaintServicesPage: Failed to add advanced button.");
		}
		p.add(deleteB = new Button("Delete"));
		add("South", p);
	}

	public String getDisplayName() {
		return "Services";
	}

	public boolean validateInputs() {
		return true;
	}

	/** Each change was put into the server when its dialog closed. */
	public void generateConfiguration() {
	}

	public void setDefaults() {
		servicesL.removeAll();
		String[] names = server.listChildren("service");
		for (int i = 0; names != null && i < names.length; i++)
			servicesL.add(names[i]);
		if (((EPSServer) server).hasDefaultServices()) {
			names = server.listChildren("default service.characteristics");
			for (int i = 0; names != null && i < names.length; i++)
				servicesL.add(names[i] + DEFAULT);
		}
	}

	public void buttonClicked(Object obj, String id) {
		String name = servicesL.getSelectedItem();
		if (name == null) {
			ButtonDialog.Report(window, "No Service Selected", "Please select a service first.");
			return;
		}
		boolean dflt = name.endsWith(DEFAULT);
		if (dflt)
			name = name.substring(0, name.length() - DEFAULT.length());
		if (obj == deleteB) {
			if (dflt) {
				ButtonDialog.Report(window, "Default Service", "The default services cannot be deleted.");
				return;
			}
			server.markForDelete("service.\"" + name + "\"");
			servicesL.remove(servicesL.getSelectedIndex());
		} else if (obj == advancedBTN) {
			String path = (dflt ? "default service.characteristics." : "service.") + name;
			JMSHashtable hash = (JMSHashtable) server.get(path);
			script.setDatabaseItem("currServiceName", name);
			script.setDatabaseItem("currServiceHash", hash);
			script.setDatabaseItem("currServiceView", Boolean.valueOf(dflt));
			// modal: returns when the dialog is closed
			setAdvancedPage("MaintSRVAdvanced");
			// View-only default services are not written back.
			if (!dflt) {
				generateAdvancedConfiguration();
				server.set(path, hash);
			}
		}
	}
}
