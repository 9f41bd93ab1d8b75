package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Base of the tool's windows. Clicks reach buttonClicked(target, label) both from ActionListeners
 * and as 1.0 events from buttons with no listener; link clicks reach linkClicked(target, key),
 * which shows the script's help. Closing the window calls close(); function keys go to
 * handleActionKey.
 */
public class JMFrame extends Frame implements ActionListener {
   public JMFrame(Script script, LauncherInterface app, String title, int width, int height) {
      super(title);
      this.script = script;
      this.app = app;
      setSize(width, height);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   protected boolean close() {
      setVisible(false);
      dispose();
      return true;
   }

   public void buttonClicked(Object target, String name) {
   }

   public void linkClicked(Object target, String tag) {
      if (script != null) script.showHelp(tag);
   }

   protected void handleActionKey(int keyCode) {
   }

   public void actionPerformed(ActionEvent evt) {
      buttonClicked(evt.getSource(), evt.getActionCommand());
   }

   public boolean handleEvent(Event evt) {
      if (evt.id != Event.KEY_ACTION) return super.handleEvent(evt);
      handleActionKey(evt.key);
      return true;
   }

   public boolean action(Event evt, Object arg) {
      if (evt.target instanceof LinkLabel) linkClicked(evt.target, (String)arg);
      else if (evt.target instanceof IconButton || evt.target instanceof Button) buttonClicked(evt.target, (String)arg);
      else return false;
      return true;
   }

   protected void processWindowEvent(WindowEvent e) {
      super.processWindowEvent(e);
      if (e.getID() == WindowEvent.WINDOW_CLOSING) close();
   }

   protected Script script;
   protected LauncherInterface app;
}
