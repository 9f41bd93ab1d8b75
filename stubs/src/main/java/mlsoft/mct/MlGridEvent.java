// Stand-in for the Microline Component Toolkit's MlGridEvent (outside library, not available): a small
// working replacement written from its callers. An AWT 1.0 event posted by MlGrid; row/column with
// their types (0 heading, 1 content).
package mlsoft.mct;

import java.awt.Event;

public class MlGridEvent extends Event {
   public static final int DESELECT_ALL = 5005, EDIT_COMPLETE = 5008, CELL_FOCUS_IN = 5014,
      SELECT_COLUMN = 5015, SELECT_ROW = 5016;
   public int row, column, rowType, columnType;

   public MlGridEvent(Object target, int id, int rowType, int row, int columnType, int column) {
      super(target, id, null);
      this.rowType = rowType;
      this.row = row;
      this.columnType = columnType;
      this.column = column;
   }
}
