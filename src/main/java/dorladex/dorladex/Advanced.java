package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A tabbed set of pages (tab pages are created by class name in the script's package). A tab is
 * left only when validateInputs() passes; generateConfiguration runs every tab's in tab order.
 */
public abstract class Advanced extends ScriptPanel
{
   private Hashtable pages = new Hashtable();
   private Vector order = new Vector();
   private TabPanel tabs;
   private boolean flag;

   public abstract void createTabs();

   public int getPrefWidth() {return(560);}
   public int getPrefHeight() {return(260);}

   /** As wide as getPrefWidth (the tabs' labels wrap to it), at least getPrefHeight high. */
   public Dimension getPreferredSize()
   {
      return(new Dimension(getPrefWidth(), Math.max(getPrefHeight(), super.getPreferredSize().height)));
   }

   /** The meaning of flag is not known (every caller passes false). */
   public void init(Script s, boolean flag)
   {
      script = s;
      window = s.getScriptWindow();
      this.flag = flag;
      setLayout(new BorderLayout());
      tabs = new TabPanel()
      {
         protected void tabSelected(String name)
         {
            if (name.equals(getCurrentTabName()) || !validateInputs())
               return;
            showPage(name);
            getCurrentPage().returnToPage();
         }
      };
      add("Center", tabs);
      createTabs();
   }

   /** Starts again: the tabs are created anew, their pages reading the server's values. */
   public void restart()
   {
      pages.clear();
      order.removeAllElements();
      removeAll();
      init(script, flag);
   }

   protected void setTabRows(int n) {tabs.setTabRows(n);}

   /** Adds the page className under label; a missing class has been reported and gets no tab. */
   protected void addTab(String label, Image image, String className)
   {
      Page p = createPage(className);
      if (p == null)
         return;
      order.addElement(className);
      tabs.addTab(label, p);
   }

   /** The page className of this set, created (laid out, defaults set) on first use. */
   protected Page createPage(String className)
   {
      Page p = (Page) pages.get(className);
      if (p == null && (p = Page.load(script, className, this, null)) != null)
         pages.put(className, p);
      return(p);
   }

   public Page getCurrentPage() {return((Page) tabs.getComponentForTab(tabs.getCurrentTabName()));}

   public boolean validateInputs()
   {
      Page p = getCurrentPage();
      return(p == null || p.validateInputs());
   }

   public void generateConfiguration()
   {
      for (int i = 0; i < order.size(); i++)
         generateConfiguration((String) order.elementAt(i));
   }

   public void generateConfiguration(String className)
   {
      Page p = (Page) pages.get(className);
      if (p != null)
         p.generateConfiguration();
   }
}
