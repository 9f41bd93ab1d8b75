// Stand-in for the Microline Component Toolkit's MlTreeEvent (outside library, not available): a small
// working replacement written from its callers. The ACTION_EVENT an MlTree posts when a row is chosen;
// row is the row's index in the order the rows were added.
package mlsoft.mct;

import java.awt.Event;

public class MlTreeEvent extends Event {
   public int row;

   public MlTreeEvent(Object target, int row) {
      super(target, ACTION_EVENT, null);
      this.row = row;
   }
}
