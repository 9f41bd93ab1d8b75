package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;

/**
 * A text field for a dotted IP address. Keys or text that cannot be (the start of) an address,
 * such as a fifth part or a part over 255, are refused. getText() gives "0.0.0.0" when empty.
 */
public class IPAddressEntryField extends TextField {
   private String last = "";

   public IPAddressEntryField() {
      super(15);
      enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.TEXT_EVENT_MASK);
   }

   public String getText() {
      String s = super.getText().trim();
      return s.length() == 0 ? "0.0.0.0" : s;
   }

   public void setText(String s) {
      if (s == null || !partial(s.trim())) Debug.report("IP address " + s + " refused");
      else { super.setText(s.trim()); last = s.trim(); }
   }

   /** The four parts of the address (missing parts are 0). */
   public int[] getValues() {
      int[] v = new int[4];
      String[] p = getText().split("\\.");
      for (int i = 0; i < 4 && i < p.length; i++)
         if (p[i].length() > 0) v[i] = Integer.parseInt(p[i]);
      return v;
   }

   /** True when s is an address or the start of one. */
   static boolean partial(String s) {
      String[] p = s.split("\\.", -1);
      if (p.length > 4) return false;
      for (int i = 0; i < p.length; i++)
         if (!p[i].matches("[0-9]{0,3}") || (p[i].length() > 0 && Integer.parseInt(p[i]) > 255)) return false;
      return true;
   }

   protected void processKeyEvent(KeyEvent e) {
      char c = e.getKeyChar();
      if (e.getID() == KeyEvent.KEY_TYPED && c >= ' ' && c != 127) {
         String t = super.getText();
         int a = Math.min(getSelectionStart(), t.length()), b = Math.max(Math.min(getSelectionEnd(), t.length()), a);
         if (!partial(t.substring(0, a) + c + t.substring(b))) { e.consume(); return; }
      }
      super.processKeyEvent(e);
   }

   protected void processTextEvent(TextEvent e) {
      String t = super.getText();
      if (!partial(t.trim())) { super.setText(last); return; }
      last = t;
      super.processTextEvent(e);
   }
}
