package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/** A text field for an ethernet address, six hex bytes joined by '-' or ':'. */
public class EnetAddressEntryField extends TextField {
   public EnetAddressEntryField() {
      super(17);
      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   /** The six bytes of the address (missing or bad parts are 0). */
   public int[] getValues() {
      int[] v = new int[6];
      String[] p = getText().trim().split("[-:]");
      for (int i = 0; i < 6 && i < p.length; i++)
         try { v[i] = Integer.parseInt(p[i], 16) & 0xff; } catch (NumberFormatException e) {}
      return v;
   }

   protected void processKeyEvent(KeyEvent e) {
      char c = e.getKeyChar();
      if (e.getID() == KeyEvent.KEY_TYPED && c >= ' ' && c != 127 && Character.digit(c, 16) < 0 && c != '-' && c != ':') {
         e.consume();
         return;
      }
      super.processKeyEvent(e);
   }
}
