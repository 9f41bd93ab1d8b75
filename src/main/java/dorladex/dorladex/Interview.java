package dorladex.dorladex;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs pages chained by nextPage(): Back, Next (only after validateInputs), and Finish, which runs
 * generateConfiguration of every page on the way once and sends the result with
 * Server.localToServer. A FinalIntPage on the way shows the summary before Finish.
 */
public class Interview extends ScriptPanel
{
   // The pages from the first one to the one shown.
   Vector path = new Vector();
   Hashtable database;
   // Shown by Back on the first page and after Finish; null means page 1.
   ScriptPanel returnTo;

   public Interview(Script s, String firstPageName) {this(s, firstPageName, null, null);}

   Interview(Script s, String firstPageName, Hashtable db, ScriptPanel back)
   {
      script = s;
      database = (db != null) ? db : new Hashtable();
      returnTo = back;
      setLayout(new BorderLayout());
      Hashtable pages = new Hashtable();
      Page p = Page.load(s, firstPageName, this, pages);
      if (p != null)
      {
         pages.put(firstPageName, p);
         path.addElement(p);
         p.arriveFromPrevious();
      }
   }

   /**
    * The pages of interview "<P>Interview" are "<P>Int...Page" in the script's package; it starts
    * at the first of "<P>IntIntroPage", "<P>IntGeneralPage", "<P>IntServicePage" that exists.
    */
   static String firstPage(Script s, String interview)
   {
      String prefix = interview.substring(0, interview.lastIndexOf("Interview")) + "Int";
      String pkg = s.getClass().getName().substring(0, s.getClass().getName().lastIndexOf('.') + 1);
      String first[] = {"IntroPage", "GeneralPage", "ServicePage"};
      for (int i = 0; i < first.length; i++)
      {
         try
         {
            Class.forName(pkg + prefix + first[i]);
            return(prefix + first[i]);
         }
         catch (ClassNotFoundException e)
         {
         }
      }
      return(prefix + first[0]);
   }

   /** A page that keeps Page's nextPage() is a last page. */
   static boolean lastPage(Page p)
   {
      try
      {
         return(p.getClass().getMethod("nextPage", new Class[0]).getDeclaringClass() == Page.class);
      }
      catch (NoSuchMethodException e)
      {
         return(true);
      }
   }

   static void setButton(IconButton b, String label, boolean visible)
   {
      b.setLabel(label);
      b.setVisible(visible);
      b.setEnabled(true);
      try
      {
         b.setImage(Script.getImage(label));
      }
      catch (Exception e)
      {
         Debug.report("IMAGE", 1, "Interview: " + e);
      }
   }

   Page current() {return((Page) path.lastElement());}

   private void showCurrent()
   {
      Page p = current();
      removeAll();
      add("Center", p);
      p.entered = true;
      setButton(window.leftButton, "Back", path.size() > 1 || returnTo != null);
      setButton(window.rightButton, lastPage(p) ? "Finish" : "Next", true);
      p.setupWindow();
      window.validate();
   }

   /** Goes back to the page at index i of the path. */
   void backTo(int i)
   {
      path.setSize(i + 1);
      current().returnToPage();
      showCurrent();
   }

   public void setupWindow()
   {
      if (!path.isEmpty())
         showCurrent();
   }

   public void helpButtonCallback() {current().helpButtonCallback();}

   public void leftButtonCallback()
   {
      if (path.size() > 1)
         backTo(path.size() - 2);
      else if (returnTo != null)
         script.showScriptPanel(returnTo);
   }

   public void rightButtonCallback()
   {
      Page next;
      if (!current().validateInputs())
         return;
      try
      {
         next = current().nextPage();
      }
      catch (IllegalStateException e)
      {
         // a page that is not written yet: getPage has told the user
         return;
      }
      if (next == null)
      {
         finish();
         return;
      }
      path.addElement(next);
      if (next.entered)
         next.verifyValues();
      if (next instanceof FinalIntPage)
         generate();
      next.arriveFromPrevious();
      showCurrent();
   }

   private void generate()
   {
      current().server.clearSummary();
      for (int i = 0; i < path.size(); i++)
         ((Page) path.elementAt(i)).generateConfiguration();
   }

   private void finish()
   {
      if (!(current() instanceof FinalIntPage))
         generate();
      if (!current().server.localToServer(false))
         return;
      if (returnTo != null)
         script.showScriptPanel(returnTo);
      else
         script.showPage1();
   }
}
