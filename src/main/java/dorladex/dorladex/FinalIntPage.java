package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.List;
import java.util.Vector;

/**
 * Last page of an interview: lists the summary that the pages built in generateConfiguration.
 * Clicking a line goes back to its page and field; Finish sends the settings.
 */
public class FinalIntPage extends Page
{
   private List list;
   private Vector summary;

   public void layoutPage()
   {
      setLayout(new BorderLayout());
      add("North", new LinkLabel("Please check the settings below. Click on a line to go back and change it,\n" +
                                 "or click Finish to send the settings to your " + script.getFamily() + ".", 5, 5, 0));
      list = new List(14, false);
      add("Center", list);
   }

   public String getDisplayName() {return("Summary");}
   public boolean validateInputs() {return(true);}
   public void generateConfiguration() {}
   public void setDefaults() {}

   /** The Interview has just run generateConfiguration of the pages before this one. */
   public void arriveFromPrevious()
   {
      list.removeAll();
      summary = server.getSummary();
      for (int i = 0; i < summary.size(); i++)
      {
         Object[] e = (Object[]) summary.elementAt(i);
         String line = (e[2] != null) ? e[1] + ": " + e[2] : (String) e[1];
         for (int l = ((Integer) e[0]).intValue(); l > 0; l--)
            line = "    " + line;
         list.add(line);
      }
   }

   public void handleUserAction(Event evt)
   {
      if (evt.target != list || evt.id != Event.LIST_SELECT)
         return;
      int ref = list.getSelectedIndex();
      String pageName = (String) ((Object[]) summary.elementAt(ref))[3];
      Interview iv = (Interview) getParentSP();
      for (int i = iv.path.size() - 1; i >= 0; i--)
         if (iv.path.elementAt(i).getClass().getName().equals(pageName))
         {
            iv.backTo(i);
            server.doSummaryAction(ref);
            return;
         }
   }
}
