/*
 * Tests the server node tree against scripted replies. MSS answers each sendCommand from its
 * replies map, returns an empty string for any other command, and records every command in sent,
 * so a test can check both what was read and what was written. mss() builds one that answers "show
 * port" and "show snmp" and initialises it with an MSSScript. Dialback and Actions replace the
 * root node, giving a tree that holds only a dialback user factory or two delete-all actions. The
 * tests clear sent after init, so that only the commands a change produces are compared.
 */
package dorladex.dorladex.server;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dorladex.dorladex.Script;
import dorladex.dorladex.StatusDialog;
import dorladex.eps.EPSScript;
import dorladex.lrs.server.DialbackFact;
import dorladex.mss.MSSScript;
import dorladex.mss.server.MSSServer;

/** The first commit's nodes over scripted replies: the test servers answer from a map and record what is sent. */
class ServerTest {

   /**
    * The reply to "show port". "Characteristics: Autostart Inactive Verify" makes port.autostart
    * read Enabled, while DSR logout, absent from that line, reads Disabled.
    */
   static final String SHOW_PORT = "Port 1: Char Size/Stop Bits: 8/1   Baud Rate: 9600\n"
      + "Flow Ctrl: None        Session Limit: 4\nParity: None           Modem Control: None\n"
      + "Access: Dynamic        Break Ctrl: Local\nLocal Switch: None     Start Char: None\n"
      + "Forward: None          Backward: None\nPort name: Port_1      Terminal Type: vt100\n"
      + "Preferred Service:\nCharacteristics: Autostart Inactive Verify\n";

   static class MSS extends MSSServer {
      Hashtable replies = new Hashtable();
      Vector sent = new Vector();
      /**
       * Records the command before answering, so sent keeps every command in the order it was
       * issued.
       */
      public String sendCommand(String cmd) { sent.addElement(cmd); return replies.containsKey(cmd) ? (String)replies.get(cmd) : ""; }
      public String getProductID() { return "5b"; }
      public String getServerSoftwareVersion() { return "V3.6/1"; }
      public String getServerName() { return "unit"; }
   }

   /** A console unit whose root holds only the LRS dialback user factory. */
   static class Dialback extends MSS {
      protected ParentNode createRootNode(Script s, Server srv) {
         CategoryNode root = new CategoryNode() {
            public void addChildren() { addNode(new DialbackFact(), "user"); }
         };
         // The root has a single child, the dialback factory under the key "user".
         root.CNinit(s, "", null, false, srv);
         return root;
      }
   }

   /** A unit whose root holds two delete-all actions; the user presses Cancel when cancelAt is sent. */
   static class Actions extends MSS {
      String cancelAt;
      protected ParentNode createRootNode(Script s, Server srv) {
         CategoryNode root = new CategoryNode() {
            public void addChildren() {
               addChildActionNode("delete all communities", "%d snmp all");
               addChildActionNode("delete all services", "%d service local");
            }
         };
         root.CNinit(s, "", null, false, srv);
         return root;
      }
      /**
       * When cancelAt is sent, the visible StatusDialog's action is fired first, as if Cancel were
       * pressed while the send is under way; the command is still recorded and answered.
       */
      public String sendCommand(String cmd) {
         if (cmd.equals(cancelAt))
            for (Frame f : Frame.getFrames())
               if (f instanceof StatusDialog && f.isVisible())
                  ((StatusDialog)f).actionPerformed(null);
         return super.sendCommand(cmd);
      }
   }

   static MSS mss() {
      MSS s = new MSS();
      s.replies.put("show port", SHOW_PORT);
      s.replies.put("show snmp", "Community 1: private\n");
      // init reads the unit through sendCommand, which is why the replies are put in the map
      // beforehand.
      s.init(new MSSScript(), null);
      return s;
   }

   @Test
   void readingFillsTheNodes() {
      MSS s = mss();
      assertEquals("9600", s.get("port.speed"));
      assertEquals("Enabled", s.get("port.autostart"));
      assertEquals("Disabled", s.get("port.DSR logout"));
      assertEquals("private", s.get("snmp.set community"));
      assertEquals("vt100", ((JMSHashtable)s.get("port")).get("term"));
      assertThrows(NoSuchKeyNodeError.class, () -> s.get("port.nothing"));
   }

   @Test
   void aChangedValueIsSentOnce() {
      MSS s = mss();
      s.sent.removeAllElements();
      s.set("port.speed", "19200");
      // Access is set to the value it already has, so it must produce no command.
      s.set("port.access", "Dynamic");
      assertTrue(s.localToServer(false));
      assertEquals("[change speed 19200]", s.sent.toString());
      s.sent.removeAllElements();
      // A second send finds nothing changed and issues nothing.
      assertTrue(s.localToServer(false));
      assertEquals("[]", s.sent.toString());
   }

   @Test
   void deletedKeySendsItsPurgeAndNewKeyItsValues() {
      Dialback s = new Dialback();
      // In this listing "fred 5551234" becomes user fred, and the "Bypass is disabled" line gives
      // no user.
      s.replies.put("list dialback", "fred 5551234\nBypass is disabled\n");
      s.init(new EPSScript(), null);
      assertEquals("[fred]", java.util.Arrays.asList(s.listChildren("user")).toString());
      assertEquals("5551234", s.get("user.fred.telephone"));
      // The telephone type accepts the word Bypass, but a user key containing a dot is refused.
      assertTrue(s.getTypeSpec("user.telephone").check("Bypass"));
      assertFalse(s.getTypeSpec("user").check("fr.ed"));
      s.sent.removeAllElements();
      s.markForDelete("user.fred");
      s.set("user.bob.telephone", "123");
      assertTrue(s.localToServer(false));
      // The deleted key's purge and clear are sent before the new key's def and set.
      assertEquals("[purge dialback fred, clear dialback fred, def dialback \"bob\" \"123\", set dialback \"bob\" \"123\"]",
         s.sent.toString());
   }

   @Test
   void queuedActionsLeftByACancelAreSentNextTime() {
      Actions s = new Actions();
      s.init(new EPSScript(), null);
      s.addNodeToOrderList("delete all communities");
      s.addNodeToOrderList("delete all services");
      // Each "%d" action expands to a purge followed by a clear; cancelling at "clear snmp all"
      // makes localToServer return false after that clear is sent.
      s.cancelAt = "clear snmp all";
      assertFalse(s.localToServer(false));
      assertEquals("[purge snmp all, clear snmp all]", s.sent.toString());
      s.sent.removeAllElements();
      // The action that the cancel left queued is the only one sent on the next call.
      assertTrue(s.localToServer(false));
      assertEquals("[purge service local, clear service local]", s.sent.toString());
   }

   @Test
   void chatScriptSavedAndLoaded(@TempDir File dir) throws Exception {
      JMSHashtable h = new JMSHashtable(1);
      h.putToHash("line.1.command", "send");
      // The tab inside the value checks that the string survives the save and load unchanged.
      h.putToHash("line.1.string", "AT\tZ");
      File f = new File(dir, "chat");
      assertTrue(mss().saveToDiskHash(f, h, "chat script"));
      assertEquals(h, mss().loadFromDiskHash(f, "chat script"));
      // A file saved under one label gives null when it is loaded under another.
      assertNull(mss().loadFromDiskHash(f, "other"));
   }

}
