package dorladex.dorladex;

import java.net.URL;
import java.util.Vector;

/**
 * What a script and the core windows need from the shell that started them (Configlet).
 */
public interface LauncherInterface {
   public void showDocument(URL url, String windowName);

   public void showDocument(URL url);

   public URL getDocumentBase();

   public URL getCodeBase();

   public Preferences getPreferences();

   public void newAuthInfo(String server, Vector authInfo);

   public String getVersion();

   public long getBuildNumber();

   public String getShellName();

   public boolean hasLogoIconButton();

   public String getDefaultHelpURLPrompt();

   public ScriptInfo[] getScriptInfoList();
}
