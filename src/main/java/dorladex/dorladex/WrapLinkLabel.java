package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is a parser of simple text obeying the following rules:
 *
 * Text is formatted via:
 * <ul>
 * <li> Display of a gray 2-pixel wide border surrounding the available area.
 * <li> Left/right displacement from the border of 8 pixels.
 * <li> Top/bottom displacement from the border of 8 pixels.
 * <li> Word-wrapping to new lines when a token would extend beyond the right margin.
 * </ul>
 *
 * The text is commanded via:
 * <ul>
 * <li> Hyperlinks are inserted via the syntax &lt;linkname|displayed text&gt;.
 *      Clicking a link fires an ActionEvent whose command is the link name.
 * <li> A '\' character escapes the character following it.
 * <li> Carriage returns and newlines start a new line; tabs become four spaces.
 * </ul>
 *
 */

public class WrapLinkLabel extends Canvas {
    /**
     * Construct a label with the given number of lines.
     * @param l the number of lines
     * @param font the font to display with
     */

    public WrapLinkLabel(int l, Font font) {
        // Create a label that suggests a height corresponding to _l lines
        lines = l;
        setFont(font);
        fm = getFontMetrics(font);
        lineHeight = fm.getHeight();
        curLink = null;
        curLinkColor = null;
        // Enabling these masks makes processMouseEvent receive presses and releases even with no
        // mouse listener registered.
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Change the text displayed.
     * @param t the string to display
     */

    public void setText(String t) {
        text = t;
        // This draws immediately rather than scheduling a repaint().
        Graphics g = getGraphics();
        if (g != null) {
            paint(g);
            g.dispose();
        }
    }

    /** Query the string being displayed.
      *  @return the string being displayed.
      */

    public String getText() {
        return (text);
    }

    /**
     * Call our easier-to-use mouse events when appropriate.
     */

    protected void processMouseEvent(MouseEvent e) {
        // Call our easier-to-use mouse events when appropriate.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            mouseDrag(e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            mouseDown(e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            mouseUp(e.getX(), e.getY());
        } else
            super.processMouseEvent(e);
    }

    /**
     * Call our easier-to-use drag event when appropriate.
     */

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            mouseDrag(e.getX(), e.getY());
        } else
            super.processMouseMotionEvent(e);
    }

    /** Called with a mouse down at the given coordinates */

    public void mouseDown(int x, int y) {
        // linkList is null until the first paint, so no link can be pressed before then.
        if (linkList == null) return;
        LinkRef lref;
        Enumeration enumeration = linkList.elements();
        while (enumeration.hasMoreElements()) {
            lref = (LinkRef) enumeration.nextElement();
            // There is no break, so if link rectangles overlap, the last matching link wins.
            if (lref.contains(x,y)) {
                curLink = lref;
                curLinkColor = linkSelectColor;
                repaint();
            }
        }
    }

    /** Called with a mouse drag at the given coordinates */

    public void mouseDrag(int x, int y) {
        if (curLink != null) {
            if (curLink.contains(x,y)) {
                // Colors are compared by reference, and repaint() runs only when the color
                // actually changes, not on every drag event.
                if (curLinkColor != linkSelectColor) {
                    curLinkColor = linkSelectColor;
                    repaint();
                }
            } else if (curLinkColor != linkNormalColor) {
                    curLinkColor = linkNormalColor;
                    repaint();
            }
        }
    }

    /** Called with a mouse up at the given coordinates */

    public void mouseUp(int x, int y) {
        if (curLink != null) {
            if (curLinkColor != linkNormalColor) {
                curLinkColor = linkNormalColor;
                repaint();
            }
            // The action fires only when the release lands inside the link that was pressed; the
            // command is the link name, not getActionCommand().
            if (curLink.contains(x,y)) {
                ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, curLink.linkName);
                // processEvent routes ActionEvents to processActionEvent instead of to the
                // superclass.
                processEvent(evt);
            }
            // Cleared so that drags and releases do nothing until the next press on a link.
            curLink = null;
        }
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed
     */

    public void setActionCommand(String command) {
        actionCommand = command;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed
     */

    public String getActionCommand() {
        return actionCommand==null? "WrapLinkLabel": actionCommand;
    }

    /**
     * <br/><b>Called to add ActionListener to the event listener list.</b><br/>
     * @param l ActionListener to be added to the EventListenerList
     */

    public synchronized void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * <br/><b>Called to remove ActionListener from the event listener list.</b><br/>
     * See addActionListener().<br/>
     * @param l ActionListener to be removed from the EventListenerList
     */

    public synchronized void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /* (non-Javadoc)
     * @see java.awt.Component#processEvent
     */

    protected void processEvent(AWTEvent e) {
        if (e instanceof ActionEvent) {
            processActionEvent((ActionEvent) e);
            return;
        }
        super.processEvent(e);
    }

    /**
     * <br/><b>Called to deliver an action event to ActionListeners.</b><br/>
     * @param e ActionEvent for delivery to listeners
     */

    protected void processActionEvent(ActionEvent e) {
        if (actionListener != null) actionListener.actionPerformed(e);
    }

    /**
     * Paint (as in draw) the box
     */

    @SuppressWarnings("deprecation")
    public void paint(Graphics g) {
        String linkName = null;
        Vector rectList = null;
        StringTokenizer st;
        String s;

        Rectangle br = getBounds();
        br.x = br.y = 0;
        fm = getFontMetrics(getFont());
        // When the canvas is too narrow nothing is drawn, and linkList keeps the links from the
        // previous paint.
        if (br.width <= (2 * H_BUFFER)) return;
        g.setColor(Color.gray);
        // Two nested one-pixel rectangles make the 2-pixel gray border; the background fill starts
        // inside them at offset 4.
        g.drawRect(br.x + 2, br.y + 2, br.width - 4, br.height + -4);
        g.drawRect(br.x + 3, br.y + 3, br.width - 6, br.height + -6);
        g.setColor(getBackground());
        g.fillRect(br.x + 4, br.y + 4, br.width - 8, br.height + -8);
        // Rebuilt on every paint, so mouse hit-testing always uses the most recently painted
        // layout.
        linkList = new Vector();
        if (text == null) return;
        // okay, we have to break the text on word boundaries.
        int spaceWidth, maxX;
        int bHeight = br.height - 2 * V_BUFFER; // total text height
        int bWidth = br.width - 2 * H_BUFFER;  // total text width
        g.setColor(getForeground());
        maxX = br.width - H_BUFFER;
        spaceWidth = fm.charWidth(' ');
        int x = H_BUFFER;
        // The first baseline sits H_BUFFER (8) plus the ascent below the top; for example, an
        // ascent of 12 puts it at y=20.
        int y = H_BUFFER + fm.getAscent();
        // state is used to keep track of our current state.
        boolean gotEscape = false;
        int inLink = 0;
        boolean isCurLink = false;
        int maxY = br.height - H_BUFFER;
        // Delimiters come back as their own tokens, so "<a|go>" yields "<", "a", "|", "go", ">".
        st = new StringTokenizer(text, " \t\r\n<>\\|", true);
        while (st.hasMoreTokens()) {
            s = st.nextToken();
            if (s.equals("\r") || s.equals("\n")) {
                // they are included, but not drawn, or processed.
                y += fm.getHeight();
                // Drawing stops once the next baseline reaches the bottom margin; later text and
                // links get no LinkRef.
                if (y >= maxY) return;
                x = H_BUFFER;
                continue;
            }
            if (s.equals("\t"))                // tab?
                s = TAB_STRING;
            else if (s .equals(" ")) {        // space (ignore leading), and then process as
                // Spaces at the start of a line are dropped.
                if (x == H_BUFFER)
                    continue;
            } else if (s.equals("\\")) { // escape character
                // A first backslash only sets the flag; a second one is drawn as text and clears
                // it.
                if (! gotEscape) {
                    gotEscape = true;
                    continue;
                }
            } else if (s.equals("<")) { // start link tag
                // An escaped '<', or one inside a link, is treated as ordinary text.
                if ((inLink == 0) && (! gotEscape)) {
                    inLink ++;
                    linkName = new String();
                    continue;
                }
            } else if (s.equals(">")) { // end link tag
                if ((inLink > 0) && (! gotEscape)) {
                    if (inLink != 2) {
                        Debug.report("malformed link!");
                        rectList = new Vector();
                    }
                    LinkRef lref = new LinkRef(linkName, rectList);
                    linkList.addElement(lref);
                    // This carries a pressed link across repaints: the rebuilt LinkRef with the
                    // same name replaces curLink.
                    if (isCurLink) {
                        curLink = lref;
                        isCurLink = false;
                    }
                    g.setColor(getForeground());
                    inLink = 0;
                    continue;
                }
            }
            if (inLink > 0) {
                // The first unescaped '|' ends the name and starts collecting hit rectangles for
                // the displayed text.
                if ((!gotEscape) && (inLink == 1) && (s.equals("|"))) {
                    inLink ++;
                    rectList = new Vector();
                    // Matching is by name, so every link with the pressed link's name is drawn in
                    // curLinkColor.
                    if ((curLink != null) && linkName.equals(curLink.linkName)) {
                        isCurLink = true;
                        g.setColor(curLinkColor);
                    } else
                        g.setColor(linkNormalColor);
                    continue;
                }
                if (inLink == 1) {
                    // Escaped characters and spaces join the name verbatim; for example,
                    // "<a\>b|x>" names the link "a>b".
                    linkName = linkName + s;
                    gotEscape = false;
                    continue;
                }
            }
            gotEscape = false;
            // okay, now it is a token we have to draw.  Where to?
            int nx = x + fm.stringWidth(s);
            // A token that would reach maxX moves to the next line; a token wider than a whole
            // line is still drawn and overruns the margin.
            if (nx >= maxX) {
                y += fm.getHeight();
                if (y >= maxY) return;
                x = H_BUFFER;
                nx = x + fm.stringWidth(s);
                if (nx >= maxX) {
                    Debug.report("A single token longer than a line!");
                }
            }
            if (inLink == 2) {
                // The rectangle is recorded before the leading-space skip, so a link space at a
                // line start gets a hit box without being drawn.
                Rectangle r = new Rectangle(x, y - fm.getAscent(), fm.stringWidth(s), fm.getAscent() + fm.getDescent());
                rectList.addElement(r);
            }
            if ((x == H_BUFFER) && s.equals(" ")) continue;
            g.drawString(s, x, y);
            if (inLink == 2) {
                // The underline sits one pixel below the baseline and spans the token width.
                g.drawLine(x, y + 1, x + fm.stringWidth(s), y + 1);
            }
            x = nx;
        }
    }

    public Dimension getMinimumSize() {
        // The text width is fixed at 100 pixels plus margins, and the height is one line.
        return new Dimension(100 + (2 * H_BUFFER), lineHeight + (2 * V_BUFFER));
    }

    public Dimension getPreferredSize() {
        // For example, 3 lines of 15 px give a height of 45 + 16 = 61.
        return new Dimension(100 + (2 * H_BUFFER), lines * lineHeight + (2 * V_BUFFER));
    }

    /**
     *
     * Constants.
     */

    private static final int H_BUFFER = 8;
    private static final int V_BUFFER = 8;
    private static final String TAB_STRING = "    ";

    /** Number of lines suggested, and height of line (in pixels) for this font */

    private int lines,lineHeight;

    /** The text we are displaying. */

    private String text;

    /** FontMetrics for this Canvas. */

    private FontMetrics fm; 

    /** A list of LinkRefs, used for mouse processing. */

    private Vector linkList;

    /** A stored link ref for mouse processing */

    private LinkRef curLink;

    /** color to use for drawing the current link */

    private Color curLinkColor;

    /** color to use for drawing the non-selected link */

    private Color linkNormalColor = Color.blue;

    /** color to use for drawing the selected link */

    private Color linkSelectColor = Color.magenta;

    /** For our action communications, etc. */

    String actionCommand;

    /** Action listener being used */

    transient ActionListener actionListener;
}
