/*
 * Keeps a stack of visited statistics pages on top of a cache of loaded pages keyed by name.
 * changeStatisticsPage pushes a page, loading it through Page.load only the first time, and the
 * Back button pops one. showCurrent puts the top page in the centre and tells it it is displayed.
 * Pages appear only once a window is set, and until then setupWindow does the showing.
 */
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Statistics pages, starting at the page named first; changeStatisticsPage moves on, Back
 * returns. A page is told displayed() when shown, undisplayed(false) when another page replaces
 * it, and undisplayed(true) and aboutToExitStatistics() when the statistics go away.
 */
public class Statistics extends ScriptPanel
{
   /**
    * Pages in visiting order, the last being the one shown. A name already on the path is pushed
    * again, so Back retraces every step.
    */
   private Vector path = new Vector();
   private Hashtable pages = new Hashtable();

   public Statistics(String first, Script s)
   {
      script = s;
      setLayout(new BorderLayout());
      changeStatisticsPage(first);
   }

   private Page current() {return((Page) path.lastElement());}

   public void changeStatisticsPage(String name)
   {
      Page p = (Page) pages.get(name);
      // A failed load returns before anything changes, so the current page stays shown.
      if (p == null && (p = Page.load(script, name, this, pages)) == null)
         return;
      pages.put(name, p);
      if (!path.isEmpty())
         current().undisplayed(false);
      path.addElement(p);
      if (window != null)
         showCurrent();
   }

   private void showCurrent()
   {
      Page p = current();
      removeAll();
      add("Center", p);
      // Back is enabled only when a page lies below the current one, which is what lets
      // leftButtonCallback pop safely.
      Interview.setButton(window.leftButton, "Back", path.size() > 1);
      window.rightButton.setVisible(false);
      p.setupWindow();
      p.displayed();
      window.validate();
   }

   public void setupWindow()
   {
      if (!path.isEmpty())
         showCurrent();
   }

   public void helpButtonCallback() {current().helpButtonCallback();}

   public void leftButtonCallback()
   {
      current().undisplayed(false);
      path.removeElementAt(path.size() - 1);
      current().returnToPage();
      showCurrent();
   }

   public void undisplayed()
   {
      if (!path.isEmpty())
         current().undisplayed(true);
      // Every cached page hears aboutToExitStatistics, including pages no longer on the path.
      for (Enumeration e = pages.elements(); e.hasMoreElements(); )
         ((Page) e.nextElement()).aboutToExitStatistics();
   }
}
