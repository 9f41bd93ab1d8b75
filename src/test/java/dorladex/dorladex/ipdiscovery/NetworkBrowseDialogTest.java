/*
 * Starts console units on loopback addresses and runs discovery over them. The first test opens
 * the MSS browse dialog and, on a separate thread while the dialog blocks, reads and picks from
 * its list. It checks that only the two MSS units are listed and that the picked host is returned.
 * The second test drives the discovery threads directly. One address is answered by a UDP socket
 * on port 161 that returns text other than a unit's ID string. The test checks that only the real
 * unit is reported.
 */
package dorladex.dorladex.ipdiscovery;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Script;
import dorladex.dorladex.Ui;
import dorladex.mss.MSSScriptInfo;
import standin.ConsoleUnit;

/** Finding units: the MSS units answer and are listed, the EPS unit and a non-unit are not. */
class NetworkBrowseDialogTest
{
   /**
    * Every unit started, stopped after each test.
    */
   Vector<ConsoleUnit> units = new Vector<ConsoleUnit>();

   @AfterEach
   void stop()
   {
      for (ConsoleUnit u : units)
         u.stop();
      // Also disposes any window a failed test left open.
      Ui.disposeAll();
   }

   @Test
   void listsTheMssUnitsAndPickingOneGivesItsAddress() throws Exception
   {
      units.add(ConsoleUnit.start("5f", "V3.6/1", "MSS_A", "access", "system", "127.0.0.71"));
      units.add(ConsoleUnit.start("5b", "V3.6/1", "MSS_B", "access", "system", "127.0.0.72"));
      // The EPS unit is running too, but it must not appear in an MSS search.
      units.add(ConsoleUnit.start("3e", "V3.6/1", "EPS_C", "access", "system", "127.0.0.73"));
      // Discovery covers exactly .71 to .73. The property is set before the dialog starts
      // searching.
      System.setProperty("dorladex.discoveryAddress", "127.0.0.71-127.0.0.73");
      // A picture manager is set before any window is built, as TestUnit does.
      Script.pictureManager = new PictureManager(null);
      Vector<String> found = new Vector<String>();
      // Runs on its own thread because the dialog's constructor does not return until the dialog
      // closes.
      Ui.whenShown(NetworkBrowseDialog.class, w -> {
         Button refresh = Ui.find(w, Button.class, "Refresh");
         Ui.waitFor(() -> refresh.isEnabled(), 20);    // the search is complete
         List l = Ui.find(w, List.class, null);
         found.addAll(Arrays.asList(l.getItems()));
         // Selects the second MSS unit by its list text. The list's action event is then sent to
         // pick it, as an AWT List does on a double click.
         l.select(found.indexOf("127.0.0.72 (127.0.0.72)"));
         ((NetworkBrowseDialog) w).actionPerformed(new ActionEvent(l, ActionEvent.ACTION_PERFORMED, ""));
      });
      NetworkBrowseDialog d = new NetworkBrowseDialog(new MSSScriptInfo(), null, null);
      // The reply order can vary, so the list is sorted before comparing.
      found.sort(null);
      assertEquals(Arrays.asList("127.0.0.71 (127.0.0.71)", "127.0.0.72 (127.0.0.72)"), found);
      assertTrue(d.wasOKPressed());
      assertEquals("127.0.0.72", d.getSelectedHost());
   }

   @Test
   void aReplyThatIsNotAUnitIsIgnored() throws Exception
   {
      units.add(ConsoleUnit.start("5f", "V3.6/1", "MSS_A", "access", "system", "127.0.0.75"));
      // another SNMP agent: answers sysDescr with a text that is not the units' ID string
      DatagramSocket agent = new DatagramSocket(161, InetAddress.getByName("127.0.0.74"));
      // Answers every datagram with the request buffer plus the text. Byte 41 is set to 4, byte 42
      // to the text length, and the text starts at byte 43.
      Thread t = new Thread(() -> {
         byte[] d = "Linux host 6.1".getBytes();
         byte[] r = Arrays.copyOf(IPDiscoveryThread.sbuf, IPDiscoveryThread.sbuf.length + d.length);
         r[41] = 4;
         r[42] = (byte) d.length;
         System.arraycopy(d, 0, r, 43, d.length);
         try {
            // The loop ends when agent.close() makes receive throw, and the exception is dropped.
            while (true) {
               DatagramPacket p = new DatagramPacket(new byte[100], 100);
               agent.receive(p);
               agent.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
            }
         } catch (Exception e) {}
      });
      t.start();
      Vector<String> reported = new Vector<String>();
      // Counts two completions, one per registered request.
      CountDownLatch done = new CountDownLatch(2);
      DiscoveryInterface iface = new DiscoveryInterface() {
         public void reportServer(String host, String response) { reported.add(host + " " + response); }
         public void searchComplete(int errorCode, String msg) { done.countDown(); }
      };
      // initialize runs before any request is registered.
      IPDiscoveryThread.initialize();
      IPDiscoveryThread a = IPDiscoveryThread.registerRequest(iface, "127.0.0.74");
      IPDiscoveryThread b = IPDiscoveryThread.registerRequest(iface, "127.0.0.75");
      // Both searches must finish within 15 s.
      assertTrue(done.await(15, TimeUnit.SECONDS));
      agent.close();
      a.terminate();
      b.terminate();
      // Only the unit is reported. Its host arrives with a leading slash, followed by the unit's
      // ID string and name.
      assertEquals(Arrays.asList("/127.0.0.75 Dorladex MSS100 V3.6/1 MSS_A"), reported);
   }
}
