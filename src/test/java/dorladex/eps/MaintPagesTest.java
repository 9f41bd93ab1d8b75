/*
 * Tests the EPS Maintenance pages on an EPS2, product 3b, at HOST. As a subclass of MaintPages it
 * inherits the unit's shutdown, the clearing of recorded dialogs before each test, and the check
 * that every outline item opens. start() defines extra settings so that the pages have values to
 * show. The parameterised test opens each page, reads its field, checks that a bad value is
 * refused, enters a good one and finds it in the unit's listing. The other tests cover address
 * fields, ports, passwords, layout, the IP security and SNMP tables, and the initial setup
 * interview.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.TextField;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import dorladex.dorladex.GordianTelnet;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.Interview;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Ui;

/** The EPS Maintenance pages on a stand-in EPS2: each opens with the unit's values, refuses a bad value and sends a change. */
class MaintPagesTest extends MaintPages
{
   /**
    * HOST is also the address used to log in with the new password.
    */
   static final String HOST = "127.0.0.121";

   @BeforeAll
   void start() throws Exception
   {
      u = new EPSUnit("3b", HOST);
      // These settings give pages such as AppleTalk and NetWare a value to show, for example zone
      // Sales.
      u.define("logging destination console", "proto appletalk zone Sales", "proto netware nds tree CORP",
            "proto netware access FS1", "proto netware printserver PS_1", "proto ip security 192.168.0.0 mask 255.255.0.0");
   }

   /** page, node, the unit's value, a value its field refuses (none: a choice), a new value, the unit's listing, its line then. */
   @ParameterizedTest
   @CsvSource({
      "MaintBootParamsPage,     server.loadhost,          0.0.0.0,  10.1,      10.0.0.5, list server,         loadhost: 10.0.0.5",
      "MaintServerCharPage,     server.inactivity timer,  30,       500,       45,       list server,         inactivity timer: 45",
      "MaintServerMiscPage,     server.incoming,          both,     ,          telnet,   list server,         incoming: telnet",
      "MaintChangeNamePage,     server.name,              EPS_test, bad name!, Lab_2,    list server,         name: Lab_2",
      "MaintLoggingPage,        logging.destination,      console,  ,          syslog,   list logging,        destination: syslog",
      "MaintAppleTalkPage,      appletalk.zone,           Sales,    '',        Lab Floor, list proto appletalk, zone: Lab Floor",
      "MaintLanmanPage,         lanmanager.workgroup,     '',       a.b,       OFFICE,   list proto lanmanager, workgroup: OFFICE",
      "MaintLATPage,            lat.circuit timer,        80,       20,        120,      list proto lat,      circuit timer: 120",
      "MaintNetwareGeneralPage, netware.routing,          Enabled,  ,          Disabled, list proto netware,  routing: Disabled",
      "MaintNetwareNDSPage,     netware.nds tree,         CORP,     a.b,       LAB_TREE, list proto netware,  nds tree: LAB_TREE",
      "MaintNetwareAccessPage,  netware.access,           FS1,      FS1;FS2,   'FS1,FS2', list proto netware, 'access: FS1,FS2'",
      "MaintNetwarePSPage,      netware.printserver,      PS_1,     PS 2,      PS_2,     list proto netware,  printserver: PS_2",
      "MaintTCPIPPage,          ip.gateway,               0.0.0.0,  10.20,     10.0.0.1, list proto ip,       gateway: 10.0.0.1",
   })
   void pageShowsRefusesAndSends(String page, String node, String unit, String bad, String good, String cmd, String line) throws Exception
   {
      Page p = MaintPages.open(u, page);
      assertEquals(page, p.getClass().getSimpleName());
      Component f = MaintPages.field(p, node);
      // In the CSV an empty cell arrives as null and '' as an empty string; a null unit value is
      // read as an empty field.
      assertEquals(unit == null ? "" : unit, MaintNodesPage.valueOf(f));
      // A null bad value marks a choice field, which has no free text to refuse.
      if (bad != null) {
         MaintNodesPage.show(f, bad);
         assertFalse(p.validateInputs());
         // u.dialogs records the titles of dialogs shown; its last element names the one the
         // refusal raised.
         assertEquals("Invalid Entry", u.dialogs.lastElement());
      }
      MaintNodesPage.show(f, good);
      assertEquals(good, MaintNodesPage.valueOf(f));
      u.next();
      // The line must follow a newline or begin the listing; for example, "list server" must
      // contain "\ninactivity timer: 45\n".
      assertTrue(u.send(cmd).contains("\n" + line + "\n") || u.send(cmd).startsWith(line + "\n"), u.send(cmd));
   }

   @Test
   void anAddressFieldRefusesABadAddress() throws Exception
   {
      IPAddressEntryField f = (IPAddressEntryField) MaintPages.field(MaintPages.open(u, "MaintTCPIPPage"), "ip.name server");
      f.setText("300.1.2.3");
      // 300 is out of range for an address byte, so the field keeps its previous value.
      assertEquals("0.0.0.0", f.getText());
   }

   @Test
   void portsKeepEachPortsChangesAndOfferOnlyTheProductsSpeeds() throws Exception
   {
      MaintNodesPage p = (MaintNodesPage) MaintPages.open(u, "MaintPortsPage");
      assertEquals("Port 1 (serial) [Console]", p.portCH.getSelectedItem());
      Choice speed = (Choice) MaintPages.field(p, "port.1.speed");
      assertEquals("9600", speed.getSelectedItem());
      speed.select("230400");
      // 230400 is not among the items, and AWT's Choice.select(String) leaves the selection
      // unchanged when nothing matches.
      assertEquals("9600", speed.getSelectedItem());
      // The fastest speed offered for this product is 115200.
      assertEquals("115200", speed.getItem(speed.getItemCount() - 1));
      speed.select("19200");
      // Switching to port 2 must keep port 1's speed change, since both are checked in the
      // listings after u.next().
      MaintPages.choosePort(p, 1);
      Choice access = (Choice) MaintPages.field(p, "port.2.access");
      assertEquals("remote", access.getSelectedItem());
      // Remote is offered first and none second.
      assertEquals(Arrays.asList("remote", "none"), Arrays.asList(access.getItem(0), access.getItem(1)));
      access.select("none");
      u.next();
      assertTrue(u.send("list port 1").contains("\nspeed: 19200\n"));
      assertTrue(u.send("list port 2").contains("access: none\n"));
   }

   @Test
   void passwordsMustBeTypedTwiceAndReachTheUnit() throws Exception
   {
      Page p = MaintPages.open(u, "MaintPasswordPage");
      TextField[] t = (TextField[]) EPSUnit.all(p, TextField.class, new java.util.Vector()).toArray(new TextField[0]);
      t[2].setText("secret");
      // The repeat differs from the new password in t[2], so validation must fail with the
      // password error dialog.
      t[3].setText("secrte");
      assertFalse(p.validateInputs());
      assertEquals("Password Entry Error", u.dialogs.lastElement());
      t[3].setText("secret");
      u.next();
      // login is private and is called by reflection; the test expects null when it logs in to
      // HOST with the new password.
      Method login = GordianTelnet.class.getDeclaredMethod("login", String.class, String.class, String.class);
      login.setAccessible(true);
      assertNull(login.invoke(new GordianTelnet(), HOST, "secret", "system"));
   }

   /** A lone check box took three columns of its own width, wider than the window. */
   @Test
   void passwordPromptsKeepTheirWholeTextAtTheWindowsSize() throws Exception
   {
      // addNotify creates the window's peers, so the page is laid out at real sizes before
      // Ui.squeezed checks it.
      u.script.getScriptWindow().addNotify();
      assertEquals("[]", Ui.squeezed(MaintPages.open(u, "MaintPasswordPage")).toString());
   }

   @Test
   void ipSecurityTableShowsAddsAndDeletesEntries() throws Exception
   {
      Page p = MaintPages.open(u, "MaintIPSecurityPage");
      Component[] e = MaintPages.entry(p);
      ((IPAddressEntryField) e[0]).setText("10.1");
      MaintPages.click(p, "Add/Change Entry");
      assertEquals("Invalid Entry", u.dialogs.lastElement());
      ((IPAddressEntryField) e[0]).setText("10.0.0.0");
      ((IPAddressEntryField) e[1]).setText("255.0.0.0");
      ((JMCheckbox) e[2]).setState(true);
      MaintPages.click(p, "Add/Change Entry");
      dorladex.dorladex.Table table = (dorladex.dorladex.Table) EPSUnit.all(p, dorladex.dorladex.Table.class, new java.util.Vector()).elementAt(0);
      assertEquals("192.168.0.0", table.getCellString(1, 0));
      assertEquals("255.255.0.0", table.getCellString(1, 1));
      table.selectRow(1, false);
      MaintPages.click(p, "Delete Entry");
      u.next();
      String sec = u.send("list proto ip security");
      // Ticking the check box in e[2] gives the new entry "incoming: Enabled".
      assertTrue(sec.contains("10.0.0.0 mask: 255.0.0.0\n") && sec.contains("10.0.0.0 incoming: Enabled\n"), sec);
      assertFalse(sec.contains("192.168"), sec);
   }

   @Test
   void snmpCommunities() throws Exception
   {
      Page p = MaintPages.open(u, "MaintSNMPPage");
      Component[] e = MaintPages.entry(p);
      ((TextField) e[0]).setText("priv");
      ((Choice) e[1]).select("readwrite");
      MaintPages.click(p, "Add/Change Entry");
      u.next();
      // The new priv community is listed before the existing public one.
      assertTrue(u.send("list snmp").contains("priv access: readwrite\npublic access: read\n"), u.send("list snmp"));
   }

   @Test
   void initialSetupOffersAddNewService() throws Exception
   {
      Interview iv = new Interview(u.script, u.script.firstInitialSetup());
      u.script.showScriptPanel(iv);
      Page select = (Page) iv.getComponent(0);
      assertInstanceOf(InterviewSelect.class, select);
      IconButton b = (IconButton) EPSUnit.all(select, IconButton.class, new java.util.Vector()).elementAt(0);
      assertEquals("Add New Service", b.getLabel());
      // Pressing the button opens the service pages in a sub-panel; its left button returns to the
      // interview.
      select.buttonClicked(b, b.getLabel());
      ScriptPanel sub = u.script.getScriptWindow().getScriptPanel();
      assertInstanceOf(SRVIntGeneralPage.class, sub.getComponent(0));
      sub.leftButtonCallback();
      assertSame(iv, u.script.getScriptWindow().getScriptPanel());
   }
}
