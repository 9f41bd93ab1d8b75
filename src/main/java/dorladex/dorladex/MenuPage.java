package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * A page of big icon buttons under a title; clicks arrive in buttonClicked.
 */
public abstract class MenuPage extends Page
{
   private Panel buttons;

   public abstract void layoutMenuPage();

   public void layoutPage()
   {
      setLayout(new BorderLayout());
      buttons = new Panel();
      buttons.setLayout(new GridLayout(0, 2, 10, 10));
      // the FlowLayout of centre keeps the buttons at their own size
      Panel center = new Panel();
      center.add(buttons);
      add("Center", center);
      layoutMenuPage();
   }

   protected void addTitle(Panel title) {add("North", title);}

   protected void addButton(IconButton b) {buttons.add(b);}
}
