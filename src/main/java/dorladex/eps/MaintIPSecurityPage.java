package dorladex.eps;

import java.awt.Component;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;

/**
 * Edits the IP security table: per address and mask, whether incoming and outgoing TCP/IP
 * connections are allowed.
 */
public final class MaintIPSecurityPage extends MaintKeysPage {
	public void layoutPage() {
		layoutTable("The <MaintIPSecurityPageDesc|IP security> table restricts TCP/IP connections to and from\n" +
				"the addresses that each entry's address and mask select:",
				"ip.security", new String[] {"mask", "incoming", "outgoing"},
				new String[] {"Address", "Mask", "Incoming", "Outgoing"},
				new Component[] {new IPAddressEntryField(), new IPAddressEntryField(),
						new JMCheckbox("Allowed"), new JMCheckbox("Allowed")});
	}

	public String getDisplayName() {
		return "IP Security";
	}
}
