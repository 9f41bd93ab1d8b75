/*
 * Runs the ISP connection interview from the Initial Setup selection to Finish, each test on a
 * fresh unit, and checks the site, chat script, ports and filter through list commands. begin,
 * next, text and check are static, so the other interview tests import them. toSitePage fills the
 * General page's name, address and mask, plus the site name, and leaves the telephone to the
 * caller. The second test uses it to show that an empty telephone keeps the interview on the site
 * page.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

/** The ISP connection interview against a stand-in LRS2, from InterviewSelect to Finish. */
class ISPInterviewTest
{
   /**
    * A new unit for each test, since each interview creates a site.
    */
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.131"); }

   @AfterEach
   void stop() { u.stop(); }

   /** Shows Initial Setup and clicks the interview button n (ISP, LAN to LAN, remote node, modem sharing). */
   static Page begin(LRSUnit u, int n)
   {
      // The interview starts on the first Initial Setup page, and button n picks which interview
      // follows.
      u.script.showScriptPanel(new Interview(u.script, u.script.firstInitialSetup()));
      Page select = u.current();
      // Icon buttons are taken in order, and index 0 starts the ISP interview.
      select.buttonClicked(LRSUnit.all(select, IconButton.class, new Vector()).elementAt(n), null);
      return u.current();
   }

   /** Next (or Finish); returns the page shown then. */
   static Page next(LRSUnit u) { u.next(); return u.current(); }

   static TextField text(Component c, int n) { return (TextField) MaintenanceTest.nth(c, TextField.class, n); }

   static void check(Component c, String label)
   {
      // Every checkbox with that label is checked and gets an action event, so the page registers
      // the change.
      for (Object b : LRSUnit.all(c, Checkbox.class, new Vector()))
         if (((Checkbox) b).getLabel().equals(label)) {
            ((Checkbox) b).setState(true);
            ((Checkbox) b).postEvent(new Event(b, Event.ACTION_EVENT, Boolean.TRUE));
         }
   }

   /** Fills the General and Site pages (leaving the telephone as given) and returns the page after the site. */
   Page toSitePage() throws Exception
   {
      // Next from the intro page gives the General page.
      Page p = next(u);
      text(p, 0).setText("Branch");
      ((IPAddressEntryField) MaintenanceTest.nth(p, IPAddressEntryField.class, 0)).setText("10.1.2.3");
      ((IPAddressEntryField) MaintenanceTest.nth(p, IPAddressEntryField.class, 1)).setText("255.255.255.0");
      p = next(u);
      assertTrue(p instanceof ISPIntSitePage);
      text(p, 0).setText("MYISP");
      return p;
   }

   @Test
   void siteChatPortAndFirewallAreSentAndListed() throws Exception
   {
      assertTrue(begin(u, 0) instanceof ISPIntIntroPage);
      // Field 1 of the site page is the telephone.
      text(toSitePage(), 1).setText("555-1234");
      Page p = next(u);
      // The chat page's Add Row dialog gets an expect step for login:.
      u.answer(ChatDialog.class, d -> {
         ((Choice) MaintenanceTest.nth(d, Choice.class, 0)).select("expect");
         text(d, 1).setText("login:");
         MaintenanceTest.ok(d);
      });
      Button add = MaintenanceTest.button(p, "Add Row...");
      p.buttonClicked(add, add.getLabel());

      p = next(u);
      assertTrue(p instanceof ISPIntPortPage);
      // The port page embeds a maintenance ports page, where port 1 is checked before Add Ports.
      Page ports = (Page) MaintenanceTest.nth(p, MaintMIPIntPortsPage.class, 0);
      check(ports, "1");
      // The port setup dialog is accepted with its defaults.
      u.answer(PortSetupDialog.class, d -> MaintenanceTest.ok(d));
      add = MaintenanceTest.button(ports, "Add Ports...");
      ports.buttonClicked(add, add.getLabel());

      p = next(u);
      assertTrue(p instanceof ISPIntFirewallPage);
      // The Advanced Firewall Filter button opens a Dialog that asks for a name, and NOSPOOF
      // becomes the site's incoming filter.
      u.answer(Dialog.class, d -> {
         text(d, 0).setText("NOSPOOF");
         Button ok = MaintenanceTest.button(d, "OK");
         d.action(new Event(ok, Event.ACTION_EVENT, "OK"), "OK");
      });
      p.buttonClicked(MaintenanceTest.nth(p, IconButton.class, 0), "Advanced Firewall Filter...");
      // Next shows the final page, and the following Next finishes and sends.
      assertTrue(next(u) instanceof dorladex.dorladex.FinalIntPage);
      next(u);

      String site = u.send("list site \"MYISP\"");
      assertTrue(site.contains("telephone: 555-1234"), site);
      assertTrue(site.contains("ip default: Enabled"), site);
      assertTrue(site.contains("incoming filter: NOSPOOF"), site);
      assertTrue(site.contains("port 1"), site);
      assertTrue(u.send("list site \"MYISP\" chat").contains("expect"));
      assertTrue(u.send("list server").contains("Name: Branch"));
   }

   @Test
   void nextWithoutATelephoneNumberStaysOnTheSitePage() throws Exception
   {
      begin(u, 0);
      Page p = toSitePage();
      text(p, 1).setText("");
      // Next returns the same page and records an Invalid Entry message.
      assertSame(p, next(u));
      assertEquals("Invalid Entry", u.dialogs.lastElement());
   }
}
