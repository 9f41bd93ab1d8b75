/*
 * Runs the MSS Maintenance tree against a server subclass that records every command instead of
 * sending it. Its root holds a single category with six fixed settings. Each test opens a script
 * and window through TestUnit and makes the recording unit the script's main server. It then
 * chooses an outline line and presses Select or Next. Finally it checks the page fields, the
 * titles of the message boxes closed, and the commands recorded.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;
import dorladex.mss.MSSScript;
import dorladex.mss.MSSScriptInfo;
import dorladex.mss.server.MSSServer;

/** The MSS Maintenance tree and its MaintServerCharPage, on a unit that records what is sent. */
public class InterviewTest
{
   static class Unit extends MSSServer
   {
      /**
       * Holds every command sendCommand receives, in order. The tests compare its string form.
       */
      Vector sent = new Vector();
      /**
       * Records the command and answers with an empty reply, so nothing reaches a network.
       */
      public String sendCommand(String cmd) { sent.addElement(cmd); return ""; }
      public String getProductID() { return "5b"; }
      public String getServerSoftwareVersion() { return "V3.6/1"; }
      public String getServerName() { return "unit"; }
      /**
       * The root's only child is the category named by the string InterviewTest$Chars, the binary
       * name of the nested class below.
       */
      protected ParentNode createRootNode(Script s, Server srv)
      {
         CategoryNode root = new CategoryNode() {
            public void addChildren() { addChildCategoryNode("InterviewTest$Chars", "server", false); }
         };
         // The root is initialised with the script and this server before it is returned.
         root.CNinit(s, "", null, false, srv);
         return root;
      }
   }

   /** The server characteristics as the unit reports them. */
   public static class Chars extends CategoryNode
   {
      public void addChildren()
      {
         // Each setting has a label, the type its value must match, and a command template in
         // which %v takes the value. The inactivity timer's bounds here are 1 to 120.
         addChildDataNode("inactivity timer", TypeSpec.decimal(1, 120), "inactivity timer %v", 0);
         addChildDataNode("buffering", TypeSpec.decimal(64, 1024), "buffering %v", 0);
         addChildDataNode("serial delay", TypeSpec.decimal(10, 1000), "serial delay %v", 0);
         addChildDataNode("rlogin", TypeSpec.enableddisabled(), "rlogin %v", 0);
         addChildDataNode("incoming", new TypeSpec(new String[] {"none", "telnet", "lat", "both"}, true), "incoming %v", 0);
         // Shares the "incoming %v" template with the line above, so both settings produce
         // commands of the same form.
         addChildDataNode("incoming password", new TypeSpec(new String[] {"password", "nopassword"}, true), "incoming %v", 0);
      }
      /**
       * Sets the values directly, with no command sent here, and reports the read as done.
       */
      public boolean getValuesFromServer()
      {
         setChildValue("inactivity timer", "30");
         setChildValue("buffering", "256");
         setChildValue("serial delay", "30");
         setChildValue("rlogin", "Enabled");
         setChildValue("incoming", "both");
         setChildValue("incoming password", "password");
         return true;
      }
   }

   /**
    * JUnit makes a new instance for each test method by default, so each test starts with an empty
    * sent list.
    */
   Unit unit = new Unit();
   TestUnit<Script, Server> t;   // message boxes answered, their titles in dialogs
   Script script;
   Vector dialogs;

   @BeforeEach
   void open()
   {
      // A script with its window only. No unit is started, so the main server is assigned by hand
      // below.
      t = new TestUnit<Script, Server>(new MSSScript(), new MSSScriptInfo());
      script = t.script;
      dialogs = t.dialogs;
      // The unit is initialised with the script and a null target before it becomes the main
      // server.
      unit.init(script, null);
      script.mainServer = unit;
   }

   /**
    * Stops the message-box closer thread, disposes the window, and stops the unit when there is
    * one.
    */
   @AfterEach
   void close() { t.stop(); }

   /** Chooses the outline line label of the Maintenance tree and presses Select. */
   Maintenance choose(String label) {return choose(script.createMaintenance(), label);}

   /**
    * Shows m, selects the line whose trimmed text equals label, and presses Select. m is returned
    * so tests can compare it with the panel shown afterwards.
    */
   Maintenance choose(Maintenance m, String label)
   {
      t.choose(m, label);
      return m;
   }

   /**
    * Looks the field up by name through reflection on the page's own class. A field of another
    * type fails the cast.
    */
   static DecWithUnitsEntryField field(Page p, String name) { return (DecWithUnitsEntryField) TestUnit.get(p, name); }

   /**
    * The script panel shown is taken to be an Interview. Its current page is the one on screen.
    */
   Page shownPage() {return ((Interview) script.getScriptWindow().getScriptPanel()).current();}

   @Test
   void maintenanceLeafOpensItsPageWithTheUnitsValues() throws Exception
   {
      Maintenance m = new Maintenance(script);
      // Adds a leaf whose page class does not exist.
      m.addChildParm(1, "Missing", "NoSuchPage", new String[0], "not written");
      choose(m, "Missing");
      // a page class that does not exist: the user is told, and the tree stays
      assertEquals("[Not Available]", dialogs.toString());
      assertSame(m, script.getScriptWindow().getScriptPanel());
      choose("Characteristics");
      Page p = shownPage();
      assertEquals("dorladex.mss.MaintServerCharPage", p.getClass().getName());
      // The fields show the values Chars set: 30 for the inactivity timer and 256 for buffering.
      assertEquals("30", field(p, "inactiveTimerEF").getText());
      assertEquals("256", field(p, "networkBufferEF").getText());
      // a page with no next page is the last one
      assertEquals("Finish", script.getScriptWindow().rightButton.getLabel());
   }

   @Test
   void nextRefusesToLeaveAPageWithBadInput() throws Exception
   {
      choose("Characteristics");
      Page p = shownPage();
      // With this value, Next shows a message box titled Serial Delay Entry Error.
      field(p, "serialDelayEF").setText("15");
      t.next();
      assertEquals("[Serial Delay Entry Error]", dialogs.toString());
      // The page stays on screen, and no command has been recorded.
      assertSame(p, shownPage());
      assertEquals("[]", unit.sent.toString());
   }

   @Test
   void finishSendsWhatThePageGenerated() throws Exception
   {
      Maintenance m = choose("Characteristics");
      // Only this one field differs from the values Chars set.
      field(shownPage(), "inactiveTimerEF").setText("45");
      t.next();
      // only the changed value goes to the unit, once, and the tree is shown again
      assertEquals("[change inactivity timer 45]", unit.sent.toString());
      assertSame(m, script.getScriptWindow().getScriptPanel());
   }
}
