/*
 * Modal editor for one chat script line. display builds the dialog, shows it and reads result once
 * the dialog closes. buttonClicked sets result only on OK with valid input, so a null result means
 * the user cancelled. enableFields runs on every command change and disables both text fields for
 * "fail".
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * Modal dialog for one chat script line: send or expect a string within a timeout, or fail (no
 * timeout, shown as "N/A", and no string).
 */
class ChatDialog extends OkCancelDialog
{
	/**
	 * Stored as the timeout of every fail line, since a fail line has no timeout.
	 */
	private static final String NOT_APPLICABLE = "N/A";
	private JMChoice commandCH;
	private TextField timeoutTF, argumentTF;
	private ChatConfig result;

	private ChatDialog(Script script, ChatConfig config)
	{
		super(script.getScriptWindow(), "Chat Script Line", true, script, script.getApplication(), false, false, 400, 200);
		commandCH = new JMChoice();
		commandCH.add("send");
		commandCH.add("expect");
		commandCH.add("fail");
		timeoutTF = new TextField(6);
		argumentTF = new TextField(30);
		// An existing line preselects its command and fills both fields. A new line starts on
		// "send", the first item, with a 30-second timeout.
		if (config != null) {
			commandCH.select(config.command);
			timeoutTF.setText(config.timeout);
			argumentTF.setText(config.argument);
		}
		else
			timeoutTF.setText("30");
		commandCH.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) { enableFields(); }
		});
		// Run once here so the fields match the preselected command, because the listener only
		// reacts to later changes.
		enableFields();
		Panel buttons = okCancelRow(5, 5);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.insets.top = 4;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 0, 1, 1), new LinkLabel("<ChatScript|Command>:", 2, 2, 0), GridBagConstraints.EAST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 0, 1, 1), commandCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 1, 1, 1), new LinkLabel("Timeout (seconds):", 2, 2, 0), GridBagConstraints.EAST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 1, 1, 1), timeoutTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 2, 1, 1), new LinkLabel("Argument:", 2, 2, 0), GridBagConstraints.EAST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 2, 1, 1), argumentTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 3, 2, 1), buttons, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		pack();
	}

	/** A fail line has neither timeout nor string. */
	private void enableFields()
	{
		boolean fail = commandCH.getSelectedItem().equals("fail");
		timeoutTF.setEnabled(!fail);
		argumentTF.setEnabled(!fail);
	}

	public void buttonClicked(Object target, String name)
	{
		if (target == okButton) {
			String cmd = commandCH.getSelectedItem();
			// A fail line keeps no argument, whatever the disabled field still holds.
			if (cmd.equals("fail"))
				result = new ChatConfig(NOT_APPLICABLE, cmd, "");
			else if (!TypeSpec.decimal(1, 255).check(timeoutTF)) {
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "chat timeout");
				timeoutTF.requestFocus();
				return;
			}
			else
				result = new ChatConfig(timeoutTF.getText(), cmd, argumentTF.getText());
		}
		else if (target != cancelButton)
			return;
		// Reached only on a valid OK or on Cancel; any other target returned earlier.
		close();
	}

	/** Edits config (a new line when null); never null, cancelled when the user cancelled. */
	public static ChatConfig display(Script script, Server server, ChatConfig config)
	{
		ChatDialog d = new ChatDialog(script, config);
		// The dialog is modal, so this call returns only after close().
		d.setVisible(true);
		// Cancel, or closing the window without OK, leaves result null.
		if (d.result == null) {
			// Empty strings plus the cancelled flag tell the caller nothing was entered.
			d.result = new ChatConfig("", "", "");
			d.result.cancelled = true;
		}
		return d.result;
	}
}
