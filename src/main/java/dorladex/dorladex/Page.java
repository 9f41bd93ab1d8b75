package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import dorladex.dorladex.server.Server;

/**
 * One screen of an interview, a maintenance task, a statistics view or an Advanced tab. The
 * container (Interview, Statistics, Advanced) creates it by name, lays it out and sets its
 * defaults, and calls the hooks below.
 */
public abstract class Page extends ScriptPanel implements ActionListener
{
   /** The unit's settings that this page reads and writes. */
   public Server server;

   // Pages of the same interview by name, shared by every page that getPage creates.
   Hashtable pages = new Hashtable();
   ScriptPanel parentSP;
   // Set once the page has been shown; a later arrival by Next calls verifyValues.
   boolean entered;
   private Advanced advanced;
   private String advancedLabel;

   //-------------------------------------------------------------------------------
   // The contract every page fills in.

   public abstract void layoutPage();
   public abstract String getDisplayName();
   public abstract boolean validateInputs();
   public abstract void generateConfiguration();
   public abstract void setDefaults();

   //-------------------------------------------------------------------------------
   // Hooks with defaults.

   /** The page that Next leads to; null for a last page, whose right button reads Finish. */
   public Page nextPage() {return(null);}
   public void handleUserAction(Event evt) {}
   public void buttonClicked(Object target, String label) {}
   /** Called when the page is reached by Next again, to re-sync with earlier answers. */
   public void verifyValues() {}
   /** Called on every arrival by Next, the first one right after layoutPage and setDefaults. */
   public void arriveFromPrevious() {}
   /** Called when the page is shown again by Back, a summary line or its tab. */
   public void returnToPage() {}
   public void undisplayed(boolean permanent) {}
   public void aboutToExitStatistics() {}
   public boolean canLeavePage() {return(true);}

   //-------------------------------------------------------------------------------
   // Events: buttons go to buttonClicked, links to the help, everything else to handleUserAction.

   public boolean handleEvent(Event evt)
   {
      if (evt.id == Event.ACTION_EVENT && (evt.target instanceof Button || evt.target instanceof IconButton))
         buttonClicked(evt.target, (String) evt.arg);
      else if (evt.id == Event.ACTION_EVENT && evt.target instanceof LinkLabel)
         script.showHelp((String) evt.arg);
      else
      {
         handleUserAction(evt);
         return(super.handleEvent(evt));
      }
      return(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      handleEvent(new Event(e.getSource(), Event.ACTION_EVENT, e.getActionCommand()));
   }

   //-------------------------------------------------------------------------------
   // Services.

   /** Sets the page up on s's main server: used stand-alone, and for every page created by name. */
   public void init(Script s)
   {
      script = s;
      window = s.getScriptWindow();
      server = s.getMainServer();
      layoutPage();
      setDefaults();
   }

   /**
    * Creates the class that name gives: a name with a dot is relative to the root package
    * ("dorladex.FinalIntPage"), a bare name is in the script's package. A class that does not
    * exist is reported to the user by name, and null returned.
    */
   static Object create(Script s, String name)
   {
      String cls = s.getClass().getName();
      cls = (name.indexOf('.') >= 0) ? Script.getRootPackageName() + name
                                     : cls.substring(0, cls.lastIndexOf('.') + 1) + name;
      try
      {
         return(Class.forName(cls).newInstance());
      }
      catch (Exception e)
      {
         Debug.report("FLOW", 0, "Cannot create " + cls + ": " + e);
         ButtonDialog.Report(s.getScriptWindow(), "Not Available",
                             "The page " + name + " is not available in this version.");
         return(null);
      }
   }

   /** create() for a page, then init; the page belongs to parent and shares pages (if given). */
   static Page load(Script s, String name, ScriptPanel parent, Hashtable pages)
   {
      Page p = (Page) create(s, name);
      if (p != null)
      {
         p.parentSP = parent;
         if (pages != null) p.pages = pages;
         p.init(s);
      }
      return(p);
   }

   /** The page of this interview called name, created on first use. */
   protected Page getPage(String name)
   {
      Page p = (Page) pages.get(name);
      if (p == null)
      {
         if ((p = load(script, name, parentSP, pages)) == null)
            throw new IllegalStateException("No page " + name);
         pages.put(name, p);
      }
      return(p);
   }

   /** The Interview, Statistics or Advanced that holds this page. */
   protected ScriptPanel getParentSP() {return(parentSP);}

   protected IconButton getDefaultAdvancedButton(String label) throws NoSuchImageException
   {
      advancedLabel = label;
      return(new IconButton(32L, "Advanced", label));
   }

   /** Opens the Advanced class name (kept for this page) in a modal dialog; OK validates it. */
   protected void setAdvancedPage(String name)
   {
      if (advanced == null && (advanced = (Advanced) create(script, name)) != null)
         advanced.init(script, false);
      if (advanced == null)
         return;
      final Advanced adv = advanced;
      final Button ok = new Button("OK");
      Dialog d = new Dialog(window, (advancedLabel != null) ? advancedLabel : getDisplayName(), true)
      {
         public boolean action(Event evt, Object arg)
         {
            if (evt.target == ok && adv.validateInputs())
               dispose();
            return(evt.target == ok);
         }
         public boolean handleEvent(Event evt)
         {
            if (evt.id == Event.WINDOW_DESTROY && adv.validateInputs())
               dispose();
            return(super.handleEvent(evt));
         }
      };
      Panel south = new Panel();
      south.add(ok);
      d.add("Center", adv);
      d.add("South", south);
      d.setSize(adv.getPrefWidth() + 20, adv.getPrefHeight() + 80);
      d.setVisible(true);
   }

   /** Writes the settings of the Advanced opened by setAdvancedPage, if it was opened. */
   protected void generateAdvancedConfiguration()
   {
      if (advanced != null)
         advanced.generateConfiguration();
   }

   protected Object getInterviewDatabaseItem(String key) throws NoSuchMethodException
   {
      if (!(parentSP instanceof Interview))
         throw new NoSuchMethodException(getClass().getName() + " is not part of an interview");
      return(((Interview) parentSP).database.get(key));
   }

   public void changeStatisticsPage(String name)
   {
      ((Statistics) parentSP).changeStatisticsPage(name);
   }

   /**
    * Starts the interview name ("ISPInterview"); Back on its first page returns here. database
    * becomes its getInterviewDatabaseItem store. The meaning of the two flags is not known (every
    * caller passes false).
    */
   public void setSubInterview(String name, Hashtable database, boolean flag1, boolean flag2)
   {
      Interview iv = new Interview(script, Interview.firstPage(script, name), database, parentSP);
      if (!iv.path.isEmpty())
         script.showScriptPanel(iv);
   }
}
