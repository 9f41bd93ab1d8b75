/*
 * Asks for the AppleTalk zone and non-extended network number given to dial-in users. Each value
 * is loaded from, checked against the type spec of, and written back to the same setting:
 * "appletalk.remote.zone" or "appletalk.remote.network". getDisplayName returns null.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class MaintATDialInPage extends Page {
    public String getDisplayName() {
	return null;
    }
    
    public void layoutPage() {
	zoneNameTF = new TextField(32);
	netNumberTF = new TextField(8);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gridbag);

	c.ipady = 2;
	LinkLabel prompt = new LinkLabel("Enter the <ATZone|AppleTalk zone> " +
					"which dial-in users should " +
					"be placed in:",
					5, 5, 0);

	// Each prompt spans the full row with horizontal fill; its field goes on the next row,
	// centered at natural width.
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (prompt, c);
	add(prompt);

	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints (zoneNameTF, c);
	add(zoneNameTF);

	prompt = new LinkLabel("Enter the <ATRemoteNetNumber|non-extended " +
			       "network number> which dial-in users " +
			       "should be placed in:",
			       5, 5, 0);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (prompt, c);
	add(prompt);

	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints (netNumberTF, c);
	add(netNumberTF);
    }

    /**
     * The zone is checked before the network number. The first failure shows its dialog, focuses
     * and selects that field, and returns false, so only one error appears per attempt.
     */
    public boolean validateInputs() {
	if (!server.getTypeSpec("appletalk.remote.zone").check(zoneNameTF)) {
	    TypeSpec.DisplayErrorDialog (window, "dial-in zone name");
	    zoneNameTF.requestFocus();
	    zoneNameTF.selectAll();
	    return false;
	}
	
	if (!server.getTypeSpec("appletalk.remote.network").check(netNumberTF)) {
	    TypeSpec.DisplayErrorDialog (window, "dial-in network number");
	    netNumberTF.requestFocus();
	    netNumberTF.selectAll();
	    return false;
	}
	return true;
    }

    public void generateConfiguration(){
	server.set ("appletalk.remote.zone", zoneNameTF.getText());
	server.set ("appletalk.remote.network", netNumberTF.getText());
    }

    public void setDefaults() {
	// The casts assume both settings are stored as strings.
	zoneNameTF.setText ((String)server.get ("appletalk.remote.zone"));
	netNumberTF.setText ((String)server.get ("appletalk.remote.network"));
    }

    private TextField zoneNameTF, netNumberTF;
}
