package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Base of the tool's dialogs. Clicks reach buttonClicked(target, label) both from ActionListeners
 * (actionPerformed) and as 1.0 events from buttons with no listener; link clicks from LinkLabels
 * reach linkClicked(target, key), which shows the script's help. Closing the window acts as the
 * cancel button when one is set, else calls close().
 */
public class JMDialog extends Dialog implements ActionListener {
   public JMDialog(Frame owner, String title, boolean modal, Script script, LauncherInterface app,
         boolean b1, boolean b2, int width, int height) {
      this((Window)owner, title, modal, script, width, height);
   }

   JMDialog(Window owner, String title, boolean modal, Script script, int width, int height) {
      super(owner, title, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
      this.script = script;
      setSize(width, height);
      setLocationRelativeTo(owner);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public void close() {
      setVisible(false);
      dispose();
   }

   public void buttonClicked(Object target, String name) {
   }

   public void linkClicked(Object target, String tag) {
      if (script != null) script.showHelp(tag);
   }

   public IconButton createOkButton() throws NoSuchImageException {
      return new IconButton(32L, "OK", "OK");
   }

   public IconButton createCancelButton() throws NoSuchImageException {
      return new IconButton(32L, "Cancel", "Cancel");
   }

   public void setCancelButton(IconButton b) {
      cancelButton = b;
   }

   public void actionPerformed(ActionEvent evt) {
      buttonClicked(evt.getSource(), evt.getActionCommand());
   }

   public boolean action(Event evt, Object arg) {
      if (evt.target instanceof LinkLabel) linkClicked(evt.target, (String)arg);
      else if (evt.target instanceof IconButton || evt.target instanceof Button) buttonClicked(evt.target, (String)arg);
      else return false;
      return true;
   }

   protected void processWindowEvent(WindowEvent e) {
      super.processWindowEvent(e);
      if (e.getID() != WindowEvent.WINDOW_CLOSING) return;
      if (cancelButton != null) buttonClicked(cancelButton, cancelButton.getLabel());
      else close();
   }

   protected Script script;
   private IconButton cancelButton;
}
