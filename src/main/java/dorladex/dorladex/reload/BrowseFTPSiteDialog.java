package dorladex.dorladex.reload;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.Script;

/**
 * Present a dialog box listing the firmware versions available on the
 * company's ftp site and let the user choose one to download.
 */
public class BrowseFTPSiteDialog extends JMDialog 
		implements ActionListener, ItemListener {
	/**
	 * Cache of old and beta entries, filled on the first check of othersCB and null until then. It
	 * lets later checks re-add them without another ftp fetch.
	 */
	private Vector others;
	private JMCheckbox othersCB;
	private Vector versions;
	private String resultURL;
	private IconButton okBTN;
	private IconButton cancelBTN;
	private List list;

	/**
     * Constructor for the BrowseFTPSite dialog box 
     * @param script The script whose default target the firmware is listed for
     */
    public BrowseFTPSiteDialog(Script script) {
        super(script.getScriptWindow(), 
			"Browse " + Script.getCompanyName() + " for " + 
			script.getProductName(script.defaultTarget) + " firmware",
		true,script,script.getApplication(),false, false,400,280);
		//	Use a border layout for the dialog
		setLayout(new BorderLayout(10,10));
		// Wrapped to 60 columns so the label does not widen the dialog.
		String info = Script.wrapText("Choose the version of firmware to download from "
			+ Script.getCompanyName() + " for your " 
			+ script.getProductName(script.defaultTarget) 
			+ " (they are listed from newest to oldest). Firmware version " 
			+ script.getServerSoftwareVersion(script.defaultTarget) 
			+ " is currently running on " 
			+ script.getServerName(script.defaultTarget) 
			+ " (each version is marked as being " 
			+ "older or newer than this).", 60);
		LinkLabel prompt = new LinkLabel(info, 5, 5, 0);
		add("North", prompt);
		
		//	Create the list and add it to the dialog
		Panel center = new Panel();
		center.setLayout(new BorderLayout(5,5));
		list = new List();
		list.setMultipleSelections(false);
		list.addActionListener(this);
		list.addItemListener(this);
		center.add("Center", list);

		//	Add the other releases checkbox
		othersCB = new JMCheckbox("Include old releases and beta releases in list");
		othersCB.addActionListener(this);
		others = null;
		center.add("South", othersCB);
		add("Center", center);
		
		//	Setup the dialog buttons
		try {
			cancelBTN = new IconButton(32L, "Cancel", "Cancel");
			okBTN = new IconButton(32L, "OK", "OK");
			Component leftSide[] = null;
			Component rightSide[] = { cancelBTN, okBTN };
            ButtonPanel bp = new ButtonPanel(false, leftSide, rightSide);
			add("South", bp);
			setCancelButton(cancelBTN);
        } catch (NoSuchImageException e) {
            Debug.printStackTrace(e);
        }
		okBTN.setEnabled(false);

		//	Populate the list of versions up on the ftp site
		versions = new Vector();
		// Only the main release directory picks a default selection; old and beta fetches pass
		// false.
		populateList(OEMInfo.getReleaseDirectoryName(), true, null);

		//	Finally, resize and display the dialog
		pack();
		setVisible(true);
	}
	
	/**
	 * Populate the dialog list box from the vector supplied.
	 */
	private void populateList(Vector others) {
		Enumeration e = others.elements();
		while (e.hasMoreElements()) {
			AvailableSysFile cur = (AvailableSysFile) e.nextElement();
			insertVersion(cur);
		}
	}
	
	/**
	 * Populate the list from the specified directory on the ftp site.
	 */
	private void populateList(String remotedir, boolean markNewest, Vector others) {
		int version = 0;
		//	Hourglass cursor
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String ftpsite = OEMInfo.getBaseFirmwareURL() + remotedir;
		String curVers = script.getServerSoftwareVersion(script.defaultTarget);
		try {
			String thisdir = ftpsite + "/" + 
				script.getFtpDirectoryName(script.defaultTarget) + "/";

			//	Get our ftp file list
			StringBuffer err = new StringBuffer();
			FTPDirectoryFetch fdf = new FTPDirectoryFetch();
			Vector fetch = fdf.doFetch(thisdir, err);
			if (fetch != null) {
				for (int i = 0; i < fetch.size(); ++i) {
					String vers = (String) fetch.elementAt(i);
					Debug.report("got version = " + vers);
					int dot = vers.lastIndexOf(".");
					if (dot < 0) continue;
					String versStr;
					if (vers.charAt(0) == 'v' || vers.charAt(0) == 'V') {
						versStr = "V";
					} else {
						versStr = "B";
					}
					// The first character is always dropped and replaced by "V" for a 'v' or 'V'
					// name, or "B" otherwise. For example, "v6.10" gives "V6/10". A name with no
					// '.' is skipped above.
					versStr = versStr + vers.substring(1, dot) + "/" + vers.substring(dot+1);
	                int comparison = Script.lantronixVersionCompare(versStr, curVers);
					String desc;
					if (comparison == 0) {
						desc = versStr + " [current version]";
					} else if (comparison < 0) {
						desc = versStr + " [older than " + curVers + "]";
					} else {
						desc = versStr + " [newer than " + curVers + "]";
					}
					AvailableSysFile icky = new AvailableSysFile();
					icky.description = desc;
					icky.version = versStr;
					String loc = script.getFirmwareSysFileName(script.defaultTarget);
					icky.url = thisdir + vers + "/" + loc;
					// Kept so the entry can be removed by identity when the checkbox is cleared.
					if (others != null) others.addElement(icky);
					insertVersion(icky);
					version = i + 1;
				}
				//	Select the newest release ('V') version, or the first entry if there is none
				if (markNewest) {
					// versions is sorted newest first, so the first 'V' entry is the newest
					// release. If there is none, index 0 is chosen.
					if (versions.size() > 0) {
						int pos;
						for (pos = 0; pos < versions.size(); ++pos) {
							AvailableSysFile av = (AvailableSysFile) versions.elementAt(pos);
							if (av.version.charAt(0) == 'V') break;
						}
						if (pos == versions.size()) {
							pos = 0;
						}
						list.select(pos);
						okBTN.setEnabled(true);
					} else {
						okBTN.setEnabled(false);
					}
				}
			}
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}
		//	Normal cursor
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * versions and the list box are kept in the same newest-first order, because buttonClicked
	 * maps the selected list index straight into versions. Returns false, adding nothing, when an
	 * equal version is already present.
	 */
	protected boolean insertVersion(AvailableSysFile newOne) {
		int pos;
		for (pos = 0; pos < versions.size(); ++pos) {
			AvailableSysFile cur = (AvailableSysFile) versions.elementAt(pos);
			int c = Script.lantronixVersionCompare(newOne.version, cur.version);
			if (c == 0) return false;
			if (c > 0) break;
		}
		list.addItem(newOne.description, pos);
		versions.insertElementAt(newOne, pos);
		return true;
	}

	protected void addRemoveOthers() {
		// Unchecked: remove every cached entry. Cached entries that were rejected as duplicates
		// are not in versions, so removing them does nothing.
		if (!othersCB.getState()) {
			Enumeration e = others.elements();
			while (e.hasMoreElements()) {
				removeSysFile((AvailableSysFile) e.nextElement());
			}
			if (list.getSelectedIndex() == -1) {
				list.select(0);
			}
			return;
		}
		// Old and beta directories are fetched only on the first check; later checks re-insert the
		// cached entries.
		if (others == null) {
			others = new Vector();
			populateList(OEMInfo.getOldReleaseDirectoryName(), false, others);
			populateList(OEMInfo.getBetaDirectoryName(), false, others);
		} else {
			populateList(others);
		}
	}

	protected void removeSysFile(AvailableSysFile toDel) {
		for (int i = 0; i < versions.size(); ++i) {
			AvailableSysFile cur = (AvailableSysFile) versions.elementAt(i);
			// Compares by identity, so only the exact object stored by insertVersion matches.
			if (cur == toDel) {
				list.delItem(i);
				versions.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * Act on messages sent to the dialog.  Looks for notice of OK or CANCEL
	 * buttons pressed and acts accordingly.
	 */
	public void actionPerformed( ActionEvent evt ) {
		if (evt.getSource() == list) {
			// Enter or a double-click on a list entry acts like OK.
			buttonClicked(okBTN, null);
		} else if (evt.getSource() == othersCB) {
			addRemoveOthers();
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
		} else if (evt.getStateChange() == ItemEvent.DESELECTED) {
			okBTN.setEnabled(false);
		}
	}

	/**
	 * Act on buttons pressed in the dialog.
	 */
	public void buttonClicked(Object o, String s) {
		if (o == okBTN) {
			// With no selection, OK returns a null URL, just as Cancel does.
			if (list.getSelectedIndex() >= 0) {
				resultURL = ((AvailableSysFile)versions.elementAt(list.getSelectedIndex())).url;
			} else resultURL = null;
		} else if (o == cancelBTN) resultURL = null;
		setVisible(false);
		dispose();
	}

	/**
	 * Return the result user selection.  This string will be the URL of the
	 * firmware file to download or null if the user pressed cancel.
	 */
	public String getResultURL() { return resultURL; }
}
