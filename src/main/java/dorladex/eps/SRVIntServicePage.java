/*
 * Collects the start-of-job and end-of-job strings and four on/off characteristics for the service
 * named on the previous page, then leads on to SRVIntPortsPage. Every server key it reads or
 * writes is built from the SRVServiceName database entry, so that entry must exist before
 * setDefaults or generateConfiguration runs. setDefaults loads current values from those keys,
 * validateInputs checks both strings, and generateConfiguration writes them back with summary rows
 * before calling generateAdvancedConfiguration. The button opens the SRVIntServiceAdv advanced
 * page.
 */
package dorladex.eps;

import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class SRVIntServicePage extends GBRelativePage {
	private TextField sojTF, eojTF;
	private JMCheckbox bannerCB, binaryCB, formfeedCB, postscriptCB;
	private IconButton advancedBTN;

	public void layoutPage() {
		server.getProductName();

		sojTF = new TextField(32);
		eojTF = new TextField(32);
		bannerCB = new JMCheckbox("<Banner|Banner>"); //$NON-NLS-1$
		binaryCB = new JMCheckbox("<Binary|Binary>"); //$NON-NLS-1$
		formfeedCB = new JMCheckbox("<Formfeed|Formfeed>"); //$NON-NLS-1$
		postscriptCB = new JMCheckbox("<Postscript|Postscript>"); //$NON-NLS-1$

		c.ipady = 2;

		addLinePrompt("Enter a <SOJ|Start-of-job (SOJ)> string and an <EOJ|End-of-job (EOJ)> string for\n" + //$NON-NLS-1$
				"the new service:", c.CENTER); //$NON-NLS-1$
		addLeftPrompt("SOJ:");
		addRightComponent(sojTF);
		addLeftPrompt("EOJ:");
		addRightComponent(eojTF);

		addLinePrompt("Select which characteristics you want enabled for this service:", c.CENTER); //$NON-NLS-1$

		// A right inset of 25 spaces out the first three checkboxes; it is reset to 0 before
		// postscriptCB, which is placed as the right component and so gets no extra gap.
		c.insets.right = 25;
		addCenterComponent(bannerCB);
		addCenterComponent(binaryCB);
		addCenterComponent(formfeedCB);
		c.insets.right = 0;
		addRightComponent(postscriptCB);

		// If the advanced button cannot be made, the failure is only reported and the page is laid
		// out without it.
		try {
			advancedBTN = getDefaultAdvancedButton("Advanced Characteristics...");
			addLineComponent(advancedBTN, c.CENTER);
		} catch (Exception e) {
			Debug.report("SRV Service page: Failed to add advanced button.");
		}
	}

	public String getDisplayName() {
		return "Service Characteristics Setup";
	}

	public Page nextPage() {
		return super.getPage("SRVIntPortsPage");
	}

	public boolean validateInputs() {
		// The start-of-job string is checked first; when both are invalid only its error is shown,
		// and the end-of-job check runs on the next attempt.
		if (!server.getTypeSpec("service.soj").check(sojTF)) {
			TypeSpec.DisplayErrorDialog(window, "start-of-job string");
			sojTF.requestFocus();
			sojTF.selectAll();
			return false;
		}
		if (!server.getTypeSpec("service.eoj").check(eojTF)) {
			TypeSpec.DisplayErrorDialog(window, "end-of-job string");
			eojTF.requestFocus();
			eojTF.selectAll();
			return false;
		}

		return true;
	}

	public void generateConfiguration() {
		String pageName = getClass().getName();
		// Reads the name that SRVIntGeneralPage stored, so for a service named lab the keys below
		// become service.lab.soj, service.lab.eoj and so on.
		String serviceName = server.getItemFromDatabase("SRVServiceName");
		String val; // temp for below calculations
		int ref;

		server.addSummaryHeader(0, "Service Characteristics", pageName);

		val = sojTF.getText();
		server.set("service." + serviceName + ".soj", val);
		ref = server.addSummaryValue(1, "SOJ", val, pageName);
		server.addFocusAction(ref, sojTF);

		val = eojTF.getText();
		server.set("service." + serviceName + ".eoj", val);
		ref = server.addSummaryValue(1, "EOJ", val, pageName);
		server.addFocusAction(ref, eojTF);

		// now add details
		val = (bannerCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".banner", val);
		server.addSummaryValue(1, "Banner", val, pageName);
		val = (binaryCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".binary", val);
		server.addSummaryValue(1, "Binary", val, pageName);
		val = (formfeedCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".formfeed", val);
		server.addSummaryValue(1, "Formfeed", val, pageName);
		val = (postscriptCB.getState() ? "Enabled" : "Disabled");
		server.set("service." + serviceName + ".postscript", val);
		server.addSummaryValue(1, "Postscript", val, pageName);

		generateAdvancedConfiguration();
	}

	public void setDefaults() {
		String serviceName = server.getItemFromDatabase("SRVServiceName");
		String base = "service." + serviceName + ".";

		// A missing key raises NoSuchKeyNodeError and silently ends loading. Controls set before
		// that key keep their loaded values, and the rest keep what they held. A checkbox is
		// turned on only for the value Enabled, in any letter case.
		try {
			sojTF.setText((String) server.get(base + "soj"));
			eojTF.setText((String) server.get(base + "eoj"));
			bannerCB.setState(((String) server.get(base + "banner")).equalsIgnoreCase("Enabled"));
			binaryCB.setState(((String) server.get(base + "binary")).equalsIgnoreCase("Enabled"));
			formfeedCB.setState(((String) server.get(base + "formfeed")).equalsIgnoreCase("Enabled"));
			postscriptCB.setState(((String) server.get(base + "postscript")).equalsIgnoreCase("Enabled"));
		} catch (NoSuchKeyNodeError e) {
		}
	}

	public void buttonClicked(Object obj, String id) {
		// obj and id are not examined, so any click routed here opens SRVIntServiceAdv; a failure
		// is logged with its stack trace rather than thrown.
		try {
			setAdvancedPage("SRVIntServiceAdv");
		} catch (Exception e) {
			Debug.report("SRVIntServicePage.buttonClicked: Unable to start advanced page: " + e);
			Debug.printStackTrace(e);
		}
	}
}
