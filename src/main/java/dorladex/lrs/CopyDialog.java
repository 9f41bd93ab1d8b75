/*
 * Shows a modal dialog that lists every port in the server's range except the one being copied
 * from, and waits for OK or Cancel. OK with a list selection sets valid and stores the chosen port
 * number in copyToPort; Cancel sets valid to false; both then close the dialog. OK without a
 * selection shows an error and keeps it open. The caller reads valid and copyToPort after the
 * modal dialog returns.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

//******************************************************************************************************************
class CopyDialog extends JMDialog //------------------------------------------------------------------------------
				 {
	//=======================================================================================================
	// Create a new "copy" dialog
	public CopyDialog(Script script, Server server, String originalPort, JMChoice portsCH) {
		super(script.getScriptWindow(),"Copy Port", true /* modal */, script,script.getApplication(),false,false,384,256);
		this.script=script;
		LinkLabel mainPrompt = new LinkLabel("Select a port. The selected port will be configured"+
		                                     "\nidentically to port " + originalPort + ".\n"+
		                                     "NOTE: Only the port name of the selected port will\n"+
		                                     "not be changed.",2,2,0);

	    // originalPort must be a decimal number, otherwise parseInt throws NumberFormatException.
	    int target = Integer.parseInt(originalPort);		                                     
	    int startingPort = ((LRSServer)server).getStartingPortNumber();
	    int endingPort = ((LRSServer)server).getEndingPortNumber();
		int i=0;
		// The list shows at most 8 rows at once.
		int listSize = Math.min(endingPort-startingPort+1,8);
		portList = new List(listSize,false);
		// i moves forward for every port, including the skipped one, so item i of portsCH goes
		// with port startingPort+i; e.g. ports 1 to 4 with original port 2 add items 0, 2 and 3.
		for(int port=startingPort;port<=endingPort;port++) {
			if(port!=target) portList.add(portsCH.getItem(i));
			i++;
		}
		Panel
		southPanel = new Panel();
		try {
			okButton = createOkButton();
			cancelButton = createCancelButton();
		} catch (Exception e) { Debug.printStackTrace(e); }
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
		southPanel.add(okButton);
		southPanel.add(cancelButton);
		GridBagLayout gb = new GridBagLayout(); GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4,4,4,4);
		setLayout(gb);
		// The prompt fills rows 0 to 3, the list starts at row 4, and the buttons go below the
		// list.
		GBGridPage.setToGrid(this,gb,gbc,new Rectangle(0,0,2,4),mainPrompt,GridBagConstraints.CENTER,GridBagConstraints.NONE);
		GBGridPage.setToGrid(this,gb,gbc,new Rectangle(0,4,2,listSize),portList,GridBagConstraints.CENTER,GridBagConstraints.NONE);
		GBGridPage.setToGrid(this,gb,gbc,new Rectangle(0,5+listSize,2,listSize),southPanel,GridBagConstraints.CENTER,GridBagConstraints.NONE);
		this.pack();
	}
	
	//=======================================================================================================	
	public void buttonClicked(Object target, String actionCommand) {
		if(target==okButton) {
			// Without a selection OK only reports the error; the check at the end then leaves the
			// dialog open.
			if(portList.getSelectedIndex()<0) 
				ButtonDialog.Report(script.getScriptWindow(),"Error","You must select a port from the list of\nports to copy to. If you do not wish to\ncopy to a port, select the 'Cancel' button.");
			else {
				valid=true;
				// The port number is cut out of the selected entry's text.
				copyToPort = stripHeader(portList.getSelectedItem());
	 	    }
		} else if(target==cancelButton) {
			valid=false;			
		}
		// Cancel, OK with a selection, and any other target all close the dialog; only Cancel
		// changes valid to false.
		if(target!=okButton || portList.getSelectedIndex()>=0) close();
	}

	//=======================================================================================================	
	// Returns the second space-separated word of a list entry (the port number)
	private String stripHeader(String text) {
		// Example: "Port 5 Modem" gives "5"; text with no space gives null, and text with one
		// space gives everything after it.
		int marker = text.indexOf(' ');
		if (marker<0) return null;
		String temp = text.substring(marker+1,text.length()).trim();
		marker = temp.indexOf(' ');
		if (marker<0) return temp;
		return temp.substring(0,marker).trim();
	}

	//=======================================================================================================
	public boolean valid = false;
	/**
	 * valid stays false unless OK was pressed with a port selected; copyToPort is set only in that
	 * case.
	 */
	public String copyToPort;
	private IconButton okButton;
	private IconButton cancelButton;
	private List portList;
	private Script script;
}
