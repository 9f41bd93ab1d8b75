package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.List;
import java.util.Vector;

/**
 * The maintenance outline (levels 1-3) that the script builds. Selecting an item shows its
 * description; Select (or a double click) on a page or task opens it on the unit's Server, with
 * the page's defaults set; Back from its first page returns here.
 */
public class Maintenance extends ScriptPanel
{
   private List outline = new List(16, false);
   private LinkLabel description = new LinkLabel(" \n \n ", 5, 5, 0);
   // per outline line: {first page name or null for a category, description}
   private Vector items = new Vector();

   public Maintenance(Script s)
   {
      script = s;
      setLayout(new BorderLayout());
      add("Center", outline);
      add("South", description);
   }

   private void addItem(int level, String label, String page, String desc)
   {
      for (int l = level; l > 1; l--)
         label = "      " + label;
      outline.add(label);
      items.addElement(new String[] {page, desc});
   }

   public void addParentParm(int level, String label) {addItem(level, label, null, "");}

   /** keywords: the item's search words (kept by nobody yet). */
   public void addChildParm(int level, String label, String pageClassName, String[] keywords,
                            String desc)
   {
      addItem(level, label, pageClassName, desc);
   }

   public void addChildTask(int level, String label, String interviewName, String[] keywords,
                            String desc)
   {
      addItem(level, label, Interview.firstPage(script, interviewName), desc);
   }

   public void setupWindow()
   {
      window.rightButton.setLabel("Select");
      window.rightButton.setVisible(true);
      try
      {
         window.rightButton.setImage(Script.getImage("OK"));
      }
      catch (Exception e)
      {
         Debug.report("IMAGE", 1, "Maintenance: " + e);
      }
   }

   public void rightButtonCallback()
   {
      int i = outline.getSelectedIndex();
      String page = (i < 0) ? null : ((String[]) items.elementAt(i))[0];
      if (page == null)
         return;
      Interview iv = new Interview(script, page, null, this);
      if (!iv.path.isEmpty())
         script.showScriptPanel(iv);
   }

   public boolean handleEvent(Event evt)
   {
      if (evt.target == outline && evt.id == Event.LIST_SELECT)
      {
         description.setLabel(((String[]) items.elementAt(outline.getSelectedIndex()))[1]);
         validate();
      }
      else if (evt.target == outline && evt.id == Event.ACTION_EVENT)
         rightButtonCallback();
      else if (evt.target == description && evt.id == Event.ACTION_EVENT)
         script.showHelp((String) evt.arg);
      else
         return(super.handleEvent(evt));
      return(true);
   }
}
