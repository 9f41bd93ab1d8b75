/*
 * Gathers the shell version and build, the Java and OS versions, the window class name, the
 * console text and, only when a script is given, the unit's product and server version into one
 * string. It then shows that string read-only in a new frame, with the support address above it.
 */
package dorladex.dorladex;

import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * F6: a window with a report for technical support (versions, system, unit and the console text).
 */
public class Support {
   public static void doReport(Script script, LauncherInterface app, String className) {
      StringBuffer b = new StringBuffer();
      b.append(app.getShellName() + " " + app.getVersion() + " build " + app.getBuildNumber() + "\n");
      b.append("Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name")
         + " " + System.getProperty("os.version") + "\n");
      b.append("Window: " + className + "\n");
      if (script != null) {
         b.append("Unit: " + script.getProductName(script.defaultTarget) + " "
            + script.getServerSoftwareVersion(script.defaultTarget) + "\n");
      }
      b.append("\nConsole:\n" + ConsolePrintStream.getText());

      final Frame f = new Frame("Support Report");
      f.add("North", new Label("Please send this report to " + OEMInfo.getTechSupportAddress()));
      TextArea area = new TextArea(b.toString(), 25, 80);
      area.setEditable(false);
      f.add("Center", area);
      // Each call opens its own frame, and closing that frame disposes only it.
      f.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            f.dispose();
         }
      });
      f.pack();
      f.setVisible(true);
   }
}
