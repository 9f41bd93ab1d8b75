/*
 * Drives BootPWindow against a BootpClient on the loopback. The window is given a hardware and an
 * IP address, and a login dialog is answered automatically. The test then waits for the client to
 * receive the address, to report it as permanent, and for a ScriptWindow showing ScriptPage1. The
 * launcher is a dynamic proxy that answers only getScriptInfoList.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextField;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dorladex.mss.MSSScriptInfo;
import standin.BootpClient;

/** Assigning an IP address to a new unit over BOOTP, then connecting and making it permanent. */
class BootPWindowTest
{
   BootpClient client;

   @AfterEach
   void stop()
   {
      client.finish();
      Ui.disposeAll();
   }

   @Test
   void assignsTheAddressConnectsAndMakesItPermanent() throws Exception
   {
      // Broadcasts go to the loopback broadcast address, so the BOOTP exchange stays on this host.
      System.setProperty("dorladex.bootpBroadcast", "127.255.255.255");
      Script.pictureManager = new PictureManager(null);
      // Every method other than getScriptInfoList returns null.
      LauncherInterface app = (LauncherInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class[] {LauncherInterface.class}, (p, m, a) ->
            m.getName().equals("getScriptInfoList") ? new ScriptInfo[] {new MSSScriptInfo()} : null);
      // The last argument matches the hardware address typed into the window, and "access" and
      // "system" match the answers given in the login dialog.
      client = new BootpClient(new String[] {"5f", "V3.6/1", "NEW_UNIT", "access", "system",
         "00-80-a3-00-00-79"}, "127.0.0.1");
      client.start();
      BootPWindow w = new BootPWindow(null, null, app);
      ((TextField) TestUnit.get(w, "hwAddrEF")).setText("00-80-a3-00-00-79");
      ((TextField) TestUnit.get(w, "ipAddrEF")).setText("127.0.0.79");
      // Registered before OK is clicked, so the handler is in place when the login dialog appears.
      Ui.whenShown(EntryDialog.class, d -> {
         ((TextField[]) TestUnit.get(d, "fields"))[0].setText("access");
         ((TextField[]) TestUnit.get(d, "fields"))[1].setText("system");
         ((EntryDialog) d).buttonClicked(TestUnit.get(d, "okBTN"), "OK");
      });
      w.buttonClicked(TestUnit.get(w, "okBTN"), "OK");
      assertTrue(Ui.waitFor(() -> client.unit != null, 20), "no address assigned");
      assertEquals("127.0.0.79", client.address);
      assertTrue(Ui.waitFor(() -> "127.0.0.79".equals(client.permanentAddress()), 90));
      // the script is open on the unit
      assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Frame.getFrames()).anyMatch(f ->
         f instanceof ScriptWindow && f.isShowing() && ((ScriptWindow) f).getScriptPanel() instanceof ScriptPage1), 30));
   }
}
