/*
 * Lets the user choose which protocols remote node users may route: TCP/IP, NetWare and, when the
 * server reports AppleTalk support, AppleTalk. layoutPage creates the check boxes and reads that
 * support once into haveAppleTalk, and every later method checks the flag before touching the
 * AppleTalk box, so layoutPage must run before the others. setDefaults loads the boxes from the
 * ip.routing, ipx.routing and appletalk.routing settings. nextPage records each choice as Enabled
 * or Disabled under its protocol page's name and moves to the first checked protocol's page.
 * generateConfiguration writes the settings back and adds a summary row for each.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.lrs.server.LRSServer;

// A page which displays check boxes for selecting what types of protocols
// to support.
// @see dorladex.dorladex.Page

public final class RNDIntGeneralPage extends Page {

    public void layoutPage() {

	ipProtoCB   = new JMCheckbox( "TCP/IP" );
	nwProtoCB   = new JMCheckbox( "Netware" );
	atProtoCB   = new JMCheckbox( "AppleTalk" );

	GridBagLayout	    mainLayout	= new GridBagLayout();
	GridBagConstraints  mainConstraints = new GridBagConstraints();

	this.setLayout(mainLayout);

	mainConstraints.ipady = 2;
	mainConstraints.fill  = GridBagConstraints.HORIZONTAL;

	// The cast requires the page's server to be an LRSServer at runtime.
	haveAppleTalk = ((LRSServer) super.server).hasAppleTalk();

	LinkLabel prompt = new LinkLabel( 
	    "Select which protocols you want <RemoteNodeDef|remote node> " +
	    "users to be able to use. <Routing|Routing> will be turned\non " +
	    "for each protocol selected.", 5, 0, 0 );

	// These constraints are reused for protoPanel below; the REMAINDER width carries over, so the
	// prompt and the panel each fill a whole row and stack vertically.
	mainConstraints.insets.top = 20;
	mainConstraints.fill  = GridBagConstraints.HORIZONTAL;
	mainConstraints.gridwidth = GridBagConstraints.REMAINDER;
	mainLayout.setConstraints( prompt, mainConstraints );
	this.add( prompt );

	Panel protoPanel = new Panel();

	GridBagLayout protoLayout	 = new GridBagLayout();
	GridBagConstraints protoConstraints = new GridBagConstraints();

	protoPanel.setLayout( protoLayout );

	protoConstraints.ipady = 2;
	protoConstraints.fill  = GridBagConstraints.NONE;
	protoConstraints.anchor	= GridBagConstraints.WEST;
	// REMAINDER gives each check box its own row; WEST with NONE keeps each box at its natural
	// width and left-aligned in the panel.
	protoConstraints.gridwidth = GridBagConstraints.REMAINDER;

	protoLayout.setConstraints( ipProtoCB, protoConstraints );
	protoPanel.add( ipProtoCB );

	protoLayout.setConstraints( nwProtoCB, protoConstraints );
	protoPanel.add( nwProtoCB );

	// The AppleTalk box is always created but shown only when supported, so on other servers it
	// stays unchecked.
	if ( haveAppleTalk ) {
	    protoLayout.setConstraints( atProtoCB, protoConstraints );
	    protoPanel.add( atProtoCB );
	}

	mainConstraints.insets.top = 20;
	mainConstraints.fill = GridBagConstraints.NONE;
	mainConstraints.anchor = GridBagConstraints.CENTER;
	mainLayout.setConstraints( protoPanel, mainConstraints );
	this.add( protoPanel );
    }


    public String getDisplayName() {
	return "General Server Setup";
    }

    /** Get the page to display when the "Next" button is pressed.
     *
     * @return a dorladex.dorladex.Page
     * @see dorladex.dorladex.Page
     */
    public Page nextPage() {
	// The database key is the name of the protocol's follow-up page, and the value is Enabled or
	// Disabled.
	super.server.addItemToDatabase( "RNDIntIPPage", 
		(ipProtoCB.getState() ? "Enabled" : "Disabled") );
	super.server.addItemToDatabase( "RNDIntNWPage", 
		(nwProtoCB.getState() ? "Enabled" : "Disabled") );

	if ( haveAppleTalk ) {
	    super.server.addItemToDatabase( "RNDIntATPage", 
		    (atProtoCB.getState() ? "Enabled" : "Disabled") );
	}

	/* Go to the page of the first selected protocol.
	 */
	if ( ipProtoCB.getState() )
	    return( super.getPage("RNDIntIPPage") );
	else if ( nwProtoCB.getState() )
	    return( super.getPage("RNDIntNWPage") );
	else if( haveAppleTalk && (atProtoCB.getState()) )
	    return( super.getPage("RNDIntATPage") );
	else
	    Debug.report("Must select at least one protocol.");

	// Reached only when no shown box is checked, the same case in which validateInputs reports an
	// error and returns false.
	return( null );
    }

    public boolean validateInputs() {

	// Without AppleTalk support only the first two boxes count toward the one-protocol minimum.
	if ( ipProtoCB.getState() || nwProtoCB.getState())
	    return true;

	if ( haveAppleTalk ) {
	    if ( atProtoCB.getState() )
		return true;
	}

	ButtonDialog.Report( script.getScriptWindow(), 
		"No protocols selected", 
		"You should select at least one protocol to route if you plan to link the\nlocal network with a remote network." );

	return false;
    }

    public void generateConfiguration() {
	/**
	  * The name of the page is required before addSummaryHeader is called.
	  */
	String pageName = getClass().getName();

	super.server.addSummaryHeader( 0, "General Server", pageName );

	// The returned reference is passed to addFocusAction with the check box, tying this summary
	// row to that box.
	int ref = super.server.setWithSummary( 1, "IP Routing", "ip.routing",
			(ipProtoCB.getState() ? "Enabled" : "Disabled"),
			pageName );
	super.server.addFocusAction( ref, ipProtoCB );

	ref = super.server.setWithSummary(  1, "Netware Routing", 
						"ipx.routing",
				(nwProtoCB.getState() ? "Enabled" : "Disabled"),
				pageName );
	super.server.addFocusAction( ref, nwProtoCB );

	if( haveAppleTalk ) {
	    ref = super.server.setWithSummary( 1, "AppleTalk Routing",
						"appletalk.routing",
				(atProtoCB.getState() ? "Enabled" : "Disabled"),
				pageName );
	    super.server.addFocusAction( ref, atProtoCB );
	}

    }

    /** Implements the abstract Page method for specifying any
     * special initialization which must be done before displaying
     * the page.
     */
    public void setDefaults() {

	// The match ignores case, so "enabled" also checks the box; any other value, including an
	// empty one, leaves it clear.
	ipProtoCB.setState((((String) super.server.get("ip.routing"))
						     .equalsIgnoreCase("Enabled")));
	nwProtoCB.setState((((String) super.server.get("ipx.routing"))
						     .equalsIgnoreCase("Enabled")));
	if( haveAppleTalk ) {
	    atProtoCB.setState((((String) super.server.get("appletalk.routing"))
						     .equalsIgnoreCase("Enabled")));
	}
    }

    private JMCheckbox ipProtoCB;
    private JMCheckbox nwProtoCB;
    private JMCheckbox atProtoCB;

    /**
     * Set in layoutPage and never changed afterward.
     */
    private boolean haveAppleTalk;
}
