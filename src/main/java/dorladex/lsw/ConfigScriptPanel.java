/*
 * Shows a ConfigPanel for the script's default target inside the script window. It turns the exit
 * button into a Menu button and looks up help by its own class name.
 */
package dorladex.lsw;

import java.awt.BorderLayout;

import dorladex.dorladex.CustomScriptPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

public
class ConfigScriptPanel extends CustomScriptPanel
{
ConfigPanel configPanel;

    public
    void
    layoutPanel()
       {
        // The panel is built once, from the default target's address, product name and auth info.
        // Later calls reuse it but add it to the center again.
        if (configPanel == null)
            configPanel = new ConfigPanel(script.getServerIPAddress(script.defaultTarget),
                                          script.getProductName(script.defaultTarget),
                                          script.getAuthInfo(script.defaultTarget));
        setLayout(new BorderLayout());
        add("Center", configPanel);
       };


    
    public
    void
    setupWindow()
       {
        window.exitButton.enable();
        window.exitButton.setLabel("Menu");
        // A missing image is only logged, and the button is still shown.
        try {window.exitButton.setImage(Script.getImage("Menu"));
            } catch (NoSuchImageException e) {Debug.printStackTrace(e);};;
        window.exitButton.show();
        window.exitButton.invalidate();
       };


public
void
displayed()
   {
    Debug.report("ConfigScriptPanel Displayed!");
   };

public 
void
undisplayed()
   {
    Debug.report("ConfigScriptPanel Undisplayed!");
    configPanel.stopAll();
   };

public 
void
helpButtonCallback()
   {
    // The class name is the help key, which LSWHelpDatabase maps to ConfigScriptPanel.html.
    script.showHelp(getClass().getName());
   };

};
