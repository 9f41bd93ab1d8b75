/*
 * Asks the user, in a modal dialog, for a new filter rule's protocol and whether the rule allows
 * or denies packets. OK stores the two selected strings in res, Cancel clears it, and
 * getTypeVector hands a copy to the caller after the dialog closes.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;

public class FilterRuleTypeDialog extends JMDialog
{
/**
 * Holds the protocol choice and then the Allow/Deny choice, in that order; null until OK and after
 * Cancel.
 */
public Vector res;
private IconButton okButton;
private IconButton cancelButton;
private Choice proto;
private Choice allow;
private Script script;

public FilterRuleTypeDialog(Script script)
{
 super(script.getScriptWindow(), "Create New Rule", true, script, script.getApplication(), false, false, 384, 256);
 this.script = script;
 setLayout(new BorderLayout());
 // buttonClicked returns the item text as it stands, so callers compare against these exact
 // strings.
 proto = new Choice();
 proto.add("IP");
 proto.add("IPX");
 proto.add("Generic");
 proto.add("IP Only");
 proto.add("IPX Only");
 proto.add("Any");
 allow = new Choice();
 allow.add("Allow");
 allow.add("Deny");
 GridBagLayout gb = new GridBagLayout();
 GridBagConstraints gbc = new GridBagConstraints();
 Panel topPanel = new Panel();
 topPanel.setLayout(gb);
 gbc.insets = new Insets(5, 5, 5, 5);
 LinkLabel mainPrompt =
 new LinkLabel("Filter rules can be ALLOW types, meaning that packets that pass the rule are processed\n" +
      "and/or forwarded by the " + script.getFamily() + ", or they can be DENY types, meaning that packets that\n" +
      "pass the rule are not processed or forwarded by the " + script.getFamily() + ". Further, packets can be\n" +
      "filtered by one of four protocols: <IP|IP>, <IPX|IPX>, <FilterGeneric|Generic>, or <FilterAny|Any>. Select the protocol\n" +
      "and type for this new filter rule below.", 3, 3, 0);
 LinkLabel protoLink = new LinkLabel("Filter Rule Protocol:", 5, 5, 0);
 LinkLabel typeLink = new LinkLabel("Filter Rule Type:", 5, 5, 0);
 GBGridPage.setToGrid(topPanel, gb, gbc, new Rectangle(0, 0, 3, 3), mainPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
 GBGridPage.setToGrid(topPanel, gb, gbc, new Rectangle(0, 3, 1, 1), protoLink, GridBagConstraints.WEST, GridBagConstraints.NONE);
 GBGridPage.setToGrid(topPanel, gb, gbc, new Rectangle(0, 4, 1, 1), typeLink, GridBagConstraints.WEST, GridBagConstraints.NONE);
 GBGridPage.setToGrid(topPanel, gb, gbc, new Rectangle(1, 3, 1, 1), proto, GridBagConstraints.WEST, GridBagConstraints.NONE);
 GBGridPage.setToGrid(topPanel, gb, gbc, new Rectangle(1, 4, 1, 1), allow, GridBagConstraints.WEST, GridBagConstraints.NONE);
 try {
   okButton = createOkButton();
   cancelButton = createCancelButton();
 } catch (Exception e) {
   Debug.printStackTrace(e);
 }
 Panel southPanel = new Panel();
 southPanel.add(okButton);
 southPanel.add(cancelButton);
 add("Center", topPanel);
 add("South", southPanel);
}

/**
 * Packs once the native peer exists, sizing the dialog to its components; the constructor itself
 * never calls pack.
 */
public void addNotify()
{
 super.addNotify();
 pack();
}

/**
 * A click on any other target leaves the dialog open and res untouched.
 */
public void buttonClicked(Object target, String name)
{
 if(target == okButton) {
   res = new Vector();
   res.addElement(proto.getSelectedItem());
   res.addElement(allow.getSelectedItem());
   Debug.report("Close with valid res");
   close();
 }
 else if(target == cancelButton) {
   res = null;
   Debug.report("Close with null res");
   close();
 }
}

/**
 * Returns a shallow copy of res, so a caller can change the list without affecting the dialog;
 * null when the dialog was cancelled or never confirmed.
 */
public Vector getTypeVector()
{
 Vector rv = null;
 if(res != null)
   rv = (Vector) res.clone();
 return rv;
}

/**
 * Shows the script's help for the clicked link's tag.
 */
public void linkClicked(Object target, String tag)
{
  script.showHelp(tag);
}

}
