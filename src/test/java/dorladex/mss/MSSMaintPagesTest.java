package dorladex.mss;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.TextField;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GordianTelnet;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Ui;
import dorladex.dorladex.UpdatableTable;

/** Each MSS Maintenance page shows the stand-in MSS100's values, and a change on it reaches the unit. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MSSMaintPagesTest
{
   static final String HOST = "127.0.0.81";
   MSSUnit u;

   @BeforeAll
   void start() throws Exception { u = new MSSUnit("5f", HOST); }

   @AfterAll
   void stop() { u.stop(); }

   @BeforeEach
   void clearDialogs() { u.dialogs.clear(); }

   /**
    * Shortcut for reading the pages' private fields by reflection.
    */
   Object field(Object o, String name) throws Exception { return MSSUnit.get(o, name); }

   /**
    * The regex is searched for within the reply, not matched against all of it.
    */
   void assertShows(String cmd, String regex) throws Exception
   {
      String r = u.send(cmd);
      assertTrue(Pattern.compile(regex).matcher(r).find(), cmd + " gave:\n" + r);
   }

   @Test
   void bootLoadhostAndFlags() throws Exception
   {
      Object page = u.open("Boot Parameters");
      TextField[] f = (TextField[]) field(page, "fields");
      JMCheckbox[] flags = (JMCheckbox[]) field(page, "flags");
      assertTrue(flags[0].getState());              // BOOTP enabled, as the unit says
      f[0].setText("10.0.0.5");
      flags[0].setState(false);
      u.next();
      assertShows("show server bootparams", "TFTP Loadhost:\\s+10\\.0\\.0\\.5");
      assertShows("show server bootparams", "Boot Flags:.*Bootp");
   }

   @Test
   void limits() throws Exception
   {
      // Limits entry 2 holds the session limit, 4 at first.
      DecWithUnitsEntryField[] f = (DecWithUnitsEntryField[]) field(u.open("Limits"), "fields");
      assertEquals("4", f[2].getText());
      f[2].setText("6");
      u.next();
      assertShows("show server", "Session Limit:\\s+6");
   }

   @Test
   void name() throws Exception
   {
      TextField name = (TextField) field(u.open("Name"), "name");
      assertEquals("MSS_test", name.getText());
      name.setText("MSS_lab2");
      u.next();
      assertShows("show server", "Name: MSS_lab2");
   }

   @Test
   void loginPassword() throws Exception
   {
      Object page = u.open("Passwords");
      ((TextField[]) field(page, "fields"))[1].setText("secret2");
      ((TextField[]) field(page, "confirms"))[1].setText("secret2");
      u.next();
      // login is private in GordianTelnet; the new password is proven by login returning null for
      // it.
      Method login = GordianTelnet.class.getDeclaredMethod("login", String.class, String.class, String.class);
      login.setAccessible(true);
      assertNull(login.invoke(new GordianTelnet(), HOST, "secret2", "system"));
   }

   @Test
   void latGroups() throws Exception
   {
      TextField groups = (TextField) field(u.open("LAT"), "groupsTF");
      assertEquals("0", groups.getText());
      groups.setText("0,5");
      u.next();
      assertShows("show server", "Groups:\\s+0,5");
   }

   @Test
   void netwareEncapsulationAndRoutingOffersReboot() throws Exception
   {
      Object page = u.open("NetWare");
      ((JMCheckbox[]) field(page, "encapCB"))[3].setState(false);
      // Internal routing starts enabled on the unit, as the page shows it.
      JMCheckbox routing = (JMCheckbox) field(page, "routingCB");
      assertTrue(routing.getState());
      routing.setState(false);
      u.next();
      assertShows("show netware", "802\\.2\\s+disabled");
      assertShows("show netware", "Internal routing:\\s+disabled");
      // Turning routing off must raise a dialog whose text names Reboot.
      assertTrue(u.dialogs.contains("Reboot"), u.dialogs.toString());
   }

   @Test
   void ipAddressAndGatewayOfferReboot() throws Exception
   {
      IPAddressEntryField[] f = (IPAddressEntryField[]) field(u.open("General"), "fields");
      // The General page's first address field shows the unit's own host address.
      assertEquals(HOST, f[0].getText());
      f[0].setText("10.1.1.81");
      f[2].setText("10.1.1.1");
      u.next();
      assertShows("show server", "TCP/IP Address:\\s+10\\.1\\.1\\.81");
      assertShows("show server", "TCP/IP Gateway:\\s+10\\.1\\.1\\.1");
      // the unit's reboot notice, through MSSScript.needToReboot
      assertTrue(u.dialogs.contains("Reboot"), u.dialogs.toString());
   }

   /** A prompt wider than the window, or a page taller, squeezed every prompt so they lost words. */
   @Test
   void promptsKeepTheirWholeTextAtTheWindowsSize() throws Exception
   {
      // addNotify gives the window native peers so its components are laid out and sized before
      // squeezed examines them; an empty list means no prompt lost words.
      u.script.getScriptWindow().addNotify();
      assertEquals("[]", Ui.squeezed((Component) u.open("General")).toString());
      assertEquals("[]", Ui.squeezed((Component) u.open("Boot Parameters")).toString());
   }

   @Test
   void ipSecurityEntry() throws Exception
   {
      MaintIPSecurityPage page = (MaintIPSecurityPage) u.open("Security");
      page.addressEF.setText("10.2.0.0");
      page.maskEF.setText("255.255.0.0");
      page.outgoingCB.setState(true);
      // The set button is pressed through buttonClicked, adding the entry before next sends the
      // page.
      page.buttonClicked(page.setButton, null);
      u.next();
      assertShows("show ip security", "10\\.2\\.0\\.0 mask: 255\\.255\\.0\\.0");
      assertShows("show ip security", "10\\.2\\.0\\.0 outgoing: Enabled");
   }

   @Test
   void snmpSetCommunity() throws Exception
   {
      TextField c = (TextField) field(u.open("SNMP"), "communityTF");
      c.setText("rwcomm");
      u.next();
      assertShows("show snmp", "1: rwcomm");
   }

   @Test
   void statisticsShowThePortCounters() throws Exception
   {
      Statistics s = new Statistics("StatsMainPage", u.script);
      u.script.showScriptPanel(s);
      UpdatableTable t = ((StatsMainPage) s.getComponent(0)).countersTable;
      // Polls up to 50 times 100 ms until the counters table has at least four rows and cell (1,
      // 1) is filled, since the counters load after the page is shown.
      for (int i = 0; i < 50 && (t.countRows() < 4 || t.getCellString(1, 1) == null); i++)
         Thread.sleep(100);
      assertTrue(t.getCellString(1, 1).matches("\\d+"), t.getCellString(1, 1));
      // showPage1 returns the script to its first page.
      u.script.showPage1();
   }
}
