package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;

import mlsoft.mct.MlGridEvent;

// Presents the user with the authentication methods that he/she specified and
// allows the user to select in which order they are tried.
// @see dorladex.dorladex.Page

public final class RNDIntAuthPrecPage extends GBGridPage {

    /**
     * Column 0 holds the precedence level number and column 1 the method name.
     */
    public void layoutPage() {
	int pTableWidths[]  = { 13, 32 };
	String pTableHeaders[] = { "Precedence\nLevel", 
				    "Authentication Method" };
	pTable = new Table( 2, pTableWidths, pTableHeaders, 1 );

	pTable.setVisibleRows( 7 );

	upButton = new Button( "Up" );
	dnButton = new Button( "Down" );

	buttonPanel = new Panel();

	LinkLabel prompt = new LinkLabel(
	    "Select an authentication method in the table and\nuse these " +
	    "buttons to change its precedence:", 2, 5, 0 );

	buttonPanel.add( prompt );
	buttonPanel.add( upButton );
	buttonPanel.add( dnButton );

	prompt = new LinkLabel( new StringBuffer().append( 
"The table below lists the <Authentication|authentication> methods you " ).append( 
"chose on the previous page. Using\nthe buttons under the table, specify the " ).append( 
"order in which they should be tried. If the first\nmethod listed fails to " ).append( 
"authenticate a user, the second method is tried and so on. The\n" ).append(
script.getFamily() ).append( " manual calls this the " ).append( 
"<PrecedenceList|precedence list>." ).toString(), 10, 5, 0 );

	setToGrid( new Rectangle(0, 0, 4, 3), prompt );
	setToGrid( new Rectangle(0, 3, 4, 6), pTable );
	setToGrid( new Rectangle(0, 9, 4, 1), buttonPanel );

	// Both buttons stay disabled until a row is selected; handleUserAction turns them on.
	upButton.setEnabled(false);
	dnButton.setEnabled(false);
    }

    /**
     * Handle action events like a user clicking a button.  This router exists
     * to avoid writing a lengthy <code>if-then-else</code> in 
     * <code>ScriptPanel.action()</code>.
     *
     * @param target the target of the event (not an event type)
     * @param arg    a <code>String</code> representing an event
     */
    public void buttonClicked( Object target, String arg ) {

	// Only column 1 is swapped, so column 0 stays numbered 1..n. The selection follows the moved
	// name.
	if( target == upButton ) {
	    int select = pTable.getSelectedRow();

	    // The top row cannot move up.
	    if( select >= 1 ) {
		String first = pTable.getCellString( select, 1 );
		String second = pTable.getCellString( select-1, 1 );
		pTable.setCellString( select, 1, second );
		pTable.setCellString( select-1, 1, first );
		pTable.deselectRow( select, false );
		pTable.selectRow( select-1, true );
	    }

	} else if( target == dnButton ) {
	    int select = pTable.getSelectedRow();

	    // The bottom row cannot move down.
	    if( select < pTable.countRows() - 1 ) {
		String first = pTable.getCellString( select, 1 );
		String second = pTable.getCellString( select + 1, 1 );
		pTable.setCellString( select, 1, second );
		pTable.setCellString( select+1, 1, first );
		pTable.deselectRow( select, false );
		pTable.selectRow( select+1, true );
	    }
	}
    }


    /**
     * Handle user interaction.  This router exists to avoid writing a 
     * lengthy <code>if-then-else</code> block in 
     * <code>ScriptPanel.handleEvent()</code>.
     *
     * @param evt an <code>Event</code> corresponding to user interaction
     */
    public void handleUserAction( Event evt ) {

	// Disable/Enable the buttons when they select/deselect table
	if( evt.id == MlGridEvent.SELECT_ROW  || evt.id == MlGridEvent.DESELECT_ALL) {
	    Debug.report( "got select/deselect" );

	    // -1 means no row is selected.
	    if( pTable.getSelectedRow() == -1 ) {
		upButton.setEnabled(false);
		dnButton.setEnabled(false);
	    } else {
		upButton.setEnabled(true);
		dnButton.setEnabled(true);
	    }
	}
    }


    public String getDisplayName() {
	return "Authentication Precedence Setup";
    }

    /** Get the page to display when the "Next" button is pressed.
     *
     * @return a dorladex.dorladex.Page
     * @see dorladex.dorladex.Page
     */
    public Page nextPage() {
	// skips the pages which don't make sense, based on the
	// user's previous answers.
	return super.getPage( RNDIntAuthPage.determineNextPage( server, 0 ));
    }

    public boolean validateInputs() {
	return true;
    }


    /**
     * Brings the table in line with RNDAuthMethods. Rows for unchecked methods are dropped,
     * surviving rows keep their order and are renumbered, and newly checked methods are appended
     * at the end.
     */
    public void verifyValues() {
	/*
	** Verify values: Compare the table with the authMethods string for
	** equality.
	*/
	Vector curSet = new Vector(6);
	// Used as a set; its values are never read.
	Hashtable newSet = new Hashtable(6);
	String methodList = server.getItemFromDatabase( "RNDAuthMethods" );

	// Leaves the table unchanged when no method list was stored.
	if( methodList == null ) {
	    Debug.report("Error: Empty authentication method list in RNDIntAuthPrecPage setDefaults");
	    return;	
	}

	StringTokenizer methodTokens = new StringTokenizer( methodList, " " );

	while( methodTokens.hasMoreElements() ) {
	    String auth = methodTokens.nextToken();
	    newSet.put( auth, "" );
	}
		
	/*
	 * Scan what is there now.
	 */
	for( int i = 0; i < pTable.countRows(); i++ ) {
	    // The names are copied first, so the deletions below do not disturb the list being
	    // scanned.
	    String auth = pTable.getCellString( i, 1 );
	    curSet.addElement( auth );
	}

	int rownum = 0;

	// scan curSet and compare with newSet to see which have been
	// removed
	for( int i = 0; i < curSet.size(); i++ ) {
	    String auth = (String) curSet.elementAt(i);

	    if( !newSet.containsKey(auth) ) {
		// rownum is not advanced, because the following rows shift up into this position.
		pTable.deleteRows( rownum, 1 );
	    } else {
		// you have the pleasure of renumbering the table
		pTable.setCellString( rownum, 0, String.valueOf(rownum+1) );
		rownum++;
	    }
	}

	// now, the row number is the same as how many we have
	int rows = pTable.countRows();

	// now scan newSet for new methods which have been added
	for( Enumeration enumeration = newSet.keys(); enumeration.hasMoreElements(); ) {
	    String auth = (String) enumeration.nextElement();
	    // Hashtable enumeration order is unspecified, so several new methods may be appended in
	    // any order.
	    if( !curSet.contains(auth) ){
		// yeah, it's new alright..
		pTable.addRows( 1 );
		pTable.setCellString( rows, 0, String.valueOf( rows+1 ));
		pTable.setCellString( rows, 1, auth );
		rows++;
	    }
	}
    }




    /**
     * Implements the abstract Page method for specifying any
     * special initialization which must be done before the page
     * displays.
     */
    public void setDefaults() {

	// Adds one row per name, in RNDAuthMethods order, numbered from 1.
	int rows = 0;

	String methodList = server.getItemFromDatabase( "RNDAuthMethods" );

	if( methodList == null ) {
	    Debug.report("Error: Empty authentication method list in RNDIntAuthPrecPage setDefaults");
	    return;	
	}

	StringTokenizer methodTokens = new StringTokenizer( methodList, " " );

	while( methodTokens.hasMoreElements() ) {
	    String value = methodTokens.nextToken();

	    pTable.addRows( 1 );
	    pTable.setCellString( rows, 0, String.valueOf( rows+1 ));
	    pTable.setCellString( rows, 1, value );
	    rows++;
	}
    }


    /** Page-specific method for generating a configuration file from the
     * state of the GUI elements on the page.
     *  */
    public void generateConfiguration() {
	/**
	  * The name of the page is required before addSummaryHeader is called.
	  */
        String pageName = getClass().getName();

	server.addSummaryHeader( 0, "Precedence Setup", pageName );

	int i = 0;

	// Slots past the last row are set to "none"; for example, 3 rows give "none" in slots 4 to 6.
	// The loop below fills slots 1 to n in table order.
	for( i = pTable.countRows(); i < 6; i++ )
	    server.set(new StringBuffer().append("authentication.precedence.").append(
		i+1).toString(), "none");

	for( i = 0; i < pTable.countRows(); i++ ) {
	    String auth = pTable.getCellString(i, 1);
	    server.set(new StringBuffer().append("authentication.precedence.").append(
		i+1).toString(), auth );

	    int ref = server.addSummaryValue( 1, 
			new StringBuffer().append("Precedence Level ").append(
			i+1).toString(), auth, pageName );

	    // Ties this summary line to table row i.
	    server.addSetAction( ref, pTable, i );
	}
    }

    private Button upButton;
    private Button dnButton;

    private Panel buttonPanel;

    private Table pTable;
}
