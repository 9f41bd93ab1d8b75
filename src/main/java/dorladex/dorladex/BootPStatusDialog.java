package dorladex.dorladex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

/**
 * The progress window of an IP address assignment: a message and a progress bar. Until done() its
 * button cancels; done(true) turns it into a Close button, done(false) closes the window at once.
 */
public class BootPStatusDialog extends StatusDialog {
   public BootPStatusDialog(Frame parent, int n, String title, String text) {
      super(n, title, text);
      add("North", therm);
      pack();
      setLocationRelativeTo(parent);
   }

   public void setTherm(int percent) {
      therm.percent = percent;
      therm.repaint();
   }

   public void setButtonEnabled(boolean b) {
      button.setEnabled(b);
   }

   public void done(boolean keep) {
      finished = true;
      if (!keep) { setVisible(false); dispose(); }
      else button.setLabel("Close");
   }

   public void actionPerformed(ActionEvent e) {
      if (!finished) super.actionPerformed(e);
      else { setVisible(false); dispose(); }
   }

   private boolean finished;
   private Therm therm = new Therm();

   private static class Therm extends Canvas {
      int percent;

      public void paint(Graphics g) {
         Dimension d = getSize();
         g.setColor(Color.blue);
         g.fillRect(1, 1, (d.width - 2) * percent / 100, d.height - 2);
         g.setColor(Color.black);
         g.drawRect(0, 0, d.width - 1, d.height - 1);
      }

      public Dimension getPreferredSize() {
         return new Dimension(300, 20);
      }
   }
}
