/*
 * Turns an HTML string into a Document in a single parse pass that splits the text into words and
 * tags. tag updates the flags for title, caption, headings, bold and italic, and opens and closes
 * tables, cells and links. flush sends each finished word wherever those flags point. The parse
 * state is reset on each layout, and layoutText runs again whenever the canvas width differs from
 * the Document's width. setBar, scrollTo and handleEvent keep the scrollbar and canvas.scrollY in
 * step.
 */
package dorladex.dorladex.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * Shows an HTML page: lays out its text, headings, links, anchors and tables into a Document
 * (again whenever the width changes) and scrolls it.
 */
final class BrowserPanel extends Panel
{
   BrowserCanvas canvas;
   Document doc;
   BrowserInterface browser;
   private Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL);
   private String html;

   // parse state
   private boolean bold, italic, inTitle, inCaption, space, rowStarted;
   private int heading;
   private HTable table;
   private HCell cell;
   private StringBuffer word = new StringBuffer();

   BrowserPanel(BrowserInterface browser)
   {
      this.browser = browser;
      canvas = new BrowserCanvas(this);
      setLayout(new BorderLayout());
      add("Center", canvas);
      add("East", bar);
   }

   void setText(String text)
   {
      html = text;
      layoutText();
      scrollTo(0);
   }

   private void layoutText()
   {
      int w = canvas.getSize().width;
      // Before the canvas has a size its width is 0, so 560 is used, and doLayout lays out again
      // once the real width differs.
      doc = new Document(canvas, w > 0 ? w : 560);
      bold = italic = inTitle = inCaption = space = rowStarted = false;
      heading = 0;
      table = null;
      cell = null;
      setFont();
      parse(html);
      doc.breakLines(0);
      setBar();
   }

   private void setBar()
   {
      int h = Math.max(canvas.getSize().height, 1);
      // The value is clamped so the view cannot scroll past the end, so a 1000-pixel document in a
      // 300-pixel canvas at scrollY 900 is set to 700. The maximum is at least the view height, so
      // short pages still give a valid range.
      bar.setValues(Math.min(canvas.scrollY, Math.max(0, doc.getHeight() - h)), h, 0, Math.max(doc.getHeight(), h));
      canvas.scrollY = bar.getValue();
      canvas.repaint();
   }

   public void doLayout()
   {
      super.doLayout();
      // A width change rebuilds the layout because line breaks depend on it, while a height change
      // only resets the scroll range.
      if (html != null && canvas.getSize().width != doc.width)
         layoutText();
      else if (html != null)
         setBar();
   }

   // Scrolls to the line holding the anchor; false when the page has no such anchor.
   boolean showAnchor(String name)
   {
      Line l = (name == null) ? null : (Line)doc.anchors.get(name);
      if (l != null)
         scrollTo(l.y);
      return l != null;
   }

   private void scrollTo(int y)
   {
      bar.setValue(y);
      canvas.scrollY = bar.getValue();
      canvas.repaint();
   }

   public boolean handleEvent(Event e)
   {
      if (e.target == bar)
      {
         canvas.scrollY = bar.getValue();
         canvas.repaint();
         return true;
      }
      return super.handleEvent(e);
   }

   private void setFont()
   {
      // Index 0 is body text and h1 to h6 use entries 1 to 6, so h1 is 24 points. Headings are
      // always bold.
      int[] sizes = { 14, 24, 20, 17, 15, 14, 14 };
      doc.flow.font = new Font("Serif", (bold || heading > 0 ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), sizes[heading]);
   }

   private void parse(String s)
   {
      int n = s.length();
      for (int i = 0; i < n; i++)
      {
         char c = s.charAt(i);
         if (c == '<')
         {
            flush();
            // For a comment the end index points at the '>' of "-->", so markup inside comments is
            // skipped. When no '>' follows an ordinary tag, the rest of the text becomes the tag.
            int j = s.startsWith("!--", i + 1) ? s.indexOf("-->", i) + 2 : s.indexOf('>', i);
            if (j < i)
               j = n;
            tag(s.substring(i + 1, Math.min(j, n)));
            i = j;
         }
         else if (Character.isWhitespace(c))
         {
            flush();
            space = true;
         }
         else if (c == '&' && s.indexOf(';', i) > i && s.indexOf(';', i) < i + 8)
         {
            // An entity is recognised only when a ';' comes within the next 7 characters. nbsp
            // becomes a space inside the word rather than a word break.
            int j = s.indexOf(';', i);
            String e = s.substring(i + 1, j).toLowerCase();
            word.append(e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\"" : e.equals("nbsp") ? " " : "&");
            i = j;
         }
         else
            word.append(c);
      }
      flush();
   }

   private void flush()
   {
      if (word.length() == 0)
         return;
      String w = word.toString();
      word.setLength(0);
      // The word goes to the title, the table caption, the open cell or the document flow, checked
      // in that order, and only the flow uses the pending space flag. Cell words are joined by
      // single spaces except at the start or after a br newline.
      if (inTitle)
         doc.title = (doc.title == null) ? w : doc.title + " " + w;
      else if (inCaption)
         table.caption = (table.caption == null) ? w : table.caption + " " + w;
      else if (cell != null)
         cell.text = (cell.text.length() == 0 || cell.text.endsWith("\n")) ? cell.text + w : cell.text + " " + w;
      else
         doc.addWord(w, space);
      space = false;
   }

   // The value of attribute name in a tag's text, or null.
   private static String attr(String tag, String name)
   {
      // The name is found in the lowercased text, but the value comes from the original text with
      // its case kept. href="x.html" gives x.html, an unquoted value ends at whitespace, and a
      // quoted value with no closing quote gives "".
      int i = tag.toLowerCase().indexOf(name + "=");
      if (i < 0)
         return null;
      String v = tag.substring(i + name.length() + 1).trim();
      if (v.startsWith("\"") || v.startsWith("'"))
         return v.substring(1, Math.max(1, v.indexOf(v.charAt(0), 1)));
      int e = 0;
      while (e < v.length() && !Character.isWhitespace(v.charAt(e)))
         e++;
      return v.substring(0, e);
   }

   private void tag(String t)
   {
      String name = t.trim().toLowerCase();
      for (int i = 0; i < name.length(); i++)
         if (Character.isWhitespace(name.charAt(i)))
         {
            name = name.substring(0, i);
            break;
         }
      boolean end = name.startsWith("/");
      if (end)
         name = name.substring(1);

      if (name.equals("title"))
         inTitle = !end;
      else if (name.length() == 2 && name.charAt(0) == 'h' && Character.isDigit(name.charAt(1)))
      {
         doc.breakLines(1);
         // h0 gives body size, and digits above 6 are treated as h6.
         heading = end ? 0 : Math.min(6, name.charAt(1) - '0');
         setFont();
      }
      else if (name.equals("b") || name.equals("strong"))
      {
         bold = !end;
         setFont();
      }
      else if (name.equals("i") || name.equals("em"))
      {
         italic = !end;
         setFont();
      }
      else if (name.equals("p"))
         doc.breakLines(1);
      else if (name.equals("br"))
      {
         if (cell != null)
            cell.text += "\n";
         else
            doc.newLine();
      }
      else if (name.equals("li") || name.equals("ul") || name.equals("ol") || name.equals("dt") || name.equals("dd"))
      {
         doc.breakLines(0);
         if (name.equals("li") && !end)
            doc.addWord("\u2022", false);
      }
      else if (name.equals("a"))
      {
         // An end tag clears the flow link. Inside a table cell the href is kept on the cell and
         // its text coloured blue instead.
         String href = end ? null : attr(t, "href"), anchor = end ? null : attr(t, "name");
         if (anchor != null)
            doc.pendingAnchors.addElement(anchor);
         if (cell != null && href != null)
         {
            cell.linkString = href;
            cell.colorText = Color.blue;
         }
         else if (cell == null)
            doc.flow.link = (href != null) ? doc.addLink(href) : null;
      }
      else if (name.equals("table") && !end)
      {
         doc.breakLines(0);
         table = new HTable();
         String b = attr(t, "border");
         try
         {
            // A bare border word with no value, or a value that is not a number, gives border size
            // 1. No border word at all gives 0.
            table.borderSize = (b == null) ? (t.toLowerCase().indexOf("border") >= 0 ? 1 : 0) : Integer.parseInt(b);
         }
         catch (NumberFormatException ex)
         {
            table.borderSize = 1;
         }
         rowStarted = false;
      }
      else if (table == null)
         return;
      else if (name.equals("caption"))
         inCaption = !end;
      else if (name.equals("tr") && !end)
      {
         // Caption, row and cell tags outside a table returned early above. A row is counted when
         // the next row starts or the table ends, so three tr tags give rows 3. cols restarts per
         // row while maxCols keeps the widest.
         if (rowStarted)
            table.rows++;
         rowStarted = true;
         table.cols = 0;
      }
      else if ((name.equals("td") || name.equals("th")) && !end)
      {
         Font f = doc.flow.font;
         // th cells use a bold copy of the current font, and align is passed to the cell as
         // written.
         table.createCell(name.equals("th") ? new Font(f.getName(), Font.BOLD, f.getSize()) : f, attr(t, "align"));
         cell = table.currCell;
         table.maxCols = Math.max(table.maxCols, ++table.cols);
      }
      else if (name.equals("td") || name.equals("th"))
         cell = null;
      else if (name.equals("table"))
      {
         cell = null;
         if (rowStarted)
            table.rows++;
         // Cell images are built while the table is still held and its row count is final.
         table.buildImages(this);
         table = null;
         doc.breakLines(0);
      }
   }
}
