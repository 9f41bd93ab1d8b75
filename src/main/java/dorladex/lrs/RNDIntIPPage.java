/*
 * Collects the address pool and the proxy ARP setting for TCP/IP dial-in users. setDefaults splits
 * the stored pool into its two fields. validateInputs requires two valid addresses, and
 * generateConfiguration joins them back in the same "first last" form. nextPage goes on to the
 * NetWare or AppleTalk page when the general page enabled them, and otherwise to the line protocol
 * page.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * Wizard page for TCP/IP remote node users: the pool of addresses they are given
 * ("ip.ethernet.pool", "first last") and proxy ARP, so that they appear on the local network.
 */
public final class RNDIntIPPage extends GBGridPage
  {
      public void
    layoutPage () {
	startEF = new IPAddressEntryField ();
	endEF = new IPAddressEntryField ();
	proxyCB = new JMCheckbox ("Enable <ProxyArp|proxy ARP>, so that remote users appear on the local network");
	gbc.insets = new Insets (4, 4, 4, 4);
	setToGrid (new Rectangle (0, 0, 2, 1), new LinkLabel ("Remote node users are given an <IPAddress|IP address> from a " +
	    "<IPPool|pool> of addresses\non the local network. Enter the first and last addresses of the pool:", 5, 5, 0),
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 1, 1, 1), new LinkLabel ("First address:", 2, 2, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 1, 1, 1), startEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 2, 1, 1), new LinkLabel ("Last address:", 2, 2, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 2, 1, 1), endEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 3, 2, 1), proxyCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
      }

      public void
    setDefaults () {
	String	pool[] = (((String) server.get ("ip.ethernet.pool")).trim () + " ").split (" ");

	if (pool.length == 2)
	  {
	    startEF.setText (pool[0]);
	    endEF.setText (pool[1]);
	  }
	// Proxy ARP is ticked only for "Enabled", in any case.
	proxyCB.setState (((String) server.get ("ip.ethernet.proxy-arp")).equalsIgnoreCase ("Enabled"));
      }

      public Page
    nextPage () {
	// the other protocols chosen on the general page follow
	if ("Enabled".equals (server.getItemFromDatabase ("RNDIntNWPage")))
	    return (getPage ("RNDIntNWPage"));
	if ("Enabled".equals (server.getItemFromDatabase ("RNDIntATPage")))
	    return (getPage ("RNDIntATPage"));
	return (getPage ("RNDIntLineProtoPage"));
      }

      public String
    getDisplayName () {
	return ("TCP/IP Setup");
      }

      public boolean
    validateInputs () {
	// Both ends must be valid addresses and the first may not be 0.0.0.0. The last address is
	// checked only by its type spec.
	if (!server.getTypeSpec ("ip.address").check (startEF) || !server.getTypeSpec ("ip.address").check (endEF)
	    || startEF.getText ().equals ("0.0.0.0"))
	  {
	    ButtonDialog.Report (window, "Bad Address Pool", "Remote node users need addresses of their own. Please" +
		" enter the first and\nlast IP addresses of the pool.");
	    startEF.requestFocus ();
	    return (false);
	  }
	return (true);
      }

      public void
    generateConfiguration () {
	String	pageName = RNDIntIPPage.class.getName ();

	server.addSummaryHeader (0, "TCP/IP Setup", pageName);
	// The pool is stored as "first last" separated by one space, the form setDefaults splits.
	int ref = server.setWithSummary (1, "Address Pool", "ip.ethernet.pool", startEF.getText () + " " + endEF.getText (), pageName);
	server.addFocusAction (ref, startEF);
	// Proxy ARP is stored as "Enabled" or "Disabled", matching what setDefaults compares against.
	ref = server.setWithSummary (1, "Proxy ARP", "ip.ethernet.proxy-arp", proxyCB.getState () ? "Enabled" : "Disabled", pageName);
	server.addFocusAction (ref, proxyCB);
      }

	private IPAddressEntryField	startEF, endEF;
	private JMCheckbox		proxyCB;
    }
