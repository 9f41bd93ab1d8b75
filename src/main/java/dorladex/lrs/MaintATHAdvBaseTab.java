/*
 * Serves as the base for authentication-method tabs whose parameters can be edited only once the
 * method has a precedence level. hasPrecedence records in state and stateChange whether the method
 * appears in "AM_phash". returnToPage repeats that check and rebuilds the page through
 * authResetPage when the result flipped. Helpers validate fields against type specs, fetch
 * per-method tables from "AM_dhash" with defaults filled in when blank, and normalize IP strings.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public abstract class MaintATHAdvBaseTab extends GBGridPage {
    /**
     * This base layout shows only the notice about the missing precedence level.
     */
    public void layoutPage() {
	LinkLabel info =
	    new LinkLabel("This authentication method has no precedence level." +
			  " You may not modify its parameters\n" +
			  "until you assign a precedence level for it. " +
			  "To assign a precedence level, select the\n" +
			  "'Precedence' tab, and follow the instructions " +
			  "for modifying the precedence table.", 10, 10, 0);
	setLayout(new BorderLayout());
	add("Center", info);
    }

    /**
     * Remembers st for returnToPage and looks for it among the values, not the keys, of
     * "AM_phash". A change of state sets stateChange.
     */
    protected boolean hasPrecedence(String st) {
	// Example: the first call that finds st moves state from NO_STATE_CHANGE to VALID_PRECEDENCE
	// and sets stateChange; a later miss flips it to INVALID_PRECEDENCE.
	stateString = st;
	Hashtable phash = (Hashtable)script.getDatabaseItem("AM_phash");
	for (Enumeration e = phash.elements(); e.hasMoreElements(); ) {
	    String item = (String)e.nextElement();
	    if (item.equals(st)) {
		if (state != VALID_PRECEDENCE) {
		    stateChange = true;
		    state = VALID_PRECEDENCE;
		}
		return true;
	    }
	}
	if (state != INVALID_PRECEDENCE) {
		stateChange = true;
	    state = INVALID_PRECEDENCE;
	}
	return false;
    }

    protected boolean subValidate(String typeSpec, TextField tf, String name) {
	if (!server.getTypeSpec(typeSpec).check(tf)) {
	    TypeSpec.DisplayErrorDialog (window, name);
	    tf.requestFocus();
	    tf.selectAll();
	    return false;
	}
	return true;
    }

    protected JMSHashtable getDataHash(String nodeName)
    { return getDataHash(nodeName, true); }
    protected JMSHashtable getDataHash(String nodeName, boolean initializeMaybe) {
	JMSHashtable dhash = (JMSHashtable)script.getDatabaseItem("AM_dhash");
	JMSHashtable rv = (JMSHashtable)dhash.findInHash(nodeName);

	// A blank table gets defaults once. For example, "radius" gets timeout 1, maxtries 3, port
	// 1645, accounting Disabled on port 1646. Names other than kerberos, radius and securid stay
	// blank.
	if (rv.blank()) initDataHash(rv, nodeName);
	return rv;
    }

    private void initDataHash(JMSHashtable htable, String nodeName) {
	if (nodeName.equals("kerberos")) {
	    htable.put("timeout", "3");
	    htable.put("maxtries", "5");
	    htable.put("encryption", "MIT");
	    htable.put("port", "750");
	    htable.put("principle", "rcmd");
	    htable.put("instance", "lrs");
	    htable.put("kvno", "1");
	} else if (nodeName.equals("radius")) {
	    htable.put("timeout", "1");
	    htable.put("maxtries", "3");
	    htable.put("port", "1645");
	    htable.put("accounting", "Disabled");
	    htable.put("accounting port", "1646");
	} else if (nodeName.equals("securid")) {
	    htable.put("timeout", "3");
	    htable.put("maxtries", "5");
	    htable.put("encryption", "DES");
	    htable.put("port", "755");
	}
    }

    protected String makeValidIPString(String ip) {
	if (ip.equalsIgnoreCase("None") || ip.equals(Server.NO_VALUE))
	    return "0.0.0.0";
	return ip;
    }

    public void returnToPage() {
	// Until hasPrecedence has run, state is NO_STATE_CHANGE and the check is skipped. Clearing
	// stateChange afterwards limits the rebuild to once per flip.
	if (state != NO_STATE_CHANGE)
	    hasPrecedence(stateString);
	if (stateChange)
	    authResetPage();
	stateChange = false;
    }

    public void authResetPage() {
	this.removeAll();
	// Restores the gb layout before layoutPage runs, since rebuilding starts from an emptied
	// container.
	this.setLayout(gb);
	layoutPage();
	setDefaults();
	this.validate();
    }

    int state = NO_STATE_CHANGE;
    final static int NO_STATE_CHANGE = 0;
    static int VALID_PRECEDENCE = 1;
    static int INVALID_PRECEDENCE = 2;
    String stateString;
    boolean stateChange = false;
}
