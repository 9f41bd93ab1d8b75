/*
 * Keeps the tab buttons in a grid bar and their components in a CardLayout panel, both keyed by
 * tab name. A click on a bar button reaches tabSelected with the button label. That call shows the
 * matching card and bolds the matching button.
 */
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * A row of tab buttons over a card panel that shows one component per tab name.
 */
public class TabPanel extends Panel
{
   private Panel bar = new Panel();
   private Panel cards = new Panel();
   private CardLayout cardLayout = new CardLayout();
   /**
    * Tab name to component, so lookups by name and the membership check need not walk the card
    * panel.
    */
   private Hashtable tabs = new Hashtable();
   private String current;

   public TabPanel()
   {
      setLayout(new BorderLayout());
      bar.setLayout(new GridLayout(1, 0));
      cards.setLayout(cardLayout);
      add("North", bar);
      add("Center", cards);
   }

   /** n tabs to a row. */
   void setTabRows(int n) {bar.setLayout(new GridLayout(0, n));}

   public void addTab(String name, Component comp)
   {
      bar.add(new Button(name));
      cards.add(name, comp);
      tabs.put(name, comp);
      // The first tab added becomes the shown one.
      if (current == null)
         showPage(name);
   }

   public void showPage(String name)
   {
      cardLayout.show(cards, name);
      current = name;
      for (int i = 0; i < bar.getComponentCount(); i++)
      {
         Button b = (Button) bar.getComponent(i);
         // Every button gets a new font, so only buttons whose label equals name are bold.
         b.setFont(new Font("Helvetica", b.getLabel().equals(name) ? Font.BOLD : Font.PLAIN, 12));
      }
   }

   /**
    * Hashtable.contains tests values, so this asks whether comp is one of the tab components.
    */
   public boolean containsComponent(Component comp) {return(tabs.contains(comp));}

   public String getCurrentTabName() {return(current);}

   public Component getComponentForTab(String name) {return((Component) tabs.get(name));}

   /** A click on a tab; Advanced checks the current page first. */
   protected void tabSelected(String name) {showPage(name);}

   public boolean action(Event evt, Object arg)
   {
      // Only buttons sitting in the tab bar are handled, and other actions go on to the container.
      // In this event model a Button's arg is its label, which is the tab name.
      if (!(evt.target instanceof Button) || ((Component) evt.target).getParent() != bar)
         return(false);
      tabSelected((String) arg);
      return(true);
   }
}
