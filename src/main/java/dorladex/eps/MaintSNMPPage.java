/*
 * Passes layoutTable the prompt, the "snmp" node, its "access" child and the column headings. It
 * also passes one editor per column: a text field for the community and a none/read/readwrite
 * choice.
 */
package dorladex.eps;

import java.awt.Component;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;

/**
 * Edits the SNMP communities and their access.
 */
public final class MaintSNMPPage extends MaintKeysPage {
	public void layoutPage() {
		JMChoice access = new JMChoice();
		access.add("none");
		access.add("read");
		access.add("readwrite");
		layoutTable("The <MaintSNMPPageDesc|SNMP communities> of this " + script.getFamily() + " and the access each gives:",
				"snmp", new String[] {"access"}, new String[] {"Community", "Access"},
				new Component[] {new TextField(16), access});
	}

	public String getDisplayName() {
		return "SNMP Communities";
	}
}
