// Stand-in for the Graphic Java Toolkit's gjt.EtchedBorder (outside library, not available): a small
// working replacement written from its callers. An etched line around the component.
package gjt;

import java.awt.Component;

public class EtchedBorder extends Border {
   public EtchedBorder(Component borderMe, int thickness) { this(borderMe, thickness, 0); }
   public EtchedBorder(Component borderMe, int thickness, int gap) {
      super(borderMe, thickness, gap);
      etched = true;
   }
}
