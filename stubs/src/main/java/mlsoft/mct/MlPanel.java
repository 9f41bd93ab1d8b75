// Stand-in for the Microline Component Toolkit's MlPanel (outside library, not available): a small
// working replacement written from its callers. The base Panel of the toolkit's widgets; resources are
// set with setValues. It has no licence mechanism: enable(key) accepts anything.
package mlsoft.mct;

import java.awt.Panel;

public class MlPanel extends Panel {
   public void enable(Object key) {}
   public void setValues(MlResources r) {}
   public void setValue(String name, boolean value) {
      MlResources r = new MlResources();
      r.add(name, value);
      setValues(r);
   }
   public int getIntValue(String name) { return 0; }
   static int intOr(Object o, int dflt) { return o instanceof Integer ? ((Integer) o).intValue() : dflt; }
}
