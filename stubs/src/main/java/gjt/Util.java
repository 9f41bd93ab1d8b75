// Stand-in for the Graphic Java Toolkit's gjt.Util (outside library, not available): a small working
// replacement written from its callers (only getFrame is used).
package gjt;

import java.awt.Component;
import java.awt.Frame;

public class Util {
   /** The nearest Frame up the parent chain, or null. */
   public static Frame getFrame(Component c) {
      while (c != null && !(c instanceof Frame)) c = c.getParent();
      return (Frame) c;
   }
}
