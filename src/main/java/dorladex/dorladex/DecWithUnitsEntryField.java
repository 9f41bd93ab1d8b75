/*
 * Wraps a TextField and a units Label in a left-aligned row and forwards text, focus and enabling
 * to the field.
 */
package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/** A decimal entry field with its units after it. Callers check the value with the TypeSpec. */
public class DecWithUnitsEntryField extends Panel {
   public DecWithUnitsEntryField(TypeSpec spec, int columns, String units) {
      super(new FlowLayout(FlowLayout.LEFT, 5, 0));
      field = new TextField(columns) {
         { enableEvents(AWTEvent.KEY_EVENT_MASK); }
         protected void processKeyEvent(KeyEvent e) {
            char c = e.getKeyChar();
            // Only typed printable characters other than digits are dropped; control keys such as
            // backspace (below space) and delete (127) pass through.
            if (e.getID() == KeyEvent.KEY_TYPED && c >= ' ' && c != 127 && !Character.isDigit(c)) e.consume();
            else super.processKeyEvent(e);
         }
      };
      add(field);
      add(new Label(units));
   }

   public String getText() {
      return field.getText();
   }

   public void setText(String s) {
      field.setText(s);
   }

   public void requestFocus() {
      field.requestFocus();
   }

   public void setEnabled(boolean b) {
      super.setEnabled(b);
      field.setEnabled(b);
   }

   private TextField field;
}
