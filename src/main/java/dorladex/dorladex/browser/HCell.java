package dorladex.dorladex.browser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.StringTokenizer;

// One table cell: its row (y), column (x), text and the size it needs (HTable draws it).
final class HCell
{
   HCell next;
   Font font;
   int width, height, x, y, alignment, textWidth;
   Image image;
   String linkString;
   Color colorText = Color.black;
   String text = "";
   String[] textLines;

   HCell(int y, int x, String align)
   {
      this.y = y;
      this.x = x;
      alignment = "CENTER".equalsIgnoreCase(align) ? 1 : "RIGHT".equalsIgnoreCase(align) ? 2 : 0;
   }

   // width leaves the 8 pixel left inset HTable uses on both sides; height fits every text line.
   void createSizes(BrowserCanvas bc)
   {
      FontMetrics fm = bc.getFontMetrics(font);
      StringTokenizer toks = new StringTokenizer(text, "\n");
      textLines = new String[toks.countTokens()];
      textWidth = 0;
      for (int i = 0; i < textLines.length; i++)
      {
         textLines[i] = toks.nextToken();
         textWidth = Math.max(textWidth, fm.stringWidth(textLines[i]));
      }
      width = textWidth + 16;
      height = Math.max(1, textLines.length) * (fm.getMaxAscent() + fm.getMaxDescent()) + 4;
   }
}
