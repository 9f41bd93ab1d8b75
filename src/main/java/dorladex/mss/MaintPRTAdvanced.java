/*
 * Advanced dialog for a serial port with four tabs, General, Characteristics, Terminal and
 * Dedicated/Preferred, each given by the name of its tab class. The constructor passes the script
 * to init, and restartPage restarts and then revalidates the dialog.
 */
package dorladex.mss;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

public final class MaintPRTAdvanced extends Advanced
  {  
    public MaintPRTAdvanced(Script _script)
      {
        init(_script, false);
      }
    
    public void restartPage()
      {
        restart();
        validate();
      }
    
    public void createTabs()			//## createTabs()
      {
        Debug.report("MaintPRTAdvanced.createTabs");    
        // Any exception while adding tabs is only reported through Debug; tabs added before it
        // stay in place.
        try {
          setTabRows(5);
          addTab("General", null, "MaintPRTAdvSerialGenTab");
          addTab("Characteristics", null, "MaintPRTAdvSerialCharTab");
          addTab("Terminal", null, "MaintPRTAdvSerialTermTab");
          addTab("Dedicated/Preferred", null, "MaintPRTAdvDedPrefTermTab");
        }
    catch (Exception ex) {
      Debug.printStackTrace(ex);
      }
      }
    
    public void generateConfiguration()
      {
        super.generateConfiguration();
      }
    
    /**
     * Replaces only the first occurrence of pattern; for example ("a-b-c", "-", "+") finds index 1
     * and gives "a+b-c". pattern must occur in source, since an index of -1 makes substring throw.
     */
    public static String replaceString(String source, String pattern,
        String replace)
      {
        int index = source.indexOf(pattern);
        return new StringBuffer(source.substring(0, index))
          .append(replace)
          .append(source.substring(index + pattern.length())).toString();
      }

}
