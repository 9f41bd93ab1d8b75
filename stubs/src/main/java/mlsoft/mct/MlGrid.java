// Stand-in for the Microline Component Toolkit's MlGrid (outside library, not available): a small
// working replacement written from its callers (EzGrid and its subclasses, dorladex.dorladex.Table).
// A scrolling grid of text cells with 0..n heading rows and columns, set up through resources
// ("rows", "columns", "headingRows", "headingColumns", "visibleRows", "visibleColumns",
// "selectionPolicy", "columnWidth" in characters, and cell resources addressed by "row"/"column" and
// "rowType"/"columnType" = "HEADING" or "CONTENT"). Storage is synchronized so that worker threads
// may update cells. Mouse clicks select and post MlGridEvents (5014 cell focus, 5016 row selected,
// 5015 column heading clicked, 5005 deselected); editable cells are edited in a TextField laid
// over the cell, and the edit's end posts 5008. Types: 0 = HEADING, 1 = CONTENT.
package mlsoft.mct;

import java.awt.*;
import java.awt.event.*;
import java.util.BitSet;
import java.util.Vector;

public class MlGrid extends MlPanel implements AdjustmentListener, ActionListener, FocusListener, KeyListener {
   public static final int HEADING = 0, CONTENT = 1;
   static final int RH = 20, CW = 7, SB = 16;

   static class Cell implements Cloneable {
      String text;
      Color bg, fg;
      Font font;
      int align;
      boolean edit;
      Cell(Color bg) { this.bg = bg; fg = Color.black; }
      Cell copy() { try { return (Cell) clone(); } catch (CloneNotSupportedException e) { return null; } }
   }

   private int hRows, hCols, rows, cols, visRows = 10, visCols = 10, top, left;
   private Vector grid = new Vector(), widths = new Vector();
   private Cell defH = new Cell(Color.lightGray), defC = new Cell(Color.white);
   private String policy = "SELECT_CELL";
   private BitSet selRows = new BitSet();
   private int selCol = -1, editRow = -1, editCol;
   private Scrollbar vsb = new Scrollbar(Scrollbar.VERTICAL), hsb = new Scrollbar(Scrollbar.HORIZONTAL);
   private TextField editor = new TextField();
   private Image buf;

   public MlGrid() {
      setLayout(null);
      editor.setVisible(false);
      add(editor);
      add(vsb);
      add(hsb);
      vsb.addAdjustmentListener(this);
      hsb.addAdjustmentListener(this);
      editor.addActionListener(this);
      editor.addFocusListener(this);
      editor.addKeyListener(this);
   }

   // ---- resources and cells
   public void setValues(MlResources r) {
      synchronized (this) {
         int newHeadingRows = intOr(r.get("headingRows"), hRows), newRows = intOr(r.get("rows"), rows);
         int newHeadingCols = intOr(r.get("headingColumns"), hCols), newCols = intOr(r.get("columns"), cols);
         if (newHeadingRows != hRows || newRows != rows || newHeadingCols != hCols || newCols != cols)
            resizeGrid(newHeadingRows, newRows, newHeadingCols, newCols);
         visRows = intOr(r.get("visibleRows"), visRows);
         visCols = intOr(r.get("visibleColumns"), visCols);
         top = Math.max(0, Math.min(intOr(r.get("scrollRow"), top), rows - 1));
         if (r.get("selectionPolicy") != null) policy = (String) r.get("selectionPolicy");
         boolean rowHeading = "HEADING".equals(r.get("rowType")), colHeading = "HEADING".equals(r.get("columnType"));
         int row = intOr(r.get("row"), -1), col = intOr(r.get("column"), -1);
         int w = intOr(r.get("columnWidth"), -1);
         int firstCol = colHeading ? 0 : hCols, endCol = colHeading ? hCols : hCols + cols;
         int firstRow = rowHeading ? 0 : hRows, endRow = rowHeading ? hRows : hRows + rows;
         if (col >= 0) { firstCol += col; endCol = firstCol + 1; }
         if (row >= 0) { firstRow += row; endRow = firstRow + 1; }
         if (w >= 0 && col >= 0 && firstCol < widths.size()) widths.setElementAt(Integer.valueOf(w), firstCol);
         if (Boolean.TRUE.equals(r.get("cellDefaults"))) apply(rowHeading || colHeading ? defH : defC, r);
         for (int R = firstRow; R < endRow && R < grid.size(); R++)
            for (int C = firstCol; C < endCol && C < widths.size(); C++) apply(cell(R, C), r);
      }
      repaint();
   }
   private void apply(Cell c, MlResources r) {
      Object o;
      if ((o = r.get("cellString")) != null) c.text = (String) o;
      if ((o = r.get("cellBackground")) != null) c.bg = (Color) o;
      if ((o = r.get("cellForeground")) != null) c.fg = (Color) o;
      if ((o = r.get("cellFont")) != null) c.font = (Font) o;
      if ((o = r.get("cellAlignment")) != null) c.align = intOr(o, c.align);
      if ((o = r.get("cellEditable")) != null) c.edit = ((Boolean) o).booleanValue();
   }
   private Cell cell(int R, int C) { return (Cell) ((Vector) grid.elementAt(R)).elementAt(C); }
   private Vector newRow(boolean heading) {
      Vector v = new Vector();
      for (int C = 0; C < hCols + cols; C++) v.addElement((heading || C < hCols ? defH : defC).copy());
      return v;
   }
   /** Resizes, keeping the cells that stay (heading blocks keep their first rows/columns). */
   private void resizeGrid(int newHeadingRows, int newRows, int newHeadingCols, int newCols) {
      Vector g = new Vector(), ws = new Vector();
      for (int C = 0; C < newHeadingCols + newCols; C++) {
         int oldCol = oldIndex(C, newHeadingCols, hCols, cols);
         ws.addElement(oldCol >= 0 ? widths.elementAt(oldCol) : Integer.valueOf(10));
      }
      for (int R = 0; R < newHeadingRows + newRows; R++) {
         int oldRow = oldIndex(R, newHeadingRows, hRows, rows);
         Vector v = new Vector();
         for (int C = 0; C < newHeadingCols + newCols; C++) {
            int oldCol = oldIndex(C, newHeadingCols, hCols, cols);
            v.addElement(oldRow >= 0 && oldCol >= 0 ? cell(oldRow, oldCol)
               : (R < newHeadingRows || C < newHeadingCols ? defH : defC).copy());
         }
         g.addElement(v);
      }
      grid = g;
      widths = ws;
      hRows = newHeadingRows; rows = newRows; hCols = newHeadingCols; cols = newCols;
      for (int r = selRows.length() - 1; r >= rows; r--) selRows.clear(r);
   }
   private static int oldIndex(int index, int newHeadings, int oldHeadings, int oldContent) {
      if (index < newHeadings) return index < oldHeadings ? index : -1;
      return index - newHeadings < oldContent ? oldHeadings + index - newHeadings : -1;
   }
   public synchronized void addRows(int rowType, int pos, int count) {
      for (int k = 0; k < count; k++) grid.insertElementAt(newRow(rowType == HEADING), (rowType == HEADING ? 0 : hRows) + pos);
      if (rowType == HEADING) hRows += count; else rows += count;
      selRows.clear();
      repaint();
   }
   public synchronized void deleteRows(int rowType, int pos, int count) {
      for (int k = 0; k < count; k++) grid.removeElementAt((rowType == HEADING ? 0 : hRows) + pos);
      if (rowType == HEADING) hRows -= count; else rows -= count;
      top = Math.max(0, Math.min(top, rows - 1));
      selRows.clear();
      repaint();
   }
   public synchronized int getIntValue(String name) {
      if (name.equals("rows")) return rows;
      if (name.equals("columns")) return cols;
      if (name.equals("headingRows")) return hRows;
      if (name.equals("headingColumns")) return hCols;
      if (name.equals("visibleRows")) return visRows;
      if (name.equals("scrollRow")) return top;
      return 0;
   }
   private int gridRow(int rowType, int row) { return (rowType == HEADING ? 0 : hRows) + row; }
   private int gridColumn(int colType, int col) { return (colType == HEADING ? 0 : hCols) + col; }
   private boolean hasCell(int rowType, int row, int colType, int col) {
      return row >= 0 && col >= 0 && row < (rowType == HEADING ? hRows : rows) && col < (colType == HEADING ? hCols : cols);
   }
   /**
    * The res argument is ignored in this stub: the cell's text is returned whatever resource is
    * named, unlike MlGrid, which returns the value of the named cell resource.
    */
   public synchronized Object getCellValue(int rowType, int row, int colType, int col, String res) {
      return hasCell(rowType, row, colType, col) ? cell(gridRow(rowType, row), gridColumn(colType, col)).text : null;
   }
   public void setStrings(int rowType, int row, int colType, int col, String s) {
      synchronized (this) {
         if (hasCell(rowType, row, colType, col)) cell(gridRow(rowType, row), gridColumn(colType, col)).text = s;
      }
      repaint();
   }
   public void setVisibleRows(int n) {
      visRows = n;
      invalidate();
   }

   // ---- selection
   public synchronized int getSelectedRow() { return selRows.nextSetBit(0); }
   public synchronized int[] getSelectedRows() {
      if (selRows.isEmpty()) return null;
      int[] a = new int[selRows.cardinality()];
      for (int k = 0, r = selRows.nextSetBit(0); r >= 0; r = selRows.nextSetBit(r + 1)) a[k++] = r;
      return a;
   }
   public void selectRow(int row, boolean notify) {
      synchronized (this) {
         if (row < 0 || row >= rows) return;
         if (policy.indexOf("MULTIPLE") < 0) selRows.clear();
         selRows.set(row);
         selCol = -1;
      }
      repaint();
      if (notify) post(MlGridEvent.SELECT_ROW, CONTENT, row, CONTENT, -1);
   }
   public void deselectRow(int row, boolean notify) {
      synchronized (this) { if (row >= 0) selRows.clear(row); }
      repaint();
      if (notify) post(MlGridEvent.DESELECT_ALL, CONTENT, row, CONTENT, -1);
   }
   public void deselectAllRows(boolean notify) { deselectAllCells(notify); }
   public void deselectAllCells(boolean notify) {
      synchronized (this) { selRows.clear(); selCol = -1; }
      repaint();
      if (notify) post(MlGridEvent.DESELECT_ALL, CONTENT, -1, CONTENT, -1);
   }
   public void setFocus(int row, int col) {
      synchronized (this) {
         if (!hasCell(CONTENT, row, CONTENT, col)) return;
         selRows.clear();
         selRows.set(row);
         selCol = col;
         showRow(row);
      }
      repaint();
   }
   private void showRow(int row) {
      int n = Math.max(1, (getSize().height - SB) / RH - hRows);
      if (row < top) top = row;
      else if (row >= top + n) top = row - n + 1;
   }
   private void post(int id, int rowType, int row, int colType, int col) {
      postEvent(new MlGridEvent(this, id, rowType, row, colType, col));
   }

   // ---- editing
   public void editBegin(boolean insert, int row, int col) {
      synchronized (this) {
         if (!hasCell(CONTENT, row, CONTENT, col)) return;
         showRow(row);
         editRow = row;
         editCol = col;
         editor.setText(cell(hRows + row, hCols + col).text == null ? "" : cell(hRows + row, hCols + col).text);
      }
      Rectangle b = cellBounds(hRows + row, hCols + col);
      editor.setBounds(b.x, b.y, Math.max(b.width, 20), b.height);
      editor.setVisible(true);
      editor.requestFocus();
      repaint();
   }
   public void editCancel() {
      editRow = -1;
      if (editor.isVisible()) editor.setVisible(false);
   }
   private void editEnd() {
      int r = editRow, c = editCol;
      if (r < 0) return;
      editCancel();
      setStrings(CONTENT, r, CONTENT, c, editor.getText());
      post(MlGridEvent.EDIT_COMPLETE, CONTENT, r, CONTENT, c);
   }
   public void actionPerformed(ActionEvent e) { editEnd(); }
   public void focusGained(FocusEvent e) {}
   public void focusLost(FocusEvent e) { if (!e.isTemporary()) editEnd(); }
   public void keyPressed(KeyEvent e) { if (e.getKeyCode() == KeyEvent.VK_ESCAPE) editCancel(); }
   public void keyReleased(KeyEvent e) {}
   public void keyTyped(KeyEvent e) {}

   // ---- mouse and keys (AWT 1.0 events on the grid itself)
   public boolean mouseDown(Event e, int x, int y) {
      requestFocus();
      editEnd();
      int R = -1, C = -1;
      synchronized (this) {
         int k = y / RH;
         if (k < hRows + rows - top || k < hRows) R = k < hRows ? k : k + top;
         int[][] cs = columns();
         for (k = 0; k < cs.length; k++) if (x >= cs[k][1] && x < cs[k][1] + cs[k][2]) C = cs[k][0];
      }
      if (R < 0 || C < 0) { deselectAllCells(true); return true; }
      if (R < hRows && C >= hCols) post(MlGridEvent.SELECT_COLUMN, HEADING, R, CONTENT, C - hCols);
      else if (R >= hRows && C < hCols) selectRow(R - hRows, true);
      else if (R >= hRows) {
         boolean edit;
         synchronized (this) {
            if (policy.indexOf("ROW") >= 0) { if (policy.indexOf("MULTIPLE") < 0) selRows.clear(); selRows.set(R - hRows); selCol = -1; }
            else if (!policy.equals("SELECT_NONE")) { selRows.clear(); selRows.set(R - hRows); selCol = C - hCols; }
            edit = cell(R, C).edit;
         }
         repaint();
         post(MlGridEvent.CELL_FOCUS_IN, CONTENT, R - hRows, CONTENT, C - hCols);
         post(MlGridEvent.SELECT_ROW, CONTENT, R - hRows, CONTENT, C - hCols);
         if (edit && editRow < 0) editBegin(false, R - hRows, C - hCols);
      }
      return true;
   }
   public boolean keyDown(Event e, int key) {
      int r = getSelectedRow();
      if ((key == '\n' || key == ' ') && r >= 0 && selCol >= 0 && cell(hRows + r, hCols + selCol).edit) {
         editBegin(false, r, selCol);
         return true;
      }
      return false;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
      editCancel();
      if (e.getSource() == vsb) top = e.getValue(); else left = e.getValue();
      repaint();
   }

   // ---- layout and painting
   private int columnPixels(int col) { return ((Integer) widths.elementAt(col)).intValue() * CW; }
   /** Visible columns as {index, x, width}: heading columns, then content columns from left. */
   private int[][] columns() {
      Vector v = new Vector();
      int x = 0, w = getSize().width - SB;
      for (int k = 0; x < w; k++) {
         int C = k < hCols ? k : k + left;
         if (C >= hCols + cols) break;
         v.addElement(new int[] { C, x, columnPixels(C) });
         x += columnPixels(C);
      }
      int[][] a = new int[v.size()][];
      v.copyInto(a);
      return a;
   }
   private Rectangle cellBounds(int R, int C) {
      int[][] cs = columns();
      Rectangle b = new Rectangle(0, (R < hRows ? R : R - top) * RH, 0, RH);
      for (int k = 0; k < cs.length; k++) if (cs[k][0] == C) { b.x = cs[k][1]; b.width = cs[k][2]; }
      return b;
   }
   public Dimension getPreferredSize() {
      int w = 0;
      for (int C = 0; C < widths.size() && C < hCols + visCols; C++) w += columnPixels(C);
      // no wider than its GridBag cell's container leaves it: the columns scroll instead
      Container p = getParent();
      Insets in = p != null && p.getLayout() instanceof GridBagLayout ? ((GridBagLayout) p.getLayout()).getConstraints(this).insets : null;
      if (in != null && p.getSize().width - in.left - in.right > 60) w = Math.min(w, p.getSize().width - in.left - in.right - SB - 2);
      return new Dimension(w + SB + 2, (hRows + visRows) * RH + SB + 2);
   }
   /** Its columns (as far as they fit), fewer rows. */
   public Dimension getMinimumSize() { return new Dimension(getPreferredSize().width, 3 * RH + SB); }
   public void doLayout() {
      Dimension d = getSize();
      vsb.setBounds(d.width - SB, 0, SB, d.height - SB);
      hsb.setBounds(0, d.height - SB, d.width - SB, SB);
   }
   public void update(Graphics g) { paint(g); }
   public void paint(Graphics g) {
      Dimension d = getSize();
      int w = Math.max(1, d.width - SB), h = Math.max(1, d.height - SB);
      if (buf == null || buf.getWidth(null) != w || buf.getHeight(null) != h) buf = createImage(w, h);
      if (buf == null) return;
      Graphics b = buf.getGraphics();
      Font f = getFont() == null ? new Font("Dialog", Font.PLAIN, 12) : getFont();
      b.setColor(Color.gray);
      b.fillRect(0, 0, w, h);
      int t, n = Math.max(1, h / RH - hRows), nr, nc;
      synchronized (this) {
         // no rows are left hidden above while rows below the last would be empty
         t = top = Math.min(top, Math.max(0, rows - n)); nr = Math.max(rows, 1); nc = Math.max(cols, 1);
         int[][] cs = columns();
         for (int k = 0; k * RH < h; k++) {
            int R = k < hRows ? k : k + top;
            if (R >= hRows + rows) break;
            for (int j = 0; j < cs.length; j++) {
               int C = cs[j][0];
               boolean head = R < hRows || C < hCols;
               boolean sel = !head && selRows.get(R - hRows) && (selCol < 0 || selCol == C - hCols);
               drawCell(b, cell(R, C), cs[j][1], k * RH, cs[j][2], head, sel, f);
            }
         }
      }
      b.dispose();
      g.drawImage(buf, 0, 0, null);
      vsb.setValues(t, Math.min(n, nr), 0, nr);
      hsb.setValues(left, 1, 0, nc);
   }
   private void drawCell(Graphics g, Cell c, int x, int y, int w, boolean head, boolean sel, Font f) {
      g.setColor(sel ? new Color(0, 0, 128) : c.bg);
      g.fillRect(x, y, w, RH);
      if (head) g.draw3DRect(x, y, w - 1, RH - 1, true);
      else { g.setColor(Color.lightGray); g.drawRect(x, y, w - 1, RH - 1); }
      if (c.text == null) return;
      Graphics t = g.create(x + 2, y, w - 4, RH);
      t.setFont(c.font == null ? f : c.font);
      FontMetrics fm = t.getFontMetrics();
      int sw = fm.stringWidth(c.text), tx = c.align == 1 ? (w - 4 - sw) / 2 : c.align == 2 ? w - 4 - sw : 0;
      t.setColor(sel ? Color.white : c.fg);
      t.drawString(c.text, Math.max(tx, 0), (RH + fm.getAscent() - fm.getDescent()) / 2);
      t.dispose();
   }
}
