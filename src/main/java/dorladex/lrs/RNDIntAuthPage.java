package dorladex.lrs;

import java.awt.GridBagConstraints;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;

// A page on which the authentication methods to use are selected.
// @see dorladex.dorladex.Page

public final class RNDIntAuthPage extends GBRelativePage {

    /**
     * Lays out the prompt and one check box per line, in the same order nextPage lists the methods
     * in RNDAuthMethods.
     */
    public void layoutPage() {

	LinkLabel prompt = new LinkLabel( new StringBuffer().append(
	    "The " ).append( script.getFamily() ).append( 
	    " supports six methods for <Authentication|" ).append(
	    "authenticating> incoming connections. All methods\nexcept the " ).append( 
	    "<AuthLocal|local user list> require external lists of users " ).append(
	    "and their passwords. Select\nwhich method(s) remote node users " ).append(
	    "can use to authenticate with this " ).append(
	     script.getFamily() ).append( 
	    "." ).toString(), 10, 10, 0 );

	kerberosCB = new JMCheckbox( "<AuthKerberos|Kerberos>" );
	localCB	    = new JMCheckbox( 
		    "<AuthLocalUserDatabase|Local User Database>" );
	netwareCB   = new JMCheckbox( "<AuthNetware|Netware Bindery>" );
	radiusCB    = new JMCheckbox( "<AuthRadius|RADIUS>" );
	securidCB   = new JMCheckbox( "<AuthSecurID|SecurID" );
	tftpCB	    = new JMCheckbox( "<AuthTFTP|UNIX TFTP" );

	addLinePrompt( prompt );
	// This is set after the prompt is added, so only the check boxes are indented.
	c.insets.left = 50;
	addLineComponent( localCB, GridBagConstraints.WEST );
	addLineComponent( radiusCB, GridBagConstraints.WEST );
	addLineComponent( kerberosCB, GridBagConstraints.WEST );
	addLineComponent( securidCB, GridBagConstraints.WEST );
	addLineComponent( netwareCB, GridBagConstraints.WEST );
	addLineComponent( tftpCB, GridBagConstraints.WEST );
    }


    public String getDisplayName() {
	return "Authentication Setup";
    }

    /** Get the page to display when the "Next" button is pressed.
     *
     * @return a dorladex.dorladex.Page
     * @see dorladex.dorladex.Page
     */
    public Page nextPage() {
	boolean nonlocal;

	// Each flag is stored as "true" or "false". determineNextPage compares against "true", so
	// these key suffixes must match the entries of authMethod.
	server.addItemToDatabase( "RNDAuthLocal", 
		String.valueOf( localCB.getState() ) );
	server.addItemToDatabase( "RNDAuthRadius", 
		String.valueOf( radiusCB.getState() ) );
	server.addItemToDatabase( "RNDAuthKerberos", 
		String.valueOf( kerberosCB.getState() ) );
	server.addItemToDatabase( "RNDAuthSecurID", 
		String.valueOf( securidCB.getState() ) );
	server.addItemToDatabase( "RNDAuthNetware", 
		String.valueOf( netwareCB.getState() ) );
	server.addItemToDatabase( "RNDAuthTFTP", 
		String.valueOf( tftpCB.getState() ) );

	// True when any method other than the local list is checked.
	nonlocal = ( kerberosCB.getState() || netwareCB.getState() ||
		     radiusCB.getState()   || securidCB.getState() || 
		     tftpCB.getState() );

	server.addItemToDatabase( "RNDAuthNonLocal", 
		String.valueOf( nonlocal ) );

	// The names are space-separated with a trailing space. For example, Local and Radius checked
	// gives "Local Radius ". The precedence page splits this on spaces to build its table, so a
	// name must not contain a space.
	StringBuffer authMethods = new StringBuffer();
	authMethods.append( localCB.getState() ? "Local " : "" );
	authMethods.append( radiusCB.getState() ? "Radius " : "" );
	authMethods.append( kerberosCB.getState() ? "Kerberos " : "" );
	authMethods.append( securidCB.getState() ? "SecurID " : "" );
	authMethods.append( netwareCB.getState() ? "Netware " : "" );
	authMethods.append( tftpCB.getState() ? "TFTP " : "" );

	server.addItemToDatabase( "RNDAuthMethods", authMethods.toString() );


	/* Determine where to go based on the number of
	 * authentication methods selected and the specific ones which were
	 * chosen.
	 */
	if( numSelected() < 2 ) {
	    /* If only one method was selected, it does not affect
	     * the authentication precedence list and therefore,
	     * the Precedence page will never be displayed.  
	     *
	     * Go straight to the page of the first enabled method.
	     */
	    return super.getPage(determineNextPage(server, 0));
	}

	// With two or more methods the precedence page comes first. It then calls determineNextPage
	// itself.
	return super.getPage( "RNDIntAuthPrecPage" );
    }


    /** Check the inputs.
     *
     * @return true if the inputs are okay, false otherwise.
     */
    public boolean validateInputs() {
	if ( numSelected() < 1 ) {

	    ButtonDialog.Report( script.getScriptWindow(),
		 "No Authentication Methods Selected",
		 "Remote Node requires at least one method of authentication." +
		 "\nIf you are unsure about which method to choose, " +
		 "select local." );

	    return false;
	}

	return true;
    }

    /** Implements the abstract Page method for specifying any
     * special initialization which must be done before displaying
     * the page.
     */
    public void setDefaults() {
	// This only checks boxes and never clears one. The six slots match the six that
	// generateConfiguration writes on either page.
	boolean atleastone = false;

	/*
	 * Using the precedence list, determine what was selected last time.
	 */
	for( int k = 1; k <= 6; k++ ) {
	    String proposal = (String) server.get(
		   new StringBuffer("authentication.precedence.").append(k).toString() );

	    // Empty and "none" slots are skipped. A name setStateForMethod does not know still sets
	    // atleastone but checks no box.
	    if( proposal.length() != 0 && 
		!proposal.equalsIgnoreCase("none") ) {
		setStateForMethod( proposal, true );
		atleastone = true;
	    }
	}

	// With no previous selection, the page defaults to the local list so it starts valid.
	if( !atleastone )
	    localCB.setState( true );

    }

    /** Counts the number of authentication methods that were 
     * selected.
     */
    private int numSelected() {
	int selected = 0;

	selected += (kerberosCB.getState() ? 1 : 0 );
	selected += (radiusCB.getState() ? 1 : 0 );
	selected += (netwareCB.getState() ? 1 : 0 );
	selected += (localCB.getState() ? 1 : 0 );
	selected += (securidCB.getState() ? 1 : 0 );
	selected += (tftpCB.getState() ? 1 : 0 );

	return selected;
    }


    /**
     * Matching is case-insensitive, so both the lowercase names from generateConfiguration and the
     * capitalized names from the precedence table are recognized. An unknown name changes nothing.
     */
    private void setStateForMethod( String method, boolean newstate ) {

	if( method.equalsIgnoreCase("kerberos") ) {
	    kerberosCB.setState( newstate );

	} else if( method.equalsIgnoreCase( "local" )) {
	    localCB.setState( newstate );

	} else if( method.equalsIgnoreCase( "netware" )) {
	    netwareCB.setState( newstate );

	} else if( method.equalsIgnoreCase( "tftp" )) {
	    tftpCB.setState( newstate );

	} else if( method.equalsIgnoreCase( "securid" )) {
	    securidCB.setState( newstate );

	} else if( method.equalsIgnoreCase( "radius" )) {
	    radiusCB.setState( newstate );
	}
    }


    /** Adds a required authentication method to the item summary.
     * @param label    The label used in the item summary dialog
     * @param cb	    The CB to check
     * @param method   The auth method
     * @param pageName The page to jump to if the user changes the results
     */
    private void addMethodToSummary( String label, JMCheckbox cb,
					String method, String pageName ) {
	// Every method gets a summary line, checked or not. The focus action links that line back to
	// its check box.
	int ref = server.addSummaryValue( 1, label, 
	    (cb.getState() ? "Enabled" : "Disabled"), pageName );

	server.addFocusAction( ref, cb );

	if ( cb.getState() ) {
	    ++numChecked;

	    // Keeps the first checked method. It is used only when exactly one is checked, so it is
	    // then the only one.
	    if ( numChecked == 1 )
		theMethod = method;
	}
    }

    /**
     * Page-specific method for generating a configuration file from the
     * state of the GUI elements on the page.
    */
    public void generateConfiguration() {
	/**
	  * The name of the page is required before addSummaryHeader is called.
	  */
        String pageName = getClass().getName();

	server.addSummaryHeader( 0, "Authentication Setup", pageName );

	// Reset because addMethodToSummary only increments. Without this, a second run would count on
	// from the previous total.
	numChecked = 0;

	addMethodToSummary( "Local User List", localCB, "local", pageName );
	addMethodToSummary( "Radius", radiusCB, "radius", pageName );
	addMethodToSummary( "Kerberos", kerberosCB, "kerberos", pageName );
	addMethodToSummary( "SecurID", securidCB, "securid", pageName );
	addMethodToSummary( "NetWare", netwareCB, "netware", pageName );
	addMethodToSummary( "TFTP", tftpCB, "tftp", pageName );


        /* If only one method of authentication was picked, don't
        ** write out the precedence list.  Set it to something default.
        */
	if ( numChecked == 1 ) {
	    // All six slots are filled: the single method goes in slot 1 and "none" in slots 2 to 6.
	    // With two or more methods, the precedence page writes the slots instead.
	    server.set( "authentication.precedence.1", theMethod );

	    for ( int i = 2; i <= 6; ++i )
		server.set(
		    new StringBuffer( "authentication.precedence." )
								.append( i )
							      .toString(),
		    "none" );
	}
    }


    /**
     * Returns the name of the page to display next based on the 
     * authentication methods selected by the user.
     *
     * @param server a reference to a server (passed as parameter so this method can be static)
     * @param step the index into authMethod to begin looking for enabled methods
     * @return a <code>String</code> containing a page name
     */
    protected static String determineNextPage( Server server, int step ) {
	// Returns the page of the first enabled method at or after index step. For example, only
	// Kerberos enabled gives "RNDIntKerberosPage". If none is enabled it returns
	// "RNDIntTimersPage". The bound 5 is the length of authMethod.
	boolean methEnabled;

	for( int i = step; i < 5; i++ ) {

	    methEnabled = server.getItemFromDatabase(
			    new StringBuffer("RNDAuth").append(
			    authMethod[i]).toString() ).equals("true");
	    if( methEnabled ) {
		return (new StringBuffer().append("RNDInt").append(
			   authMethod[i]).append("Page").toString());
	    }
	}

	return( "RNDIntTimersPage" );
    }

    /**
     * This order sets the order in which method pages are visited. Local has no entry, so a
     * local-only selection goes straight to the timers page. Each name is also the suffix of an
     * RNDAuth database key.
     */
    private static String []authMethod = { "Radius", "Kerberos", "SecurID", "Netware", "TFTP" };

    /** The number of authentication method check boxes checked, representing
     * how many required authentication methods were chosen.
     */
    private int numChecked;
    /** The method chosen if only one is selected.
     */
    private String theMethod;

    /** The Kerberos check box.
     */
    private JMCheckbox kerberosCB;
    /** The Local check box.
     */
    private JMCheckbox localCB;    
    /** The Netware check box.
     */
    private JMCheckbox netwareCB;  
    /** The Radius check box.
     */
    private JMCheckbox radiusCB;   
    /** The SecurID check box.
     */
    private JMCheckbox securidCB;  
    /** The TFTP check box.
     */
    private JMCheckbox tftpCB;     
}
