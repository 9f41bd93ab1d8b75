/*
 * Shows a read-only page of a service's general print settings: the start- and end-of-job strings
 * and five characteristics (banner, binary, formfeed, postscript, postscript convert). layoutPage
 * builds a GridBagLayout with a bold heading, one caption/value row each for the job strings, and
 * an indented four-column block of caption/value pairs. setDefaults later fills the blank value
 * labels from the "currServiceHash" item in the script database, so layoutPage must run first.
 * Nothing can be edited: validation always passes and generateConfiguration writes nothing.
 */
package dorladex.eps;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.JMSHashtable;

public final
class MaintSRVAdvViewGeneralTab
		extends MaintSRVAdvBaseTab
{
	private LinkLabel bannerLL;
	private LinkLabel binaryLL;
	private LinkLabel formfeedLL;
	private LinkLabel postscriptLL;
	private LinkLabel psconvertLL;
	/**
	 * Each value label starts blank and gets its text only in setDefaults; all seven stay null
	 * until layoutPage has run.
	 */
	private Label		sojL;
	private Label		eojL;
	private Label		bannerL;
	private Label		binaryL;
	private Label		formfeedL;
	private Label		postscriptL;
	private Label		psconvertL;

	public
	void
	layoutPage()
	{
		LinkLabel	l;
		Panel				p;
		GridBagLayout		gridbag;
		GridBagConstraints	c;

		// prompt for loading/just setting
		l = new LinkLabel( "Default " + getServiceName() 
			+ " Service General Settings", 5, 5, 0 );
		l.setFont( new Font( "Helvetica", Font.BOLD, 14 ) );

		// put the info in Labels
		sojL = new Label ( "" );
		eojL = new Label ( "" );
		bannerL = new Label ( "" );
		binaryL = new Label ( "" );
		formfeedL = new Label ( "" );
		postscriptL = new Label ( "" );
		psconvertL = new Label ( "" );

		// build the LinkLabels
		bannerLL = new LinkLabel ( "<ServiceBanner|Banner>:", 0, 0, 0 );
		binaryLL = new LinkLabel ( "<ServiceBinary|Binary>:", 0, 0, 0 );
		formfeedLL = new LinkLabel ( "<ServiceFormfeed|Formfeed>:", 0, 0, 0 );
		postscriptLL = new LinkLabel ( "<ServicePostscript|Postscript>:",
			0, 0, 0 );
		psconvertLL = new LinkLabel ( "<ServicePSConvert|Postscript Convert>:",
			0, 0, 0 );

		// GridBagLayout copies the constraints on each setConstraints call, so the single object c
		// can be edited between components without changing ones already added.
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		setLayout( gridbag );

		c.ipady = 2;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints( l, c );
		add( l );
		// Only the heading gets the smaller vertical padding of 2; every row added after it gets
		// 4.
		c.ipady = 4;

		// add SOJ one slot
		l = new LinkLabel ( "<ServiceSOJ|Start-of-Job (soj) string>:", 0, 5, 0 );
		c.fill = GridBagConstraints.HORIZONTAL;
		// A width of 1 puts the caption in the first column, and the value added next with
		// REMAINDER ends the row; fill NONE keeps the value at its natural width.
		c.gridwidth = 1;
		gridbag.setConstraints( l, c );
		add( l );
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints( sojL, c );
		add( sojL );

		// add EOJ one slot
		l = new LinkLabel ( "<ServiceEOJ|End-of-Job (eoj) string>:", 0, 5, 0 );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		gridbag.setConstraints( l, c );
		add( l );
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints( eojL, c );
		add( eojL );

		// characteristics
		l = new LinkLabel ( "Characteristics:", 0, 5, 0 );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints( l, c );
		add( l );

		// block for all settings
		p = new Panel();
		// Zero rows with four columns lets rows grow as needed and places two caption/value pairs
		// per row; the five pairs here make ten cells, so three rows, the last holding one pair.
		p.setLayout( new GridLayout( 0, 4 ) );

		p.add( bannerLL );
		p.add( bannerL );
		p.add( binaryLL );
		p.add( binaryL );
		p.add( formfeedLL );
		p.add( formfeedL );
		p.add( postscriptLL );
		p.add( postscriptL );
		p.add( psconvertLL );
		p.add( psconvertL );

		// The left inset indents the characteristics block under its heading; it is set last, so
		// no earlier component gets it.
		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints( p, c );
		add( p );
	}

	public
	String
	getDisplayName()
	{
		return "General Service Settings";
	}

	public
	boolean
	validateInputs()
	{
		// No inputs to validate.  Clients can't just change these
		return true;
	}

	public
	void
	generateConfiguration()
	{
		// you can't really change anything in this page
	}

	public
	void
	setDefaults()
	{
		JMSHashtable	hash;

		// The settings come from the map the script database holds under "currServiceHash".
		hash = (JMSHashtable)script.getDatabaseItem( "currServiceHash" );

		// Place the data from the JMSHashtable
		sojL.setText( (String)hash.findInHash( "soj" ) );
		eojL.setText( (String)hash.findInHash( "eoj" ) );

		bannerL.setText( (String)hash.get( "banner" ) );
		binaryL.setText( (String)hash.get( "binary" ) );
		formfeedL.setText( (String)hash.get( "formfeed" ) );
		postscriptL.setText( (String)hash.get( "postscript" ) );
		psconvertL.setText( (String)hash.get( "psconvert" ) );
	}
}
