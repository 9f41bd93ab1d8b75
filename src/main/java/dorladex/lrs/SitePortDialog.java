package dorladex.lrs;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
  *
  * A dialog for adding/editing site port configuration.
  *
  **/

class SitePortDialog extends JMDialog implements ActionListener {

    /**
     * Builds the dialog in ADD or EDIT mode. In ADD mode the port is picked from portCH, and the
     * port argument is replaced when OK is pressed. In EDIT mode the given port is shown as a
     * fixed label and portCH is not used.
     */
    public SitePortDialog (MaintSTEPortTab parentTab, Script script, String title, int type,
			   int port, JMChoice portCH) {

        super (script.getScriptWindow(), title, false, script, script.getApplication(), false, false, 384, 256);

	// Save parent and script info.
	this.parentTab = parentTab;
	this.frame = script.getScriptWindow ();
	this.script = script;
	this.server = script.getMainServer();

	// Save passed in arguments.
	this.type = type;
	this.port = port;
	
	// Create labels.
	LinkLabel mainPrompt = new LinkLabel
            ("Add/Edit Port:", 2, 2, 0);
	LinkLabel bwPrompt = new LinkLabel
            ("<BandwidthEstimate|Bandwidth estimate> (bytes/s):", 2, 2, 0);
	LinkLabel prPrompt = new LinkLabel
            ("<SitePortPriority|Priority>:", 2, 2, 0);
	LinkLabel telPrompt = new LinkLabel
            ("<SitePhone|Telephone Number>:", 2, 2, 0);

	// Create entry fields.
	bwTF = new TextField (8);
	prTF = new TextField (8);
	telTF = new TextField (12);

	// Create checkbox group and the checkboxes for telephone
	telCBGroup = new JMCheckboxGroup ();
	telSiteCB = new JMCheckbox ("Use <SiteDefaultPhone|Site Default>");
	telSiteCB.addActionListener (this);
	telCustomCB = new JMCheckbox ("Custom");
	telCustomCB.addActionListener (this);
	telSiteCB.setCheckboxGroup (telCBGroup);
	telCustomCB.setCheckboxGroup (telCBGroup);


	// And create buttons.
	try {
	    okButton = createOkButton ();
	    cancelButton = createCancelButton ();
	} catch (Exception e) {
	    Debug.printStackTrace (e);
	}

	Panel buttonPanel = new Panel ();
	buttonPanel.add (okButton);
	buttonPanel.add (cancelButton);

	// Start adding components.
        GridBagLayout gb = new GridBagLayout ();
        GridBagConstraints gbc = new GridBagConstraints ();
        setLayout (gb);

	// The Main Prompt.
	gbc.insets.top = 10;
	// Columns 0-2 hold the prompts and columns 3-4 the inputs. gbc is shared, so an inset set here
	// carries into every later placement until it is changed again.
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 0, 3, 1), mainPrompt, GridBagConstraints.CENTER,
			      GridBagConstraints.NONE);

	// The field prompts.
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 1, 3, 1), bwPrompt, GridBagConstraints.EAST,
			      GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 2, 3, 1), prPrompt, GridBagConstraints.EAST,
			      GridBagConstraints.NONE);
	// Spans rows 3 and 4 so the one prompt covers both the Site Default and Custom rows.
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 3, 3, 2), telPrompt, GridBagConstraints.EAST,
			      GridBagConstraints.NONE);

	// Layout fields and stuff.
	if (type == ADD) {
	    this.portCH = portCH;
	} else {
	    // In EDIT mode the port cannot be changed, so it is shown as plain text. portCH stays null
	    // in this mode, and addLabel stays null in ADD mode.
	    this.addLabel = new Label (String.valueOf (port));
	}
	GBGridPage.setToGrid
	    (this, gb, gbc, new Rectangle (3, 0, 2, 1), type == ADD ? portCH : addLabel,
	     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);

	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (3, 1, 2, 1), bwTF, GridBagConstraints.CENTER,
			      GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (3, 2, 2, 1), prTF, GridBagConstraints.CENTER,
			      GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (3, 3, 1, 1), telSiteCB, GridBagConstraints.WEST,
			      GridBagConstraints.NONE);

	// A smaller top gap keeps Custom close to Site Default. It is put back to 10 before the
	// buttons are placed.
	gbc.insets.top = 2;
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (3, 4, 1, 1), telCustomCB, GridBagConstraints.WEST,
			      GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (4, 4, 1, 1), telTF, 
			      GridBagConstraints.CENTER, GridBagConstraints.NONE);

	// And the buttons.
	gbc.insets.top = 10;
	// Row 5 is left empty, and the buttons go on row 6 across all five columns.
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 6, 5, 1), buttonPanel, 
			      GridBagConstraints.CENTER, GridBagConstraints.NONE);

	pack();
    }

    /**
     * Set the default values for the dialog. This should be called before showing the dialog.
     * 
     * @param bandwidth - the default bandwidth estimate.
     * @param priority - the default priority.
     * @param usePhone - indicates whether the phone number above will be used or the site default.
     * @param phone - the site/port default phone number.
     **/

    public void setDefaults (String bandwidth, String priority, boolean usePhone, String phone) {

	bwTF.setText (bandwidth);
	prTF.setText (priority);
	// The custom branch does not enable telTF because a new TextField starts enabled. Only the
	// site-default branch has to disable and clear it.
	if (usePhone) {
	    telCBGroup.setSelectedCheckbox (telCustomCB);
	    telTF.setText (phone);
	} else {
	    telCBGroup.setSelectedCheckbox (telSiteCB);
	    telTF.setEnabled (false);
	    telTF.setText ("");
	}
    }

    /**
     * Helper function to extract the port number from a menu chosen port string.
     **/

    private int stripPortNum (String portString) {

	int portNum;

	// "Port 3" gives 3, because substring(5) skips "Port" and the character after it. Any other
	// text is parsed from portCH's current selection instead. Text that is not a number throws
	// NumberFormatException.
	if (portString.startsWith ("Port")) {
	    portNum = Integer.parseInt (portString.substring (5, portString.length()));
	} else {
	    portNum = Integer.parseInt (((Choice) portCH).getSelectedItem ());
	}
	return portNum;
    }

    /**
     * This method validates the inputs to the dialog.
     **/

    private boolean validateInputs () {


	// Fields are checked in screen order. The first bad field gets the error and focus, and the
	// rest are not checked.
	if (!server.getTypeSpec ("site.port.bandwidth").check (bwTF)) {
	    TypeSpec.DisplayErrorDialog (frame, "site port bandwidth");
	    bwTF.requestFocus ();
	    return false;
	}
	if (!server.getTypeSpec ("site.port.priority").check (prTF)) {
	    TypeSpec.DisplayErrorDialog (frame, "site port priority");
	    prTF.requestFocus ();
	    return false;
	}
	// The telephone number is checked only when Custom is chosen. With the site default it is
	// ignored.
	if (!telSiteCB.getState()) {
	    if (!server.getTypeSpec ("site.port.telephone").check (telTF)) {
		TypeSpec.DisplayErrorDialog (frame, "site port telephone number");
		telTF.requestFocus ();
		return false;
	    }
	}
	return true;
    }

    /**
     * Override actionPerformed. We need to handle the telephone checkboxes.
     **/

    public void actionPerformed (ActionEvent evt) {

	if (evt.getSource() == telSiteCB) telTF.setEnabled (false);
	else if (evt.getSource() == telCustomCB) telTF.setEnabled (true);
	else super.actionPerformed (evt);
    }

    /**
     * Handle button inputs.
     **/

    public void buttonClicked (Object target, String name) {

	if (target == okButton) {
	    // A failed check returns here, so the dialog stays open for correction.
	    if (!validateInputs ()) return;
	    if (type == ADD) {
		String portString = ((Choice) portCH).getSelectedItem ();
		// Only ADD mode reads the port from the chooser. EDIT keeps the port given to the
		// constructor.
		port = stripPortNum (portString);
	    }
	    cancelled = false;
	} else if (target == cancelButton) {
	    cancelled = true;
	}
	// postAdd is called for both OK and Cancel. On Cancel it receives null from getResult.
	setResult ();
	parentTab.postAdd (getResult ());
	close ();
    }

    /**
     * Handle link clicks from LinkLabels.
     **/

    public void linkClicked (Object target, String tag) {

	script.showHelp (tag);
    }

    /**
     * Get the values out of the dialog and put to member variables.
     **/

    public void setResult () {

        bwStr = bwTF.getText ();
        prStr = prTF.getText ();
	// telStr is recorded even when the site default is chosen. telState tells the receiver whether
	// to use it.
	telState = telCustomCB.getState ();
	telStr = telTF.getText ();
    }

    /**
     * Get the system configuration for this site port.
     **/

    public SitePortConfig getResult () {

	// null means the dialog was cancelled.
	if (cancelled) return null;
	else return new SitePortConfig (port, bwStr, prStr, telState, telStr);
    }

    /**
     * This method displays a SitePortDialog for getting parameters for a new port.
     **/

    public static SitePortDialog add (MaintSTEPortTab ptab, Script script, JMChoice portCH) {
    
	SitePortDialog dlog = new SitePortDialog (ptab, script, "Add Port", ADD, 0, portCH);
	// New ports start with bandwidth 100, priority 1 and the site default phone.
	dlog.setDefaults ("100", "1", false, "");
	dlog.setVisible (true);
	return dlog;
    }

    /**
     * This method displays a SitePortDialog for editing a port.
     **/

    public static SitePortDialog edit (MaintSTEPortTab ptab, Script script, int port, String bandwidth,
				     String priority, boolean usePhone, String phone) {

	SitePortDialog dlog = new SitePortDialog (ptab, script, "Edit Port", EDIT, port, null);
	dlog.setDefaults (bandwidth, priority, usePhone, phone);
	dlog.setVisible (true);
	return dlog;
    }

    // Recorded return results.
    private boolean cancelled = true;
    private int type;
    private int port;
    private TextField bwTF;
    private TextField prTF;
    private TextField telTF;
    private JMCheckbox telSiteCB;
    private JMCheckbox telCustomCB;

    // Type codes.
    private final static int ADD = 0;
    private final static int EDIT = 1;

    // Internal storage.
    private Frame frame;
    private Script script;
    private Server server;
    private JMCheckboxGroup telCBGroup;
    private IconButton okButton;
    private IconButton cancelButton;
    private JMChoice portCH;
    private Label addLabel;
    private String bwStr;
    private String prStr;
    private String telStr;
    private boolean telState;
    private MaintSTEPortTab parentTab;
}
