/*
 * Shows a menu page with a prompt and a single icon button, and clicking that button hands control
 * to the SRVInterview sub-interview. The page has no inputs of its own, so validation always
 * passes and nothing is generated or defaulted.
 */
package dorladex.eps;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;

/**
 * Initial setup: the interviews of a print server. The only one is "Add New Service"
 * (SRVInterview).
 */
public final class InterviewSelect extends MenuPage {
	private IconButton serviceBtn;

	public void layoutMenuPage() {
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Label prompt = new Label("Click on one of the following buttons to select an interview wizard.", Label.LEFT);
		prompt.setFont(new Font("Helvetica", Font.PLAIN, 14));
		p.add(prompt);
		addTitle(p);
		try {
			// The button's image is looked up by name, and a missing image becomes an unchecked
			// exception that names this page class.
			serviceBtn = new IconButton("Add New Service", 4L, "eps", "AddServiceBM",
					"Add a new service (print queue) to\nthis " + script.getFamily() + ".");
		} catch (NoSuchImageException error) {
			throw new IllegalArgumentException(error + " in " + getClass().getName());
		}
		serviceBtn.setFont(new Font("Helvetica", Font.PLAIN, 12));
		addButton(serviceBtn);
	}

	public String getDisplayName() {
		return "Initial Setup Task Selection";
	}

	/**
	 * Only the service button is acted on; clicks from any other target are ignored.
	 */
	public void buttonClicked(Object target, String name) {
		if (target == serviceBtn) {
			Debug.report("FLOW", 6, "Switch to the Add New Service interview");
			setSubInterview("SRVInterview", null, false, false);
		}
	}

	/**
	 * Hides the window's left and right buttons for this page.
	 */
	public void setupWindow() {
		window.leftButton.setVisible(false);
		window.rightButton.setVisible(false);
	}

	public boolean validateInputs() {
		return true;
	}

	public void generateConfiguration() {
	}

	public void setDefaults() {
	}
}
