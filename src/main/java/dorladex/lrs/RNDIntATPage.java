/*
 * Collects the AppleTalk zone and network for dial-in users in two text fields. The fields are
 * filled from the unit's values, checked against their type specs, and written back with summary
 * lines. The next step is always the line protocol page.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

/**
 * Wizard page for AppleTalk remote node users: the zone and network they are placed in
 * ("appletalk.remote.zone", "appletalk.remote.network"), as on the maintenance Dial-In page.
 */
public final class RNDIntATPage extends GBGridPage
  {
      public void
    layoutPage () {
	zoneNameTF = new TextField (32);
	netNumberTF = new TextField (6);
	gbc.insets = new Insets (4, 4, 4, 4);
	setToGrid (new Rectangle (0, 0, 1, 1), new LinkLabel ("Enter the <ATRemoteZone|zone> which dial-in users should be placed in:", 5, 5, 0),
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 0, 1, 1), zoneNameTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (0, 1, 1, 1), new LinkLabel ("Enter the <ATRemoteNetNumber|non-extended network number> which dial-in users\n" +
	    "should be placed in:", 5, 5, 0), GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid (new Rectangle (1, 1, 1, 1), netNumberTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
      }

      public void
    setDefaults () {
	// Fills both fields from the unit's current "appletalk.remote" values.
	zoneNameTF.setText ((String) server.get ("appletalk.remote.zone"));
	netNumberTF.setText ((String) server.get ("appletalk.remote.network"));
      }

      public Page
    nextPage () {
	return (getPage ("RNDIntLineProtoPage"));
      }

      public String
    getDisplayName () {
	return ("AppleTalk Setup");
      }

      public boolean
    validateInputs () {
	// Each field is checked against the type spec of the value it sets. The first failure reports
	// its name, takes the focus and stops the check, so the network is not checked after a bad
	// zone.
	if (!server.getTypeSpec ("appletalk.remote.zone").check (zoneNameTF))
	  {
	    TypeSpec.DisplayErrorDialog (window, "zone name");
	    zoneNameTF.requestFocus ();
	    return (false);
	  }
	if (!server.getTypeSpec ("appletalk.remote.network").check (netNumberTF))
	  {
	    TypeSpec.DisplayErrorDialog (window, "network number");
	    netNumberTF.requestFocus ();
	    return (false);
	  }
	return (true);
      }

      public void
    generateConfiguration () {
	String	pageName = RNDIntATPage.class.getName ();

	// The header at level 0 groups this page's summary lines, and the lines below are added at
	// level 1.
	server.addSummaryHeader (0, "AppleTalk Setup", pageName);
	// setWithSummary sets the value and returns a reference to its summary line. addFocusAction
	// ties that line to the field, so the summary can lead back to it.
	int ref = server.setWithSummary (1, "Zone", "appletalk.remote.zone", zoneNameTF.getText (), pageName);
	server.addFocusAction (ref, zoneNameTF);
	ref = server.setWithSummary (1, "Network", "appletalk.remote.network", netNumberTF.getText (), pageName);
	server.addFocusAction (ref, netNumberTF);
      }

	private TextField	zoneNameTF, netNumberTF;
    }
