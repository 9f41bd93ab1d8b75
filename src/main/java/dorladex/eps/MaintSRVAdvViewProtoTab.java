/*
 * Shows a read-only page of a service's protocol settings. layoutPage asks the server whether
 * AppleTalk is present, builds a four-column block of protocol caption/value pairs, and adds two
 * two-column panels: one for LAT and its identification string, one for the TCP socket listener
 * and its port. setDefaults fills the value labels from the "currServiceHash" map and turns the
 * tcpport and telnetport entries into a listener kind and a socket value. hasAT is stored during
 * layout and checked again in setDefaults, so the AppleTalk widgets are built and filled under the
 * same condition.
 */
package dorladex.eps;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.JMSHashtable;

public final
class MaintSRVAdvViewProtoTab
		extends MaintSRVAdvBaseTab
{
	/**
	 * Set once in layoutPage; appletalkLL and appletalkL are created only when it is true, so
	 * every use of them must check this flag.
	 */
	private boolean hasAT;
	private LinkLabel appletalkLL;
	private LinkLabel lanmanagerLL;
	private LinkLabel netwareLL;
	private LinkLabel rtelLL;
	private Label appletalkL;
	private Label lanmanagerL;
	private Label netwareL;
	private Label rtelL;

	private LinkLabel latLL;
	private LinkLabel tcpSocketLL;
	private Label latL;
	private Label tcpSocketL;
	private Label identL;
	private Label socketL;

	public
	void
	layoutPage()
	{
		LinkLabel			l;
		String 				serviceName;
		Panel 				p;
						Panel 				latP;
						Panel 				tcpP;
		GridBagLayout		gridbag;
		GridBagConstraints	c;

		// prompt for loading/just setting
		serviceName = getServiceName();
		l = new LinkLabel ( "Default " + serviceName + " Service Protocol Settings",
										5,
										5,
										0 );
		l.setFont( new Font( "Helvetica", Font.BOLD, 14 ) );

		/*
		 *	Generate the LinkLabels and Labels.
		 *
		 *	lat and tcpsocket protocol listeners are a special case.  They
		 *	get their own Panels.
		 */
		hasAT = ((EPSServer)server).hasAppleTalk();
		if ( hasAT )
		{
			appletalkLL = new LinkLabel ( "<ServiceAppleTalk|AppleTalk>:",
																	  0,
																	  0,
																	  0 );
		}
		lanmanagerLL = new LinkLabel( "<ServiceLanManager|LAN Manager>:",
																	0,
																	0,
																	0 );
		netwareLL = new LinkLabel( "<ServiceNetWare|NetWare>:",
														0,
														0,
														0 );
		rtelLL = new LinkLabel( "<ServiceRtel|RTEL>:", 0, 0, 0 );

		latLL = new LinkLabel ( "<ServiceLAT|LAT>:", 0, 0, 0 );
		latL = new Label( "" );

		tcpSocketLL = new LinkLabel( "<ServiceTCPSocket|TCP Socket Listener>:",
										0,
										0,
										0 );
		// This label is created without text because setDefaults always sets it from the
		// tcpport/telnetport pair.
		tcpSocketL = new Label();
		identL = new Label( "" );
		socketL = new Label( "" );

		if ( hasAT )
		{
		    appletalkL = new Label( "" );
		}
		lanmanagerL = new Label( "" );
		netwareL = new Label( "" );
		rtelL = new Label( "" );

		gridbag = new GridBagLayout();
		c = new GridBagConstraints();

		setLayout( gridbag );

		c.ipady = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints( l, c );
		add( l );

		// one block for: appletalk, lan manager, netware, rtel
		c.ipady = 4;
		p = new Panel();
		// Four columns hold two caption/value pairs per row. With AppleTalk there are four pairs,
		// giving two full rows. Without it there are three pairs, and the second row holds a
		// single pair.
		p.setLayout( new GridLayout( 0, 4 ) );
		if ( hasAT )
		{
		    p.add( appletalkLL );
		    p.add( appletalkL );
		}
		p.add( lanmanagerLL );
		p.add( lanmanagerL );
		p.add( netwareLL );
		p.add( netwareL );
		p.add( rtelLL );
		p.add( rtelL );

		// The fill and REMAINDER width set here stay in c and also apply to the LAT and TCP panels
		// added below.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints( p, c );
		add( p );

		// build the LAT block
		latP = layoutLAT();
		// The top inset of 10 is never reset, so the TCP panel below also gets it.
		c.insets.top = 10;
		gridbag.setConstraints( latP, c );
		add( latP );

		// build the TCPSocket block
		tcpP = layoutTCPSocket();
		gridbag.setConstraints( tcpP, c );
		add( tcpP );
	}

	/**
	 * Returns a two-column grid of caption/value rows for LAT; it uses latLL, latL and identL, so
	 * it must be called after layoutPage has created them.
	 */
	private
	Panel
	layoutLAT()
	{
		Panel p;
		LinkLabel label;

		p = new Panel();
		p.setLayout( new GridLayout( 0, 2 ) );
		p.add( latLL );
		p.add( latL );

		label = new LinkLabel( "<LATIdent|LAT identification string>:",
								10,
								0,
								0 );
		p.add( label );
		p.add( identL );
		return( p );
	}

	/**
	 * Builds the same two-column layout for the TCP socket listener; the socket caption is a
	 * plain, newly made LinkLabel, and its value comes from socketL.
	 */
	private
	Panel
	layoutTCPSocket()
	{
		Panel p;
		LinkLabel label;

		p = new Panel();
		p.setLayout( new GridLayout( 0, 2 ) );
		p.add( tcpSocketLL );
		p.add( tcpSocketL );

		label = new LinkLabel( "Socket:", 10, 0, 0 );
		p.add( label );
		p.add( socketL );
		return( p );
	}

	public
	String
	getDisplayName()
	{
		return "Default Service Protocol Settings";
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
		// you can't really change anything on this page
	}

	public
	void
	setDefaults()
	{
		JMSHashtable	hash;
		String			tcp;
		String			telnet;

		// This assumes layoutPage has already run, because the labels it fills are created there.
		hash = (JMSHashtable)script.getDatabaseItem( "currServiceHash" );

		// Place the data from the JMSHashtable
		if ( hasAT )
		{
			appletalkL.setText( (String)hash.get( "appletalk" ) );
		}
		lanmanagerL.setText( (String)hash.get( "lanmanager" ) );
		netwareL.setText( (String)hash.get( "netware" ) );
		rtelL.setText( (String)hash.get( "rtel" ) );

		tcp = (String)hash.findInHash( "tcpport" );
		telnet = (String)hash.findInHash( "telnetport" );
		// Matching ignores case, so "NONE" also counts as disabled. A raw TCP port takes priority
		// over telnet: tcp "9100" shows "Raw TCP" and "9100" whatever telnet holds, while tcp
		// "none" with telnet "2323" shows "Telnet" and "2323".
		if ( tcp.equalsIgnoreCase( "none" ) )
		{
			if ( telnet.equalsIgnoreCase( "none" ) )
			{
				tcpSocketL.setText( "Disabled" );
				socketL.setText( "N/A" );
			}
			else
			{
				tcpSocketL.setText( "Telnet" );
				socketL.setText( telnet );
			}
		}
		else
		{
			tcpSocketL.setText( "Raw TCP" );
			socketL.setText( tcp );
		}

		latL.setText( (String)hash.get( "lat" ) );
		identL.setText( (String)hash.findInHash( "identification" ) );
	}
}
