package dorladex.lsw;

import dorladex.dorladex.HelpDatabase;

public
class LSWHelpDatabase extends HelpDatabase
{

    public
    LSWHelpDatabase()
       {
        super();

        // If the LSW script uses the default page
        putLocal("LSW.dorladex.dorladex.ScriptPage1", "LSWScriptPage1.html");
        // If the LSW script uses a unique page.
        putLocal("dorladex.lsw.StatsScriptPanel", "StatsScriptPanel.html");
        // These keys must equal the class names passed by showHelp(getClass().getName()). Moving
        // or renaming a panel class needs the key changed too.
        putLocal("dorladex.lsw.ConfigScriptPanel", "ConfigScriptPanel.html");
       };

};
