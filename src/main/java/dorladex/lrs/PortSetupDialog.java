/*
 * Runs a modal dialog for one or more ports and turns the user's choices into a PortConfig. The
 * constructor fills the controls from an optional earlier config and lays them out around the
 * page's own modem choice. OK checks the modem and, when an override is chosen, the telephone
 * number before storing the result. display shows the dialog, takes the modem choice back out, and
 * always returns a config, marked cancelled when there was no OK.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * Modal dialog setting the modem, speaker and telephone number of one or more ports of the ISP
 * site. The modem list is the page's ModemChoice; its Custom and Direct entries open their own
 * dialogs, whose settings come back as the config's addInfo.
 */
class PortSetupDialog extends OkCancelDialog
{
	/**
	 * This component belongs to the calling page. Adding it here moves it into this dialog, since
	 * an AWT component has one parent, and display removes it again after closing.
	 */
	private ModemChoice modemsCH;
	private Server server;
	private Checkbox speakerCB, defaultCB, overrideCB;
	private TextField phoneTF;
	/**
	 * Remains null unless OK passes both checks.
	 */
	private PortConfig result;

	private PortSetupDialog(Script script, Frame window, Server server, Vector ports, ModemChoice modemsCH, PortConfig config)
	{
		super(window, "Port Setup", true, script, script.getApplication(), false, false, 420, 260);
		this.server = server;
		this.modemsCH = modemsCH;
		StringBuffer list = new StringBuffer();
		// Builds the port list for the heading, for example ports 1, 2 and 5 give "1, 2, 5".
		for (int i = 0; i < ports.size(); i++)
			list.append(i > 0 ? ", " : "").append(ports.elementAt(i));
		speakerCB = new Checkbox("Speaker on");
		CheckboxGroup phoneGroup = new CheckboxGroup();
		defaultCB = new Checkbox("Site default", phoneGroup, true);
		overrideCB = new Checkbox("Override:", phoneGroup, false);
		phoneTF = new TextField(16);
		// Enables the number field only while "Override:" is chosen. The listener is on both boxes
		// because a group change fires on the box being selected.
		ItemListener l = new ItemListener() {
			public void itemStateChanged(ItemEvent e) { phoneTF.setEnabled(overrideCB.getState()); }
		};
		defaultCB.addItemListener(l);
		overrideCB.addItemListener(l);
		// Without a config the dialog keeps the modem choice's current selection, the speaker off
		// and the site default number.
		if (config != null) {
			modemsCH.select(config.modemType);
			speakerCB.setState(config.speakerState);
			overrideCB.setState(config.override);
			// The stored number is shown only for an override, so switching to the site default on
			// load leaves the field empty.
			phoneTF.setText(config.override ? config.phone : "");
		}
		// setState does not fire item events, so the field's enabled state is set here once from
		// the loaded choice.
		phoneTF.setEnabled(overrideCB.getState());
		Panel buttons = okCancelRow(5, 5);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.insets.top = 4;
		int w = GridBagConstraints.WEST, n = GridBagConstraints.NONE;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 0, 3, 1), new LinkLabel("Setup of port(s) " + list + ":", 2, 2, 0), w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 1, 1, 1), new LinkLabel("<ModemType|Modem>:", 2, 2, 0), w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 1, 2, 1), modemsCH, w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 2, 2, 1), speakerCB, w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 3, 1, 1), new LinkLabel("<SitePhone|Telephone>:", 2, 2, 0), w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 3, 2, 1), defaultCB, w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 4, 1, 1), overrideCB, w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(2, 4, 1, 1), phoneTF, w, n);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 5, 3, 1), buttons, GridBagConstraints.CENTER, n);
		pack();
	}

	public void buttonClicked(Object target, String name)
	{
		if (target == okButton) {
			if (!modemsCH.validToLeave(false))
				return;
			// The number is checked against "site.port.telephone" only when an override is chosen.
			// The site default needs no number.
			if (overrideCB.getState() && !server.getTypeSpec("site.port.telephone").check(phoneTF)) {
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "telephone number");
				phoneTF.requestFocus();
				return;
			}
			// The field's text is stored even without an override, so readers should look at
			// override before phone.
			result = new PortConfig(modemsCH.getSelectedItem(), speakerCB.getState(), overrideCB.getState(),
				phoneTF.getText(), modemsCH.getAdditionalInfo(), false);
		}
		else if (target == cancelButton)
			modemsCH.validToLeave(true);
		else
			return;
		close();
	}

	/** Shows the dialog for ports (Integers), starting from config (may be null); never null. */
	public static PortConfig display(Script script, Frame window, Server server, Vector ports, ModemChoice modemsCH, PortConfig config)
	{
		PortSetupDialog d = new PortSetupDialog(script, window, server, ports, modemsCH, config);
		// The dialog is modal, so this call blocks until close(), and result is settled by the
		// time the next line runs.
		d.setVisible(true);
		d.remove(modemsCH);
		// Without an OK, the caller gets a config with every value null or false and cancelled set
		// to true.
		return d.result != null ? d.result : new PortConfig(null, false, false, null, null, true);
	}
}
