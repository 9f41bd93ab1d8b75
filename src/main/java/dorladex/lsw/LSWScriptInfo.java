package dorladex.lsw;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

public
class LSWScriptInfo extends ScriptInfo
{

    public
    String
    getOnlineHelpURLSuffix()
       {
        return(null);
       };

    /**
     * Gets the icon's image filename.
     */

    public
    String
    getIconName()
       {return("LSW");};

    /**
     * Gets the icon's label.
     */

    public
    String
    getIconLabel()
       {return("Switches");};

    public
    String
    getIconBalloonString()
    {
        // The embedded newline splits the balloon into two lines. The company name is fetched on
        // each call.
        return(
            "Click here to manage a " + OEMInfo.getCompanyName() + "\n" +
            "Switch (" +  "LSW8).");
    }

    /**
     * Return an enumeration string naming the device class.
     */
public
String
getFamilyName()
{
	return("LSW");
};

/** Return the directory in which class files are found.
  *
  */
public
String
getDirectoryName()
{
	// This matches the last segment of the package dorladex.lsw.
	return("lsw");
}

/** Return TRUE if the associated agent supports discovery.
  */

public
boolean
supportsIPDiscovery()
{
	// Discovery is reported as unsupported for this device family.
	return(false);
}

    /**
     * Gets the position that this Script will sort relative to other Scripts
     * in the IconObjectContainer.
     */

    public
    int
    getOrderWeight()
        {return(25);};
};
