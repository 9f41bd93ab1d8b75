/*
 * A clickable AWT canvas that draws an image beside or above one or more text lines. setImage
 * waits for the image to load so that its size is known before layout. The preferred size and
 * paint use the same padding arithmetic. A mouse press sets a pressed state that shifts the
 * content and sinks the border. A release inside the bounds then notifies the listeners or posts
 * the 1.0 event.
 */
package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

/**
 * A button showing an image and a label (style bit 2: image above the label, else at its left).
 * A click goes to the ActionListeners (command = label) or, with none, rises as a 1.0
 * ACTION_EVENT whose arg is the label.
 */
public class IconButton extends Canvas {
   public IconButton(long style, String imageName, String label) throws NoSuchImageException {
      this(style, Script.getImage(imageName), label, null);
   }

   public IconButton(long style, String imagePkg, String imageName, String label) throws NoSuchImageException {
      this(style, Script.getImage(imagePkg, imageName), label, null);
   }

   /** A large menu button: the title, then the prompt lines under it. */
   public IconButton(String title, long style, String imagePkg, String imageName, String prompt) throws NoSuchImageException {
      this(style, Script.getImage(imagePkg, imageName), title, prompt);
   }

   protected IconButton(long style, Image image, String label, String prompt) {
      this.style = style;
      this.label = label;
      this.prompt = prompt;
      // setImage blocks for up to two seconds; if the image is still not loaded, its width and
      // height read as -1, which getPreferredSize and paint clamp to 0.
      setImage(image);
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      // a click leaves the focus (and the keys) with the window, as keys do nothing here
      setFocusable(false);
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String l) {
      label = l;
      invalidate();
      repaint();
   }

   public void setImage(Image img) {
      image = img;
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(img, 0);
      try { mt.waitForID(0, 2000); } catch (InterruptedException e) {}
      invalidate();
      repaint();
   }

   /** AWT has no tool tips; the balloon text is not shown. */
   public void setBalloonString(String s) {
   }

   public void setEnabled(boolean b) {
      super.setEnabled(b);
      repaint();
   }

   public synchronized void addActionListener(ActionListener l) {
      listener = AWTEventMulticaster.add(listener, l);
   }

   public synchronized void removeActionListener(ActionListener l) {
      listener = AWTEventMulticaster.remove(listener, l);
   }

   protected void processMouseEvent(MouseEvent e) {
      // A press counts only while enabled; a release resets pressed even when disabled, but fires
      // only if a press was seen, the button is still enabled and the pointer is still inside, so
      // dragging out cancels the click.
      if (isEnabled() && e.getID() == MouseEvent.MOUSE_PRESSED) { pressed = true; repaint(); }
      else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
         pressed = false;
         repaint();
         if (isEnabled() && contains(e.getX(), e.getY())) fire();
      }
      super.processMouseEvent(e);
   }

   /** Acts as if clicked. */
   protected void fire() {
      // Registered listeners take precedence; the 1.0 event is posted only when no listener is
      // registered.
      if (listener != null) listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
      else postEvent(new Event(this, Event.ACTION_EVENT, label));
   }

   private String[] lines() {
      String t = label == null ? "" : label;
      if (prompt != null) t = t + "\n" + prompt;
      // StringTokenizer skips empty lines, so a null label with no prompt yields no lines. A label
      // with a two-line prompt yields three lines.
      StringTokenizer st = new StringTokenizer(t, "\n");
      String[] l = new String[st.countTokens()];
      for (int i = 0; i < l.length; i++) l[i] = st.nextToken();
      return l;
   }

   private Font font() {
      return getFont() == null ? new Font("Dialog", Font.PLAIN, 12) : getFont();
   }

   public Dimension getPreferredSize() {
      FontMetrics fm = getFontMetrics(font());
      String[] l = lines();
      int tw = 0, th = l.length * fm.getHeight();
      for (int i = 0; i < l.length; i++) tw = Math.max(tw, fm.stringWidth(l[i]));
      int iw = Math.max(image.getWidth(this), 0), ih = Math.max(image.getHeight(this), 0);
      if ((style & 2) != 0) return new Dimension(Math.max(iw, tw) + 2 * PAD, ih + th + 3 * PAD);
      return new Dimension(iw + tw + 3 * PAD, Math.max(ih, th) + 2 * PAD);
   }

   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   public void paint(Graphics g) {
      Dimension d = getSize();
      FontMetrics fm = getFontMetrics(font());
      g.setFont(font());
      // While pressed, the image and text move one pixel right and down to match the sunken
      // border.
      int off = pressed ? 1 : 0;
      int iw = Math.max(image.getWidth(this), 0), ih = Math.max(image.getHeight(this), 0);
      String[] l = lines();
      int th = l.length * fm.getHeight(), x, y;
      if ((style & 2) != 0) {
         g.drawImage(image, (d.width - iw) / 2 + off, PAD + off, this);
         // x of -1 marks the stacked layout, in which each line is centred on its own width in the
         // loop below.
         x = -1; y = 2 * PAD + ih;
      } else {
         g.drawImage(image, PAD + off, (d.height - ih) / 2 + off, this);
         x = iw + 2 * PAD; y = (d.height - th) / 2;
      }
      g.setColor(isEnabled() ? getForeground() : Color.gray);
      for (int i = 0; i < l.length; i++) {
         int lx = x < 0 ? (d.width - fm.stringWidth(l[i])) / 2 : x;
         g.drawString(l[i], lx + off, y + off + fm.getAscent() + i * fm.getHeight());
      }
      // draw3DRect derives its light and dark edges from the current color, so the background
      // color is set first.
      g.setColor(getBackground() == null ? Color.lightGray : getBackground());
      g.draw3DRect(0, 0, d.width - 1, d.height - 1, !pressed);
   }

   protected long style;
   private String label, prompt;
   private Image image;
   private boolean pressed;
   private transient ActionListener listener;
   private static final int PAD = 4;
}
