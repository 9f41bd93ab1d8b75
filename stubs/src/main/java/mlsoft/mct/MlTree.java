// Stand-in for the Microline Component Toolkit's MlTree (outside library, not available): a small
// working replacement written from its callers. Rows indented by level in a scrolling list; a row
// added as expanding shows [+]/[-] and a click on it hides or shows the deeper rows below it. A click
// on any row posts an MlTreeEvent (ACTION_EVENT) whose row is its index in the order of addRow.
package mlsoft.mct;

import java.awt.*;
import java.awt.event.*;
import java.util.Vector;

public class MlTree extends MlPanel implements ItemListener {
   private List list = new List();
   private Vector levels = new Vector(), labels = new Vector(), expands = new Vector(), open = new Vector();
   private int[] shown = new int[0];

   public MlTree() {
      setLayout(new BorderLayout());
      add("Center", list);
      list.addItemListener(this);
   }
   public void addRow(int level, boolean expandable, String label) {
      levels.addElement(Integer.valueOf(level));
      labels.addElement(label);
      expands.addElement(Boolean.valueOf(expandable));
      open.addElement(Boolean.TRUE);
      rebuild();
   }
   public void collapseRow(int row, boolean notify) { setOpen(row, false); }
   public void expandRow(int row, boolean notify) { setOpen(row, true); }
   private void setOpen(int row, boolean b) {
      open.setElementAt(Boolean.valueOf(b), row);
      rebuild();
   }
   private int level(int i) { return ((Integer) levels.elementAt(i)).intValue(); }
   private boolean flag(Vector v, int i) { return ((Boolean) v.elementAt(i)).booleanValue(); }
   private void rebuild() {
      list.removeAll();
      int n = levels.size(), m = 0, hideBelow = Integer.MAX_VALUE;
      int[] s = new int[n];
      for (int i = 0; i < n; i++) {
         if (level(i) > hideBelow) continue;
         hideBelow = Integer.MAX_VALUE;
         String pre = "";
         for (int k = 0; k < level(i); k++) pre += "    ";
         if (flag(expands, i)) pre += flag(open, i) ? "[-] " : "[+] ";
         list.add(pre + labels.elementAt(i));
         s[m++] = i;
         if (flag(expands, i) && !flag(open, i)) hideBelow = level(i);
      }
      shown = new int[m];
      System.arraycopy(s, 0, shown, 0, m);
   }
   public void itemStateChanged(ItemEvent e) {
      int k = list.getSelectedIndex();
      if (k < 0 || k >= shown.length) return;
      int row = shown[k];
      if (flag(expands, row)) {
         setOpen(row, !flag(open, row));
         for (int j = 0; j < shown.length; j++) if (shown[j] == row) list.select(j);
      }
      postEvent(new MlTreeEvent(this, row));
   }
}
