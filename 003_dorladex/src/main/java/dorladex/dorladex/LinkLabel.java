package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

/**
 * A multi-line label whose text may hold <HelpKey|shown text> help links. Parsing, drawing and
 * link clicks are WrapLinkLabel's; this label is sized to its text (so it does not wrap) and has no
 * border. A link click goes to the ActionListeners (command = link key) or, with none, rises as a
 * 1.0 ACTION_EVENT whose arg is the link key.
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
      int w = 0, n = 0;
      StringTokenizer st = new StringTokenizer(getText() == null ? "" : getText(), "\r\n", true);
      boolean nl = true;
      while (st.hasMoreTokens()) {
         String s = st.nextToken();
         if (s.equals("\r") || s.equals("\n")) { if (nl) n++; nl = true; continue; }
         nl = false;
         n++;
         s = shownText(s);
         w = Math.max(w, fm.stringWidth(s) + s.length() / 3 + 2);
      }
      return new Dimension(w + 16, Math.max(n, 1) * fm.getHeight() + 16);
   }

   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   /** The text of one line as shown, without the link names and brackets (for sizing only). */
   private static String shownText(String line) {
      StringBuffer b = new StringBuffer();
      boolean inLink = false, inName = false;
      for (int i = 0; i < line.length(); i++) {
         char c = line.charAt(i);
         if (c == '<' && !inLink) inLink = inName = true;
         else if (c == '|' && inName) inName = false;
         else if (c == '>' && inLink) inLink = inName = false;
         else if (!inName) b.append(c == '\t' ? "    " : String.valueOf(c));
      }
      return b.toString();
   }

   protected void processActionEvent(ActionEvent e) {
      if (actionListener != null) super.processActionEvent(e);
      else postEvent(new Event(this, Event.ACTION_EVENT, e.getActionCommand()));
   }

   private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
}
