package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;

/**
  *
  * Defines the page from which selection of a statistical page can be made.
  *
  **/
public final class StatsMainPage extends MenuPage {

    /**
     * Both navigation buttons are enabled on this page.
     */
    public void setupWindow () {

        window.leftButton.setEnabled (true);
	window.rightButton.setEnabled (true);
        window.validate ();
    }

    public boolean validateInputs () { return true; }

    public String getDisplayName () { return null; }

    public void generateConfiguration () { }

    public void setDefaults () { }

    public void layoutMenuPage () {

	// Create the title.
	Panel p = new Panel ();
	p.setLayout (new FlowLayout (FlowLayout.LEFT, 0, 0));
	Label prompt = new Label ("Select a statistics/monitoring tool by clicking on one of the buttons below.", Label.LEFT);
	prompt.setFont (new Font ("Helvetica", Font.PLAIN, 14));
	p.add (prompt);
	addTitle (p);

	// Create buttons.
	btn = new IconButton [btnIcons.length];
	Font f = new Font ("Helvetica", Font.PLAIN, 12);

	try {
	    // A missing image stops the loop and leaves the later btn entries null. Comparing the
	    // target against a null entry in buttonClicked is harmless.
	    for (int i = 0; i < btnIcons.length; i++) {
		btn [i] = new IconButton (btnTitles [i], 4L, "lrs", btnIcons [i], btnPrompts [i]);
		btn [i].setFont (f);
		addButton (btn [i]);
	    }
	} catch (NoSuchImageException e) {
	    Debug.printStackTrace (e);
	}
    }

    public void buttonClicked (Object target, String name) {

	for (int i = 0; i < btn.length; i++) {
	    if (target == btn [i]) {
	        String pageName = btnPages [i];
		// A leading "~" names an index into the window tables instead of a page.
		if (pageName.startsWith ("~")) {
		    // "~2" selects entry 2 of btnWinTitles and btnWinPages. Both tables are null, so no
		    // btnPages entry may start with "~" while they stay null.
		    Integer winIndex = new Integer (pageName.substring (1));
                    script.createWindow (btnWinTitles [winIndex.intValue()],
					 btnWinPages [winIndex.intValue()]);
		} else {
		    try {
			// A failed page change is only logged, and the current page stays shown.
			changeStatisticsPage (pageName);
		    } catch (Exception e) {
			Debug.printStackTrace (e);
		    }
		} 
		// Button targets are distinct, so the search stops at the first match.
		break;
	    }
	}
    }

    // Icons for the buttons.
    private static String [] btnIcons = new String [] {
        "ProtocolUseBM",
	"SiteBWBM",
	"PortBWBM",
        "PortSumBM"
    };
    
    // Prompts for the buttons.
    private static String [] btnPrompts = new String [] {
        "Click here to display a pie graph\ndepicting protocol usage.",
	"Click here to display site bandwidth.",
	"Click here to display port bandwidth\non desired serial ports.",
        "Click here to display a summary table\nserial port status."
    };

    // Titles for main buttons.
    private static String [] btnTitles = new String [] {
        "Protocol Traffic on Ethernet",
	"Active Site Bandwidth",
	"Selected Serial Ports' Bandwidth",
        "Serial Port Status Table"
    };

    // Pages for the main buttons.
    private static String [] btnPages = new String [] {
        "StatsProtocolUsePage",
	"StatsSiteBandwidthPage",
	"StatsPortBandwidthPage",
        "StatsPortSummaryPage"
    };

    // Titles to create windows for.
    private static String [] btnWinTitles = null;

    // Pages to create windows with.
    private static String [] btnWinPages = null;

    // Buttons for the menu page.
    private IconButton [] btn;
}
