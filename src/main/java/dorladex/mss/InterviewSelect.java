package dorladex.mss;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * Initial setup: the interviews of an MSS. The back-to-back interview sets up this unit and a
 * second one, opened here, whose Server goes to the interview as "BTBOtherServer".
 */
public final class InterviewSelect extends MenuPage
{
   private IconButton btbBtn;
   // the back-to-back interview's database, kept until the interview returns here
   private Hashtable btbDatabase;

   public void layoutMenuPage()
   {
      Panel p = new Panel();
      p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      Label prompt = new Label("Click on one of the following buttons to select an interview wizard.", Label.LEFT);
      prompt.setFont(new Font("Helvetica", Font.PLAIN, 14));
      p.add(prompt);
      addTitle(p);
      try
      {
         btbBtn = new IconButton("Back-to-back serial connection [two " + script.getFamily() + "s]", 4L,
            "mss", "BackToBackBM", "Setup this " + script.getFamily() + " and another one to join\n"
            + "two serial devices over the network.");
      }
      catch (NoSuchImageException error)
      {
         throw(new IllegalArgumentException(error + " in " + getClass().getName()));
      }
      btbBtn.setFont(new Font("Helvetica", Font.PLAIN, 12));
      addButton(btbBtn);
   }

   public String getDisplayName()
   {
      return "Initial Setup Task Selection";
   }

   public void buttonClicked(Object target, String name)
   {
      if (target != btbBtn)
         return;
      EntryDialog d = new EntryDialog(script, window, "Back-to-Back", "",
         new String[] {"Name or IP address of the other " + script.getFamily() + ":"},
         new TypeSpec[] {Script.getDNSHostOrIPAddrType()}, new String[] {"name or IP address"});
      d.pack();
      d.setVisible(true);
      if (d.responseVector.size() == 0)
         return;
      // the other unit is logged into as a script of its own, whose window is not needed
      MSSScript other = new MSSScript();
      other.init((String)d.responseVector.elementAt(0), new MSSScriptInfo(), script.getApplication(),
         "", null, 0);
      if (other.getMainServer() == null)
         return;
      other.getScriptWindow().dispose();
      startBackToBack(other.getMainServer());
   }

   /** Starts the back-to-back interview with other as the second unit. */
   void startBackToBack(Server other)
   {
      Debug.report("FLOW", 6, "Switch to back-to-back interview");
      btbDatabase = new Hashtable();
      btbDatabase.put("BTBOtherServer", other);
      setSubInterview("BTBInterview", btbDatabase, false, false);
   }

   /**
    * Also called when the back-to-back interview returns here: its Finish sent this unit's
    * changes, the other unit's are sent now.
    */
   public void setupWindow()
   {
      window.leftButton.setVisible(false);
      window.rightButton.setVisible(false);
      if (btbDatabase != null)
      {
         Server other = (Server)btbDatabase.get("BTBOtherServer");
         btbDatabase = null;
         other.localToServer(false);
      }
   }

   public boolean validateInputs()
   {
      return true;
   }

   public void generateConfiguration()
   {
   }

   public void setDefaults()
   {
   }
}
