package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/** A window showing a message while work goes on; its Cancel button (or closing it) sets cancelled(). */
public class StatusDialog extends Frame implements ActionListener {
   /**
    * Shows a message with a Cancel button. Pressing it or closing the window only sets a flag that
    * the working code polls through cancelled(), and the flag stays true once set. The window is
    * neither hidden nor disposed here.
    */
   public StatusDialog(int n, String title, String message) {
      super(title);
      setLayout(new BorderLayout(10, 10));
      setText(message);
      add("Center", text);
      Panel south = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
      south.add(button);
      add("South", south);
      button.addActionListener(this);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      pack();
      setLocationRelativeTo(null);
   }

   public boolean cancelled() {
      return cancelled;
   }

   public void setText(String message) {
      ButtonDialog.setLines(text, message);
      // Repacking is skipped until the frame is displayable, since the constructor packs once
      // after the layout is built.
      if (isDisplayable()) pack();
   }

   public void actionPerformed(ActionEvent e) {
      cancelled = true;
   }

   protected void processWindowEvent(WindowEvent e) {
      super.processWindowEvent(e);
      // Closing the window counts as pressing Cancel.
      if (e.getID() == WindowEvent.WINDOW_CLOSING) actionPerformed(null);
   }

   protected Panel text = new Panel();
   protected Button button = new Button("Cancel");
   private boolean cancelled;
}
