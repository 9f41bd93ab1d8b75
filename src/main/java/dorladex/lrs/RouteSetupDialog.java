/*
 * Lets the user add or edit one AppleTalk static route and returns it as a RouteConfig. display
 * creates the dialog and shows it, then returns result, which starts as a cancelled empty route.
 * The OK button replaces result only after valid() passes every check; any other button closes the
 * dialog with the cancelled result left in place.
 */
package dorladex.lrs;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * Modal dialog for one AppleTalk static route: network range ("low-high" or one network) and
 * zone for a new route, the site it goes through and its metric. An edited route keeps its range
 * and zone.
 */
class RouteSetupDialog extends OkCancelDialog
{
	/** Never null: a cancelled dialog gives a config with cancelled set. */
	public static RouteConfig display(Script s, Frame owner, Server server, RouteConfig config, JMChoice sites)
	{
		// The result is read after setVisible returns, once buttonClicked has closed the dialog.
		RouteSetupDialog d = new RouteSetupDialog(s, owner, server, config, sites);
		d.setVisible(true);
		return d.result;
	}

	RouteSetupDialog(Script s, Frame owner, Server server, RouteConfig config, JMChoice sites)
	{
		super(owner, config == null ? "Add AppleTalk Route" : "Edit AppleTalk Route", true, s, s.getApplication(), false, false, 420, 260);
		this.server = server;
		// The route "|" splits into an empty network and an empty zone, and cancelled marks this
		// as a route that was not chosen.
		result = new RouteConfig("|", "", "");
		result.cancelled = true;
		add("North", new LinkLabel("Enter the <ATRoute|AppleTalk static route>:", 5, 5, 0));
		Panel grid = new Panel(new GridLayout(0, 2, 5, 5));
		grid.add(new Label("Network range (low-high):"));
		grid.add(netTF = new TextField(12));
		grid.add(new Label("Zone:"));
		grid.add(zoneTF = new TextField(32));
		grid.add(new Label("Site:"));
		grid.add(siteCH = new JMChoice());
		grid.add(new Label("Metric:"));
		grid.add(metricTF = new TextField(4));
		// The site choice is filled with a copy of every item of the caller's sites choice.
		for (int i = 0; i < sites.getItemCount(); i++)
			siteCH.add(sites.getItem(i));
		// Editing fills all four fields but locks the network range and zone; only the site and
		// the metric can change.
		if (config != null) {
			netTF.setText(config.net);
			zoneTF.setText(config.zone);
			netTF.setEnabled(false);
			zoneTF.setEnabled(false);
			siteCH.select(config.site);
			metricTF.setText(config.metric);
		}
		add("Center", grid);
		add("South", okCancelRow(20, 10));
	}

	/** A range is "n" or "low-high" of AppleTalk networks (1-65279), low not above high. */
	static boolean validRange(String r)
	{
		// With no dash, low and high are the whole string: "10-20" gives 10 and 20, and "5" gives
		// 5 and 5; "20-10" fails because low is above high.
		int i = r.indexOf('-');
		String low = (i < 0) ? r : r.substring(0, i), high = (i < 0) ? r : r.substring(i + 1);
		TypeSpec net = TypeSpec.decimal(1, 65279);
		// parseInt runs only after both checks pass, because && stops at the first false.
		return net.check(low) && net.check(high) && Integer.parseInt(low) <= Integer.parseInt(high);
	}

	private boolean valid()
	{
		String what = null;
		// The first failing check names the field in the error dialog, and the later checks are
		// skipped.
		if (!validRange(netTF.getText()))
			what = "network range";
		else if (zoneTF.getText().length() == 0 || zoneTF.getText().length() > 32 || zoneTF.getText().indexOf('"') >= 0)
			what = "zone name";
		else if (siteCH.getSelectedItem() == null)
			what = "site";
		else if (!server.getTypeSpec("appletalk.route.metric").check(metricTF))
			what = "metric";
		if (what != null)
			TypeSpec.DisplayErrorDialog(script.getScriptWindow(), what);
		return what == null;
	}

	public void buttonClicked(Object target, String name)
	{
		// When valid() fails, OK returns without closing, so the user can correct the entry.
		if (target == okButton) {
			if (!valid())
				return;
			result = new RouteConfig(netTF.getText() + "|" + zoneTF.getText(), siteCH.getSelectedItem(), metricTF.getText());
		}
		close();
	}

	private Server server;
	private RouteConfig result;
	private TextField netTF, zoneTF, metricTF;
	private JMChoice siteCH;
}
