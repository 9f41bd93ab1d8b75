/*
 * Builds the site edit dialog from an Advanced tab set, with the OK and Cancel row below it. Each
 * tab is named by its class name, and the dialog is sized at 680 by 520. The tabs read
 * "currSiteHash" when shown. OK makes every tab write back into that table, but only once
 * validation has passed. The caller then reads valid to learn whether anything was written.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Panel;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Script;

/**
 * Modal dialog holding the site tabs. OK checks the tab shown (the others were checked when left)
 * and has every tab write into "currSiteHash"; valid tells MaintSitePage the site was edited.
 */
class MaintSTEEditDialog extends OkCancelDialog
{
	public boolean valid = false;
	private Advanced tabs;

	public MaintSTEEditDialog(Script script)
	{
		// The title reads the site name from the main server's database once, at construction, so
		// a rename made inside the tabs does not change it.
		super(script.getScriptWindow(), "Edit Site " + script.getMainServer().getItemFromDatabase("SM_siteName"), true,
			script, script.getApplication(), false, false, 680, 520);
		tabs = new Advanced() {
			public void createTabs()
			{
				setTabRows(6);
				addTab("General", null, "MaintSTEGeneralTab");
				addTab("IP", null, "MaintSTEIPTab");
				addTab("IP Address", null, "MaintSTEIPAddrTab");
				addTab("IP Routing", null, "MaintSTEIPRoutingTab");
				addTab("IPX", null, "MaintSTEIPXTab");
				addTab("IPX Routing", null, "MaintSTEIPXRoutingTab");
				addTab("Bandwidth", null, "MaintSTEBandwidthTab");
				addTab("Chat Script", null, "MaintSTEChatTab");
				addTab("Filters", null, "MaintSTEFiltersTab");
				addTab("Ports", null, "MaintSTEPortTab");
				addTab("Time", null, "MaintSTETimeTab");
			}
		};
		tabs.init(script, false);
		Panel buttons = okCancelRow(5, 5);
		setLayout(new BorderLayout());
		add("Center", tabs);
		add("South", buttons);
	}

	public void buttonClicked(Object target, String name)
	{
		if (target == okButton) {
			// When validation fails the method returns before close(), so the dialog stays open on
			// the tab that needs correcting.
			if (!tabs.validateInputs())
				return;
			tabs.generateConfiguration();
			valid = true;
			script.setDatabaseItem("SM_siteAdvancedOK", "true");
		}
		else if (target != cancelButton)
			return;
		close();
	}
}
