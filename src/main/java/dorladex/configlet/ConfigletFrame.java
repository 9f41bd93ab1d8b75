/*
 * Hosts the configlet in a titled window when the shell runs as an application, building,
 * initialising, starting and showing it in the constructor. Closing stops and destroys the
 * configlet, then exits the JVM.
 */
package dorladex.configlet;

import java.awt.BorderLayout;

import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMFrame;
import dorladex.dorladex.Script;

class ConfigletFrame extends JMFrame {
   public ConfigletFrame(boolean console) {
      super(
         null,
         null,
         Script.getApplicationName() + " (" + Version.value + ")",
         470,
         340);
      configlet = new Configlet(console);
      setLayout(new BorderLayout());
      add("Center", configlet);
      configlet.init();
      configlet.start();
      // The focus is on this frame, not on the prompt label, so the F5 to F8 shortcuts are heard here.
      addKeyListener(configlet);
      setVisible(true);
      toFront();
   }

   public boolean close() {
      configlet.stop();
      configlet.destroy();
      setVisible(false);
      dispose();
      System.exit(0);
      return true;
   }

   public void buttonClicked(Object target, String name) {
      // The close button ends the program; every other button goes to the configlet.
      if (target instanceof IconButton && target == configlet.getCloseButton()) {
         close();
      }
      else {
         configlet.buttonClicked(target, name);
      }
   }

   protected void handleActionKey(int keyCode) {
   }

   private Configlet configlet;
}
