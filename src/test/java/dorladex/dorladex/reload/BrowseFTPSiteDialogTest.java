package dorladex.dorladex.reload;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Ui;
import dorladex.mss.MSSUnit;
import standin.FtpSite;

/** Reloading firmware listed on the FTP site (standin.FtpSite's sample folders) into an MSS100. */
class BrowseFTPSiteDialogTest
{
   static FtpServer site;
   static File folder;
   static MSSUnit u;

   @BeforeAll
   static void start() throws Exception
   {
      // The site lives in a "site" child of a newly created temporary directory, so every run
      // starts from the folders that FtpSite.start lays out.
      folder = new File(Files.createTempDirectory("ftpsite").toFile(), "site");
      site = FtpSite.start("127.0.0.76", folder);
      // Points the firmware URL at the FTP server just started on the same address.
      System.setProperty("dorladex.firmwareURL", "ftp://127.0.0.76/");
      u = new MSSUnit("5f", "127.0.0.77");
   }

   @AfterAll
   static void stop()
   {
      u.stop();
      site.stop();
      Ui.disposeAll();
   }

   /** Opens the dialog on the unit, lets pick act on it, and returns the list it showed. */
   static Vector<String> browse(Runnable open, java.util.function.Consumer<BrowseFTPSiteDialog> pick)
   {
      Vector<String> shown = new Vector<String>();
      // The callback acts before it copies the list's items, so the recorded list reflects any
      // change pick made, such as turning on the beta check box.
      Ui.whenShown(BrowseFTPSiteDialog.class, w -> {
         pick.accept((BrowseFTPSiteDialog) w);
         shown.addAll(Arrays.asList(Ui.find(w, List.class, null).getItems()));
         ((BrowseFTPSiteDialog) w).buttonClicked(null, null);
      });
      open.run();
      return shown;
   }

   @Test
   void reloadListsTheReleasesAndLoadsTheChosenOne() throws Exception
   {
      u.script.showPage1();
      ScriptPanel page1 = u.script.getScriptWindow().getScriptPanel();
      Button reload = Ui.find(page1, Button.class, "Reload Firmware...");
      // The Reload button is pressed through the page's AWT 1.0 action() handler, with an
      // ACTION_EVENT whose target is the button.
      Vector<String> shown = browse(() -> page1.action(new Event(reload, Event.ACTION_EVENT, null), null), d -> {
         List l = Ui.find(d, List.class, null);
         l.select(0);
         // Selecting row 0 and firing an action event on the list chooses the newest release, as a
         // user activating that row would.
         d.actionPerformed(new ActionEvent(l, ActionEvent.ACTION_PERFORMED, ""));
      });
      // Rows are listed newest first, and each is tagged against the unit's running V3.6/1.
      assertEquals(Arrays.asList("V3.7/2 [newer than V3.6/1]", "V3.6/1 [current version]"), shown);
      // after its reboot the unit loads the chosen file from the site
      assertEquals("/release/mss100/v3.7.2/MSS100.SYS", u.script.getCurrentSoftware(u.script.defaultTarget).trim());
      assertEquals("127.0.0.76", u.script.getCurrentLoadHost(u.script.defaultTarget));
   }

   @Test
   void folderNamesGiveReleaseAndBetaVersions()
   {
      // Constructing the dialog on the script is enough to show it and trigger the callback.
      Vector<String> shown = browse(() -> new BrowseFTPSiteDialog(u.script), d -> {
         JMCheckbox others = Ui.find(d, JMCheckbox.class, null);
         others.setState(true);
         // With the check box on, the beta B3.7/501 appears as well and sorts before V3.7/2.
         d.actionPerformed(new ActionEvent(others, ActionEvent.ACTION_PERFORMED, ""));
      });
      assertEquals(Arrays.asList("B3.7/501 [newer than V3.6/1]", "V3.7/2 [newer than V3.6/1]",
                                 "V3.6/1 [current version]"), shown);
   }

   @Test
   void aSubfolderWithoutADotIsLeftOut()
   {
      // A folder named "notes" has no dot and so gives no version; the finally block removes it so
      // the other tests see the site unchanged.
      File notes = new File(folder, "release/mss100/notes");
      notes.mkdir();
      try {
         Vector<String> shown = browse(() -> new BrowseFTPSiteDialog(u.script), d -> {});
         assertEquals(Arrays.asList("V3.7/2 [newer than V3.6/1]", "V3.6/1 [current version]"), shown);
      } finally {
         notes.delete();
      }
   }

   /** A site that greets with a refusal, such as too many users, left the fetch waiting for ever. */
   @Test
   void aRefusingGreetingEndsTheFetch() throws Exception
   {
      // Binds FTP port 21 on its own loopback address, with a backlog of one, so no other server
      // answers there.
      try (ServerSocket busy = new ServerSocket(21, 1, InetAddress.getByName("127.0.0.204"))) {
         new Thread(() -> {
            try (Socket s = busy.accept()) {
               s.getOutputStream().write("421 Too many users\r\n".getBytes());
               // After sending the 421 greeting the thread blocks on a read and keeps the
               // connection open, so the fetch must end on the reply itself rather than on the
               // socket closing.
               s.getInputStream().read();
            } catch (IOException e) { }
         }).start();
         StringBuffer err = new StringBuffer();
         // assertTimeoutPreemptively aborts the fetch after 20 seconds; doFetch must return null
         // and leave the greeting, without its CR LF, in err.
         assertTimeoutPreemptively(Duration.ofSeconds(20),
            () -> assertNull(new FTPDirectoryFetch().doFetch("ftp://127.0.0.204/release/", err)));
         assertEquals("421 Too many users", err.toString());
      }
   }
}
