package dorladex.dorladex.ipdiscovery;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import dorladex.dorladex.Bitmap;
import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LauncherInterface;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.PlatformDatabase;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptInfo;

/**
 * Present a dialog box listing the servers found on the network by IP
 * discovery and let the user pick one.  Blocks the calling thread until the
 * Dialog is confirmed or cancelled.
 */
public class NetworkBrowseDialog extends JMDialog 
		implements ActionListener, DiscoveryInterface, ItemListener {
	
	//	string array containing the primary broadcast address; the setting dorladex.discoveryAddress
	//	replaces it with an address, a list "a,b" or a range "127.0.0.2-127.0.0.9".
	private String searchAddress [] = addressList(System.getProperty("dorladex.discoveryAddress", "255.255.255.255"));
	/**
	 * One discovery request per broadcast address; th[i] is the request for searchAddress[i].
	 */
	private IPDiscoveryThread th[];

	protected int numSearches;
	/**
	 * Counts only the searches that finished without error. The status line and Refresh button
	 * change only when this reaches numSearches.
	 */
	protected int numSearchesDone;
	protected boolean valid = false;
	protected String host;
	protected int errorCode = -1;
	protected String errorMessage;

	private Button			refreshBTN;
	private Frame			ourFrame;
	private List			serverList;
	private Bitmap    		logoBMP;
    private IconButton      okBTN;
    private IconButton      cancelBTN;
	private ScriptInfo		info;
	private LinkLabel		statusLB;

	private static String	okPrompt = "OK";
	private static String	cancelPrompt = "Cancel";
	private static String	WAIT_TEXT = "Searching for servers...";
	
	/**
	 * Display a modal dialog with the specified message.  The owner is the
	 * frame to center the popup over. After displaying the dialog, this method blocks
	 * until the dialog is closed.
	 * @param owner     The frame to center the dialog over.
	 * @param app       Our launcher application class.
	 * @param info	An entry in PlatformDataBase.txt identifying the server platform.
	 */
	public NetworkBrowseDialog(ScriptInfo info, Frame owner, LauncherInterface app) {
		//	The final two numbers are the width and height of the dialog; pack
		//	resizes it below.
		super(owner, "Browse Network", true, null, app, true, false, 384, 256);
		this.info = info;

		String promptStr = "Select an " + info.getFamilyName()
			+ " from the list of " + "servers below:";
		
		LinkLabel prompt = new LinkLabel(promptStr, 0, 10, 10);
		setLayout(new BorderLayout(10,10));
		add("North", prompt);
		
		serverList = new List(10, false);
		serverList.addActionListener(this);
		serverList.addItemListener(this);
		Panel serverPanel = new Panel();
		serverPanel.setLayout(new BorderLayout(10, 10));
		serverPanel.add("Center", serverList);

		Panel southPanel = new Panel();
		southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 50, 0));
		refreshBTN = new Button("Refresh");
		refreshBTN.setEnabled(false);
		statusLB = new LinkLabel(WAIT_TEXT, 0, 2, 2);
		southPanel.add(statusLB);
		southPanel.add(refreshBTN);
		serverPanel.add("South", southPanel);
		add("Center", serverPanel);
		
		try {
			logoBMP = new Bitmap( Script.pictureManager.getImage( "CompanyLogo" ) );
			okBTN = new IconButton(32L, okPrompt, okPrompt);
			cancelBTN = new IconButton(32L, cancelPrompt, cancelPrompt);
		} catch (NoSuchImageException e) {
			Debug.report("IMAGE", 0, "ConfigSaveDialog failed to get an image " + e);
			// If an image is missing, the constructor returns here, before discovery starts and
			// before the dialog is shown.
			return;
		}
		
		//	Disable the OK button until the user makes a selection.
		okBTN.setEnabled(false);

		//	Create a panel containing the buttons and place it at the bottom of
		//	the dialog.
		Component leftSide[] = {logoBMP};
		Component rightSide[] = { cancelBTN, okBTN };
		ButtonPanel southBP = new ButtonPanel(true, leftSide, rightSide);
		add("South", southBP);
		
		//	Adjust the size of the dialog to fit the components inside.
		pack();
		// Discovery must start before setVisible, because setVisible blocks on a modal dialog
		// until it is closed.
		sendDiscoveryCommand();
		setVisible(true);
	}
	
	/**
	 * This method is called by the discovery thread() when all of the servers
	 * have finished responding.
	 */
	public synchronized void searchComplete(int errorCode, String errorMessage) {
		// A non-zero error code closes the dialog at once and leaves valid false, so the caller
		// should check getErrorCode.
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		if (errorCode != 0) {
			close();
		} else {
			numSearchesDone++;
			if (numSearchesDone == numSearches) {
				statusLB.setLabel( serverList.getItemCount() + " servers found." );
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refreshBTN.setEnabled(true);
			}
		}
	}

	/**
	 * This method is called by the discovery thread whenever it receives a
	 * successful response. 
	 * @param hostAddress		The IP address of the machine that returned a response.
	 * @param response			A descriptive string to add to the list of servers.
	 */
	public synchronized void reportServer(String hostAddress, String response) {	
        Debug.report("FLOW", 5, "IPDISC [" + hostAddress + "]  [" + response + "]");
		StringTokenizer tokens = new StringTokenizer(response);
        // The first word must be the company name; an empty or all-blank response makes nextToken
        // throw here.
        String subResponse = tokens.nextToken();
		
		//	Trim out the server response information. If the first part of the
        //  response matches our company name "subResponse" will be set to the
        //  next word in the response. That word should match
        //  the ID from the PlatformDatabase.txt file that corresponds to our
        //  requested family. If it matches, add a line to the list
        //  box.
        if( subResponse.equalsIgnoreCase(OEMInfo.getCompanyName()) ) {
			subResponse = tokens.nextToken();
			// The product word is upper-cased before the database lookup.
			String refID = PlatformDatabase.getIDFromName( subResponse.toUpperCase() );
			if( refID != null ) {
				String refFamily = PlatformDatabase.getFamilyFromID( refID );
				if( refFamily != null ) {
            		if( refFamily.equalsIgnoreCase( info.getFamilyName() ) ) {
                		//	It matches our family name, add it to the list box.
						String serverName = fetchName(hostAddress, true, '/');
						String ipAddress = fetchName(hostAddress, false, '/');
						if (serverName.length() == 0) serverName = ipAddress;	// no reverse name
						String name = serverName + " (" + ipAddress + ")";
	                    serverList.add( name, -1 );
					}
				}
            }
        }
		// The first response of any kind restores the cursor, even if it does not match our
		// family.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Send the discovery command to all servers on the ethernet segment
	 * connected to the host computer.
	 */
	private void sendDiscoveryCommand()	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		statusLB.setLabel(WAIT_TEXT);
		// Stop the old requests before the shared discovery service is reset, so replies from a
		// previous search are not added to the cleared list.
		if (th != null) {
			for (int i = 0; i < numSearches; ++i) {
				th[i].terminate();
			}
			th = null;
		}
		// Shutdown followed by initialize resets the static discovery state for each refresh.
		IPDiscoveryThread.shutdown();
		IPDiscoveryThread.initialize();
		
		numSearchesDone = 0;
		numSearches = searchAddress.length;
		th = new IPDiscoveryThread[numSearches];
		for (int i = 0; i < numSearches; ++i) {
			th[i] = IPDiscoveryThread.registerRequest(this, searchAddress[i]);
		}
	}

	/**
	 * Receive notification if the event was pressing enter when the list of
	 * hosts was selected.
	 */
    public void actionPerformed( ActionEvent evt ) {
		// Enter or a double-click on the list acts like pressing OK.
		if (evt.getSource() == serverList) {
			buttonClicked(okBTN, okPrompt);
		} else {
			super.actionPerformed(evt);
		}
	}
    
	/**
	 * Receive notification if the server list was selected or cleared. If a 
	 * selected event the ok button will be enabled. If a deselected item event 
	 * the ok button will be disabled.
	 */
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			okBTN.setEnabled(true);
		} else {
			okBTN.setEnabled(false);
		}
	}

    /**
     * Notification that a button in the dialog was clicked.
     * @param target			The buttons object.
     * @param prompt			A string describing the button clicked.
     */
	public void buttonClicked(Object target, String prompt) {
		int marker;
        if (target == okBTN) {
			valid = true;
			String selection = serverList.getSelectedItem();
			marker = selection.indexOf('/');
			if (marker < 0)
				host = fetchName(selection, true, ' ');
			else
				host = selection.substring(0, marker);
        } else if (target == refreshBTN) {
			// Refresh returns before close() so the dialog stays open while the new search runs.
			serverList.clear();
			refreshBTN.setEnabled(false);
			okBTN.setEnabled(false);
			sendDiscoveryCommand();
			return;
        }
		close();	
    }

	/**
	 * Cleanup
	 */
	public void close() {
		for (int i = 0; th != null && i < numSearches; ++i) {
			th[i].terminate();
		}
		th = null;
		IPDiscoveryThread.shutdown();
		super.close();
	}

	/**
	 * Fetch the data header from the list item.
	 */
	private String fetchName(String select, boolean wantServerName, char delimeter) {
		// With no delimiter, both the name and the address are the whole string.
		int marker = select.indexOf(delimeter);
		if (marker < 0) return select;
		if (wantServerName)
			return select.substring(0, marker);
		return select.substring(marker + 1, select.length());
	}

	/**
	 * The addresses of a list "a,b,..." where an item "a-b" is the range of a's last part to b's.
	 */
	static String[] addressList(String setting) {
		java.util.Vector v = new java.util.Vector();
		for (StringTokenizer t = new StringTokenizer(setting, ", "); t.hasMoreTokens(); ) {
			String a = t.nextToken();
			int dash = a.indexOf('-'), dot = a.lastIndexOf('.', dash);
			if (dash < 0) { v.addElement(a); continue; }
			int end = Integer.parseInt(a.substring(a.lastIndexOf('.') + 1));
			for (int i = Integer.parseInt(a.substring(dot + 1, dash)); i <= end; i++)
				v.addElement(a.substring(0, dot + 1) + i);
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

    /**
     * Get the error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get a detailed error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Return a boolean describing whether or not the user pressed the Ok
     * button instead of cancel. If the ok button was pressed then return
     * true.  Otherwise, return false.
     */
    public boolean wasOKPressed() {
        return valid;
    }

    /**
     * Get the host selected by the user.
     */
    public String getSelectedHost() {
        return host;
    }
}
