// Stand-in for the Graphic Java Toolkit's gjt.CardPanel (outside library, not available): a small
// working replacement written from its callers (gjt.ChoiceCardPanel). Named views in a CardLayout in
// the centre; the subclass's viewSelector() goes on top when the panel is first shown.
package gjt;

import java.awt.*;

public abstract class CardPanel extends Panel {
   private Panel cards = new Panel();
   private CardLayout layout = new CardLayout();
   private boolean selectorAdded;

   public CardPanel() {
      cards.setLayout(layout);
      setLayout(new BorderLayout());
      add("Center", cards);
   }
   public abstract Component viewSelector();
   public void addNotify() {
      if (!selectorAdded) {
         selectorAdded = true;
         add("North", viewSelector());
      }
      super.addNotify();
   }
   protected void addView(String name, Component c) { cards.add(name, c); }
   protected void showView(String name) { layout.show(cards, name); }
}
