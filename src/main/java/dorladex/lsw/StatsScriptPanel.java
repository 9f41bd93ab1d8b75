/*
 * Shows a StatPanel for the script's default target inside the script window. It turns the exit
 * button into a Menu button and looks up help by its own class name.
 */
package dorladex.lsw;

import java.awt.BorderLayout;

import dorladex.dorladex.CustomScriptPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

public
class StatsScriptPanel extends CustomScriptPanel
{
StatPanel statPanel;

    public
    void
    layoutPanel()
       {
        // The panel is built once, from the default target's address, product name and auth info.
        // Later calls reuse it but add it to the center again.
        if (statPanel == null)
            statPanel = new StatPanel(script.getServerIPAddress(script.defaultTarget), 
                                      script.getProductName(script.defaultTarget),
                                      script.getAuthInfo(script.defaultTarget));
        setLayout(new BorderLayout());
        add("Center", statPanel);
       };


    
    public
    void
    setupWindow()
       {
        window.exitButton.setEnabled(true);
        window.exitButton.setLabel("Menu");
        // A missing image is only logged, and the button is still shown.
        try {window.exitButton.setImage(Script.getImage("Menu"));
            } catch (NoSuchImageException e) {Debug.printStackTrace(e);};;
        window.exitButton.setVisible(true);
        window.exitButton.invalidate();
       };


public
void
displayed()
   {
    Debug.report("StatsScriptPanel Displayed!");
   };

public 
void
undisplayed()
   {
    Debug.report("StatsScriptPanel Undisplayed!");
    statPanel.stopAll();
   };

public 
void
helpButtonCallback()
   {
    // The class name is the help key, which LSWHelpDatabase maps to StatsScriptPanel.html.
    script.showHelp(getClass().getName());
   };

};
