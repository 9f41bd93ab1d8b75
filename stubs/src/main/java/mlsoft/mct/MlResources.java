// Stand-in for the Microline Component Toolkit's MlResources (outside library, not available): a small
// working replacement written from its callers. An ordered name -> value set; adding a name again
// overwrites its value.
package mlsoft.mct;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class MlResources {
   Vector names = new Vector(), values = new Vector();

   public void add(String name, Object value) {
      int i = names.indexOf(name);
      if (i < 0) { names.addElement(name); values.addElement(value); }
      else values.setElementAt(value, i);
   }
   public void add(String name, int value) { add(name, (Object) Integer.valueOf(value)); }
   public void add(String name, boolean value) { add(name, (Object) Boolean.valueOf(value)); }
   public void add(String name, String value) { add(name, (Object) value); }
   public void add(String name, Color value) { add(name, (Object) value); }
   public void add(String name, Font value) { add(name, (Object) value); }
   public void clear() { names.removeAllElements(); values.removeAllElements(); }
   Object get(String name) {
      int i = names.indexOf(name);
      return i < 0 ? null : values.elementAt(i);
   }
}
