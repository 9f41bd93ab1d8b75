/*
 * Loads the general TCP/IP settings from the server into the entry fields in setDefaults. It
 * checks them with the server's type specs and the address pool rules in validateInputs, and
 * writes them back in generateConfiguration. layoutPage must run first, because it creates every
 * field the other methods read. The pool is stored as a single string, either "none" or a start
 * and an end address separated by a space. A single address is written as the same address twice,
 * and setDefaults reads that form back as the 'to' checkbox cleared.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;
import java.util.StringTokenizer;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

/**
 * The <code>MaintTCPIPGeneralPage</code> class presents a set of
 * general TCP/IP configuration values and allows them to be changed.
 * @see dorladex.dorladex.ScriptPanel
 */

public final class MaintTCPIPGeneralPage extends Page {

	/**
	 * Lay out the page. Part of the <code>ScriptPanel</code> interface.
	 */

	public void layoutPage() {

		ipAddressEF = new IPAddressEntryField();
		netMaskEF = new IPAddressEntryField();
		domainTF = new TextField(20);
		hostLimitTF = new TextField(20);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);

		c.ipady = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;

		// REMAINDER gridwidth makes this prompt span the whole row, so the address fields below
		// start on a new row.
		LinkLabel prompt = new LinkLabel("Enter the <IPAddress|IP address> for this " + script.getFamily() + " and the <Netmask|network mask> for " + "its network:", 5, 2, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		// A width of 1 lets a label and its field share a row; the netmask field ends the row by
		// switching back to REMAINDER.
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;

		prompt = new LinkLabel("<IPAddress|IP address>:", 5, 10, 0);
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(ipAddressEF, c);
		add(ipAddressEF);

		prompt = new LinkLabel("<Netmask|network mask>:", 5, 10, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(netMaskEF, c);
		add(netMaskEF);

		prompt = new LinkLabel("Enter the default <IPDomain|domain name> suffix appended to names given to the IP name resolver:", 5, 0, 0);
		// A top inset of 10 separates each new prompt from the field above. It is reset to 0 for
		// the field so the field sits under its prompt; setConstraints takes the values current at
		// each call, so reusing c is fine.
		c.insets.top = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.insets.top = 0;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(domainTF, c);
		add(domainTF);

		prompt = new LinkLabel("Enter the <HostLimit|host limit> for Telnet hosts:", 5, 0, 0);
		c.insets.top = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.insets.top = 0;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(hostLimitTF, c);
		add(hostLimitTF);

		//-- Conditional panel to hold IP address pool.
		poolCP = new ConditionalPanel("Define IP Address Pool");

		LinkLabel ASPrompt = new LinkLabel("<AddressRange|IP Address\nRange Start>:", 2, 2, 0);
		addressStartEF = new IPAddressEntryField();
		LinkLabel AEPrompt = new LinkLabel("<AddressRange|IP Address\nRange End>:", 2, 2, 0);
		addressEndEF = new IPAddressEntryField();

		// When checked, the pool is a start-to-end range; when cleared, only the start address is
		// used.
		toCB = new JMCheckbox("to");

		poolCP.add(ASPrompt);
		poolCP.add(addressStartEF);
		poolCP.add(toCB);
		poolCP.add(AEPrompt);
		poolCP.add(addressEndEF);

		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(poolCP, c);
		add(poolCP);

		proxyCB = new JMCheckbox("Enable <ProxyArp|proxy ARP> on this " + super.server.getProductName());
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(proxyCB, c);
		add(proxyCB);
	}

	/** Determine the display name for this panel. Part of the <code>ScriptPanel</code> interface.
     *
     *  @return The display name for this panel.
     */

    public String getDisplayName() {
        // Returns an empty string rather than a title.
        return "";
    }


	/** Handle user actions. Part of the <code>ScriptPanel</code> interface.
	 */

	public void handleUserAction(Event evt) {
		if (evt.id == Event.ACTION_EVENT) {
			if (evt.target == toCB) {
				// The end address field is editable only while 'to' is checked.
				addressEndEF.setEnabled(toCB.getState());
			}
		}
	}

	/**
	 * Validate the user's input. Part of the <code>ScriptPanel</code> interface.
	 */

	public boolean validateInputs() {
		// The checks run in field order, and the first failure reports, focuses that field and
		// returns false, so later fields are not checked.
		if (!super.server.getTypeSpec("ip.address").check(ipAddressEF)) {
			TypeSpec.DisplayErrorDialog(window, "IP address");
			ipAddressEF.requestFocus();
			return false;
		}

		if (!super.server.getTypeSpec("ip.netmask").check(netMaskEF)) {
			TypeSpec.DisplayErrorDialog(window, "network mask");
			netMaskEF.requestFocus();
			return false;
		}

		if (!super.server.getTypeSpec("ip.domain").check(domainTF)) {
			TypeSpec.DisplayErrorDialog(window, "domain name");
			domainTF.requestFocus();
			domainTF.selectAll();
			return false;
		}

		if (!super.server.getTypeSpec("ip.host limit").check(hostLimitTF)) {
			TypeSpec.DisplayErrorDialog(window, "host limit");
			hostLimitTF.requestFocus();
			hostLimitTF.selectAll();
			return false;
		}

		// Pool addresses are only checked while the pool panel is switched on.
		if (poolCP.getState() == true) {
			String raStart = addressStartEF.getText();
			String raEnd = addressEndEF.getText();

			if (raStart.equals("0.0.0.0") || raStart.equals("255.255.255.255") ||
					(toCB.getState() && (raEnd.equals("0.0.0.0") || raEnd.equals("255.255.255.255")))) {
				ButtonDialog.Report(script.getScriptWindow(),
						"Address Pool Error",
						"The IP address range you entered is illegal.\n \nTo enter a range of IP addresses, enable the 'to' checkbox and enter the starting\nIP address in the first entry field and the ending IP address in the second one.\n \nTo enter a single IP address, disable the 'to' checkbox and enter the address in\nthe first entry field.");
				return false;
			}
		}

		return true;
	}

	/**
	 * Generate the configuration. Part of the <code>ScriptPanel</code> interface.
	 */

	public void generateConfiguration() {

		String range;

		// generate ip address pool setting
		if (poolCP.getState() == false) {
			// The literal "none" is also the marker setDefaults tests for.
			range = "none";
		} else {
			range = addressStartEF.getText();
			if (toCB.getState()) {
				range += " " + addressEndEF.getText();
			} else {
				range += " " + addressStartEF.getText();
			}
		}
		super.server.set("ip.ethernet.pool", range);

		// generate proxy arp setting
		super.server.set("ip.ethernet.proxy-arp", (proxyCB.getState() ? "Enabled" : "Disabled"));

		super.server.set("ip.address", ipAddressEF.getText());
		super.server.set("ip.netmask", netMaskEF.getText());
		super.server.set("ip.domain", domainTF.getText());
		super.server.set("ip.host limit", hostLimitTF.getText());

	}

	/** Initialize the values of this panel based on the server's values.
	 */

	public void setDefaults() {

		String first = null;
		String second = null;

		ipAddressEF.setText((String)super.server.get("ip.address"));
		netMaskEF.setText((String)super.server.get("ip.netmask"));
		domainTF.setText((String)super.server.get("ip.domain"));
		hostLimitTF.setText((String)super.server.get("ip.host limit"));
		// Only an exact, case-sensitive "Enabled" checks the box; any other value clears it.
		proxyCB.setState(((String)super.server.get("ip.ethernet.proxy-arp")).equals("Enabled"));

		// Trimming first keeps leading or trailing spaces from producing empty-looking input;
		// tokens are split on single spaces.
		String range = ((String)super.server.get("ip.ethernet.pool")).trim();
		StringTokenizer st = new StringTokenizer(range, " ");

		// if no usable pool is defined, disable the pool controls and return now
		if (range.equalsIgnoreCase("none") ||
				st.countTokens() < 1 ||
				st.countTokens() > 2) {
			// Reached for "none" in any case, an empty string, or more than two tokens, so the end
			// field is disabled and the pool panel switched off.
			toCB.setState(false);
			addressEndEF.setEnabled(toCB.getState());
			poolCP.setState(false);
			return;
		}

		// countTokens does not consume tokens, and here it is 1 or 2, so this branch always runs.
		if (st.countTokens() >= 1) {
			first = st.nextToken();
		}

		if (st.hasMoreTokens()) {
			second = st.nextToken();
		}

		addressStartEF.setText(first);

		if (second != null && !first.equalsIgnoreCase(second)) {
			addressEndEF.setText(second);
			toCB.setState(true);
		} else {
			toCB.setState(false);
		}

		// Sets the end field's enabled state directly to match the checkbox restored above.
		addressEndEF.setEnabled(toCB.getState());
		poolCP.setState(true);

	}

	private TextField domainTF, hostLimitTF;
	private IPAddressEntryField ipAddressEF,
								netMaskEF,
								addressStartEF,
								addressEndEF;
	private JMCheckbox toCB, proxyCB;
	private ConditionalPanel poolCP;
}
