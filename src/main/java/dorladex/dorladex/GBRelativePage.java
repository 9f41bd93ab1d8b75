package dorladex.dorladex;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * A page built row by row: a line (prompt or component) fills a row; a left prompt, centre
 * components and a right component share one. c holds the insets and padding for what follows.
 */
public abstract class GBRelativePage extends Page
{
   protected GridBagConstraints c = new GridBagConstraints();
   private GridBagLayout gb = new GridBagLayout();

   public GBRelativePage() {setLayout(gb);}

   protected void addLinePrompt(String text) {addLinePrompt(text, 0);}

   /** margin: the prompt's margin in pixels. */
   protected void addLinePrompt(String text, int margin)
   {
      addLinePrompt(new LinkLabel(text, margin, margin, 0));
   }

   protected void addLinePrompt(LinkLabel prompt)
   {
      place(prompt, GridBagConstraints.REMAINDER, GridBagConstraints.WEST);
   }

   protected void addLineComponent(Component comp, int anchor)
   {
      place(comp, GridBagConstraints.REMAINDER, anchor);
   }

   protected void addLeftPrompt(String text)
   {
      place(new LinkLabel(text, 0, 0, 0), 1, GridBagConstraints.WEST);
   }

   protected void addCenterComponent(Component comp) {place(comp, 1, GridBagConstraints.WEST);}

   protected void addRightComponent(Component comp)
   {
      place(comp, GridBagConstraints.REMAINDER, GridBagConstraints.WEST);
   }

   private void place(Component comp, int width, int anchor)
   {
      c.gridwidth = width;
      c.anchor = anchor;
      gb.setConstraints(comp, c);
      add(comp);
   }
}
