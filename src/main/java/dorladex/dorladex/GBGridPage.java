package dorladex.dorladex;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

/**
 * A page laid out on a GridBag grid: setToGrid puts a component in a cell rectangle (x, y,
 * width, height). gb is the page's layout; subclasses may replace gb and gbc.
 */
public abstract class GBGridPage extends Page
{
   protected GridBagLayout gb = new GridBagLayout();
   protected GridBagConstraints gbc = new GridBagConstraints();

   public GBGridPage() {setLayout(gb);}

   protected void setToGrid(Rectangle cell, Component comp)
   {
      setToGrid(cell, comp, GridBagConstraints.CENTER, GridBagConstraints.NONE);
   }

   protected void setToGrid(Rectangle cell, Component comp, int anchor, int fill)
   {
      setToGrid(this, gb, gbc, cell, comp, anchor, fill);
   }

   protected void setToGrid(int x, int y, int w, int h, Component comp)
   {
      setToGrid(new Rectangle(x, y, w, h), comp);
   }

   protected void setToGrid(int x, int y, int w, int h, Component comp, int anchor, int fill)
   {
      setToGrid(new Rectangle(x, y, w, h), comp, anchor, fill);
   }

   public static void setToGrid(Container p, GridBagLayout gb, GridBagConstraints gbc,
                                Rectangle cell, Component comp, int anchor, int fill)
   {
      gbc.gridx = cell.x;
      gbc.gridy = cell.y;
      gbc.gridwidth = cell.width;
      gbc.gridheight = cell.height;
      gbc.anchor = anchor;
      gbc.fill = fill;
      gb.setConstraints(comp, gbc);
      p.add(comp);
   }
}
