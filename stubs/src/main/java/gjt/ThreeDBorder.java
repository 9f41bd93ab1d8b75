// Stand-in for the Graphic Java Toolkit's gjt.ThreeDBorder (outside library, not available): a small
// working replacement written from its callers. A raised (or, after inset(), sunken) 3-D bevel.
package gjt;

import java.awt.Component;

public class ThreeDBorder extends Border {
   public ThreeDBorder(Component borderMe, int thickness) { this(borderMe, thickness, 0); }
   public ThreeDBorder(Component borderMe, int thickness, int gap) { super(borderMe, thickness, gap); }
}
