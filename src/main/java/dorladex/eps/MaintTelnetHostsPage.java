/*
 * Passes layoutTable the "telnet host" node with its "address" child and the Host and Address
 * headings. Its column editors are a text field and an IP address field.
 */
package dorladex.eps;

import java.awt.Component;
import java.awt.TextField;

import dorladex.dorladex.IPAddressEntryField;

/**
 * Edits the telnet host list: host names and their IP addresses.
 */
public final class MaintTelnetHostsPage extends MaintKeysPage {
	public void layoutPage() {
		layoutTable("The <MaintTelnetHostsPageDesc|telnet hosts> that users of this " + script.getFamily() + " can name:",
				"telnet host", new String[] {"address"}, new String[] {"Host", "Address"},
				new Component[] {new TextField(16), new IPAddressEntryField()});
	}

	public String getDisplayName() {
		return "Telnet Hosts";
	}
}
