package dorladex.dorladex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

/**
 * A multi-line label whose text may hold <HelpKey|shown text> help links. Parsing, drawing and
 * link clicks are WrapLinkLabel's; this label is sized to its text (so it does not wrap unless its
 * room is narrower, where it takes the lines paint wraps it to) and has no border. A link click
 * goes to the ActionListeners (command = link key) or, with none, rises as a 1.0 ACTION_EVENT
 * whose arg is the link key.
 */
public class LinkLabel extends WrapLinkLabel {
   /** The margins and alignment of the old label are not used: the text keeps an 8-pixel margin. */
   public LinkLabel(String text, int marginX, int marginY, int alignment) {
      super(1, DEFAULT_FONT);
      setFont(null);   // follow the container's font, like other components
      setText(text);
   }

   public void setLabel(String text) {
      setText(text);
      invalidate();
   }

   public Font getFont() {
      Font f = super.getFont();
      return f == null ? DEFAULT_FONT : f;
   }

   public Color getForeground() {
      return isEnabled() ? super.getForeground() : Color.gray;
   }

   public void paint(Graphics g) {
      if (g == null) return;
      super.paint(g);
      // cover the border that WrapLinkLabel draws
      int w = getSize().width, h = getSize().height;
      g.setColor(getBackground());
      g.drawRect(2, 2, w - 4, h - 4);
      g.drawRect(3, 3, w - 6, h - 6);
   }

   public Dimension getPreferredSize() {
      FontMetrics fm = getFontMetrics(getFont());
      int[] m = measure(fm, 0);
      // a label wider than the room it has is wrapped there, as paint wraps it
      int room = room();
      if (room > 16 && m[0] > room) return new Dimension(room, measure(fm, room)[1] * fm.getHeight() + 16);
      return new Dimension(m[0], m[1] * fm.getHeight() + 16);
   }

   /** The container's width; in a FlowLayout row, its container's width less the rest of the row. */
   private int room() {
      Container p = getParent();
      if (p == null || !(p.getLayout() instanceof FlowLayout) || p.getParent() == null)
         return p == null ? 0 : p.getSize().width;
      Insets in = p.getInsets();
      int gap = ((FlowLayout) p.getLayout()).getHgap(), w = p.getParent().getSize().width - in.left - in.right - gap;
      for (int i = 0; i < p.getComponentCount(); i++) {
         Component k = p.getComponent(i);
         // another label of the row counts unwrapped (its room would ask for this one's size)
         w -= gap + (k == this ? 0 : k instanceof LinkLabel
            ? ((LinkLabel) k).measure(k.getFontMetrics(k.getFont()), 0)[0] : k.getPreferredSize().width);
      }
      return w;
   }

   /**
    * {width, lines} that paint needs for the text at width w (0: unwrapped): it wraps a token that
    * reaches the right margin, and draws only the shown text of a link.
    */
   private int[] measure(FontMetrics fm, int w) {
      int n = 1, x = 8, right = 8, last = 1;
      boolean inLink = false, inName = false;
      StringTokenizer st = new StringTokenizer(getText() == null ? "" : getText(), " \t\r\n<>\\|", true);
      while (st.hasMoreTokens()) {
         String s = st.nextToken();
         if (s.equals("\r") || s.equals("\n")) { n++; x = 8; continue; }
         if (s.equals("<") && !inLink) { inLink = inName = true; continue; }
         if (s.equals("|") && inName) { inName = false; continue; }
         if (s.equals(">") && inLink) { inLink = inName = false; continue; }
         if (inName || s.equals(" ") && x == 8) continue;
         int sw = fm.stringWidth(s.equals("\t") ? "    " : s);
         if (w > 0 && x + sw >= w - 8) { n++; x = 8; if (s.equals(" ")) continue; }
         x += sw;
         right = Math.max(right, x);
         last = n;
      }
      return new int[] {right + 9, last};
   }

   /**
    * The preferred size; but in a GridBag narrower than it asks (it then lays out minimum sizes), a
    * label of one column is wrapped to its width less what the grid lacks and takes those lines.
    */
   public Dimension getMinimumSize() {
      Dimension d = getPreferredSize();
      Container p = getParent();
      if (p == null || p.getSize().width == 0 || !(p.getLayout() instanceof GridBagLayout)) return d;
      GridBagLayout gb = (GridBagLayout) p.getLayout(), g = new GridBagLayout();
      if (gb.getConstraints(this).gridwidth != 1) return d;
      // the grid's width is asked of a copy: gb keeps in its constraints the sizes it is asking now
      for (int i = 0; i < p.getComponentCount(); i++)
         g.setConstraints(p.getComponent(i), gb.getConstraints(p.getComponent(i)));
      int lack = g.preferredLayoutSize(p).width - p.getSize().width;
      if (lack <= 0) return d;
      FontMetrics fm = getFontMetrics(getFont());
      // not narrower than its widest word with a few pixels more (a ':' stays with its word)
      int[] m = measure(fm, Math.max(d.width - lack, measure(fm, 1)[0] + 8));
      return new Dimension(m[0], m[1] * fm.getHeight() + 16);
   }

   protected void processActionEvent(ActionEvent e) {
      if (actionListener != null) super.processActionEvent(e);
      else postEvent(new Event(this, Event.ACTION_EVENT, e.getActionCommand()));
   }

   private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
}
