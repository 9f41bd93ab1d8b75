/*
 * Wraps an MlGrid configured through MlResources with columns, widths, an optional heading row and
 * a selection policy. Rows are added and removed through methods that also keep the
 * attached-object vector aligned, so a row's object follows it when rows are inserted or deleted
 * above it. Lookups, key-driven selection and sorted insertion all use content row indices.
 */
package dorladex.dorladex;

import java.awt.Color;
import java.awt.Event;
import java.util.Vector;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlResources;

/**
 * A grid of text rows (content rows only; optional column headers). Selection policy 1 selects one
 * row, 2 browses one row, 3 selects several rows. Row selection posts MlGrid's 1.0 events (5016
 * selected, 5005 deselected). Each row can carry an attached object.
 */
public class Table extends MlGrid {
   public Table(int columns, int[] colWidths, String[] colHeaders, int selectionPolicy) {
      MlResources r = new MlResources();
      r.add("columns", columns);
      r.add("rows", 0);
      r.add("headingRows", colHeaders == null ? 0 : 1);
      r.add("visibleColumns", columns);
      // Any policy other than 2 or 3 gives single-row selection.
      r.add("selectionPolicy", selectionPolicy == 3 ? "SELECT_MULTIPLE_ROW" : selectionPolicy == 2 ? "SELECT_BROWSE_ROW" : "SELECT_SINGLE_ROW");
      setValues(r);
      for (int i = 0; i < columns; i++) {
         r = new MlResources();
         r.add("column", i);
         r.add("columnWidth", colWidths[i]);
         setValues(r);
         if (colHeaders == null) continue;
         // r still carries this column and its width, so the heading text lands on heading row 0
         // of the same column.
         r.add("rowType", "HEADING");
         r.add("row", 0);
         r.add("cellString", colHeaders[i]);
         setValues(r);
      }
   }

   public String getCellString(int row, int col) {
      return (String)getCellValue(CONTENT, row, CONTENT, col, "cellString");
   }

   public void setCellString(int row, int col, String s) {
      setStrings(CONTENT, row, CONTENT, col, s);
   }

   public Object getCellValue(int row, int col, String res) {
      return getCellValue(CONTENT, row, CONTENT, col, res);
   }

   public int countRows() {
      return getIntValue("rows");
   }

   public void addRows(int n) {
      addRows(countRows(), n);
   }

   /** pos -1 appends (MaintMIPIntPortsPage adds a last port so). */
   public synchronized void addRows(int pos, int n) {
      if (pos < 0) pos = countRows();
      addRows(CONTENT, pos, n);
      // One null is inserted per new row at the same position, clamped to the vector's length so
      // the insert never fails when the vector is shorter.
      for (int i = 0; i < n; i++) attached.insertElementAt(null, Math.min(pos, attached.size()));
   }

   public synchronized void deleteRows(int pos, int n) {
      deleteRows(CONTENT, pos, n);
      // Only entries that exist are removed, since rows past the vector's end had no object.
      for (int i = 0; i < n && pos < attached.size(); i++) attached.removeElementAt(pos);
   }

   public void deleteAllRows() {
      deleteRows(0, countRows());
   }

   /** Finds the row whose keyCol holds key, or inserts one in sorted place; select: select it. */
   public int insertRowSorted(int keyCol, String key, boolean select, boolean b2) {
      // A linear scan returns the row already holding key. Otherwise it inserts before the first
      // row whose key sorts after key ignoring case, or appends. With rows "apple" and "cherry"
      // and key "banana", "cherry" compares greater at row 1, so a row is inserted and returned at
      // 1. Null keys are passed over.
      int row = 0, n = countRows();
      for (; row < n; row++) {
         String s = getCellString(row, keyCol);
         if (s != null && s.equals(key)) break;
         if (s != null && s.compareToIgnoreCase(key) > 0) { addRows(row, 1); break; }
      }
      if (row == n) addRows(row, 1);
      setCellString(row, keyCol, key);
      if (select) { selectRow(row, true); scrollToRow(row); }
      return row;
   }

   public void scrollToRow(int row) {
      MlResources r = new MlResources();
      r.add("scrollRow", row);
      setValues(r);
   }

   public void setVisibleRowCount(int n) {
      setVisibleRows(n);
   }

   public void setCellAlignment(int row, int col, int align) {
      MlResources r = new MlResources();
      r.add("row", row);
      r.add("column", col);
      r.add("cellAlignment", align);
      setValues(r);
   }

   /** Row -1 means every row, including rows added later. */
   public void setRowBackground(int row, Color c) {
      MlResources r = new MlResources();
      if (row >= 0) r.add("row", row);
      else r.add("cellDefaults", true);
      r.add("cellBackground", c);
      setValues(r);
   }

   /** A typed key selects the next row whose text in this column starts with it. */
   public void setKeySelectColumn(int col) {
      keyCol = col;
   }

   public boolean keyDown(Event e, int key) {
      // Only printable ASCII keys search, and with no key column set every key goes to the grid.
      if (keyCol < 0 || key < ' ' || key > '~') return super.keyDown(e, key);
      // The search starts after the selected row and wraps, so repeated presses of one letter
      // cycle through the matches. With 5 rows and row 3 selected, rows 4, 0, 1, 2 and 3 are
      // tried.
      int n = countRows(), start = getSelectedRow() + 1;
      for (int i = 0; i < n; i++) {
         int row = (start + i) % n;
         String s = getCellString(row, keyCol);
         if (s != null && s.length() > 0 && Character.toLowerCase(s.charAt(0)) == Character.toLowerCase((char)key)) {
            selectRow(row, true);
            scrollToRow(row);
            return true;
         }
      }
      return super.keyDown(e, key);
   }

   public synchronized Object getAttachedObject(int row) {
      return row >= 0 && row < attached.size() ? attached.elementAt(row) : null;
   }

   public synchronized void attachObject(int row, Object o) {
      // Grows the vector with nulls so any row index can be given an object.
      if (row >= attached.size()) attached.setSize(row + 1);
      attached.setElementAt(o, row);
   }

   public int getRowFromEvent(Event e) {
      // Grid events carry their own row, and other events use the selected row.
      return e instanceof MlGridEvent ? ((MlGridEvent)e).row : getSelectedRow();
   }

   private Vector attached = new Vector();
   private int keyCol = -1;
}
