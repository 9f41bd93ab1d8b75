/*
 * Drives the LRS Firewall Filter task and the filter rule editor against one unit, with a site
 * named Lab created before the tests. The first test builds a filter through the task's tabs and a
 * nested pair of dialogs, then reads the rules back by number. The other tests build an editor
 * directly, press OK, and check validation through its valid field. send stores an editor's rule
 * as rule 1 of a new filter in the script's server model and pushes it, so a rule can be checked
 * without the task pages.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Event;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Page;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.Ui;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/** The firewall filter task and the filter rule editor against a stand-in LRS2. */
class FirewallTest
{
   /**
    * Shared by all tests; setup also creates site Lab, whose incoming filter the first test
    * checks.
    */
   static LRSUnit u;

   @BeforeAll
   static void start() throws Exception
   {
      u = new LRSUnit("6a", "127.0.0.112");
      u.define("site \"Lab\" create");
   }

   @AfterAll
   static void stop() { u.stop(); }

   /**
    * Switches the Advanced panel to the tab called name by posting an action event from that tab's
    * button, then returns the page now current.
    */
   static Page tab(Advanced adv, String name)
   {
      ((TabPanel) MaintenanceTest.nth(adv, TabPanel.class, 0)).action(new Event(MaintenanceTest.button(adv, name), Event.ACTION_EVENT, name), name);
      return adv.getCurrentPage();
   }

   /** Checks the editor's part box i (its tab comes and goes with it). */
   static void part(FilterRuleEditDialog d, int i)
   {
      // The box's state is set before the event, since the dialog reads it while handling the
      // action.
      d.cbList[i].setState(true);
      d.actionPerformed(new ActionEvent(d.cbList[i], ActionEvent.ACTION_PERFORMED, ""));
   }

   /** The rule line N of filter F as the unit lists it. */
   static String rule(String f, int n) throws Exception
   {
      // Multiline mode lets ^ and $ match each listed line, so rule n is found by its "n: "
      // prefix.
      Matcher m = Pattern.compile("(?m)^" + n + ": (.*)$").matcher(u.send("list filter rule \"" + f + "\""));
      // Spaces around the text let callers match whole key=value tokens, even at either end; a
      // missing rule gives an empty string.
      return m.find() ? " " + m.group(1) + " " : "";
   }

   /** Sends the rule of an editor as rule 1 of filter f. */
   static String send(String f, FilterRuleEditDialog d) throws Exception
   {
      Server s = u.script.getMainServer();
      // The filter's entry is set before its rule key.
      s.set("filter." + f, new JMSHashtable(1));
      s.set("filter." + f + ".rule.1", d.getRuleHash());
      // The changed model goes to the unit before the rule is listed back.
      s.localToServer(false);
      return rule(f, 1);
   }

   @Test
   void filterForASiteWithSmtpDnsAndACustomRule() throws Exception
   {
      // Opening the task and pressing Next reaches its Advanced page, where the filter name is
      // expected to be LabFW.
      u.open("Firewall Filter");
      u.next();
      Page p = u.current();
      Advanced adv = (Advanced) MaintenanceTest.nth(p, MaintFWFAdvanced.class, 0);
      assertEquals("LabFW", ((TextField) MaintenanceTest.nth(adv, TextField.class, 0)).getText());
      // Each tab's conditional panel is switched on before its server address is typed.
      for (String[] t : new String[][] {{"SMTP Traffic", "10.1.1.25"}, {"DNS Traffic", "10.1.1.53"}}) {
         Page tp = tab(adv, t[0]);
         ((ConditionalPanel) MaintenanceTest.nth(tp, ConditionalPanel.class, 0)).setState(true);
         ((IPAddressEntryField) MaintenanceTest.nth(tp, IPAddressEntryField.class, 0)).setText(t[1]);
      }
      Page custom = tab(adv, "Custom Rules");
      // The handlers nest: the edit dialog's handler is registered inside the type dialog's,
      // before that dialog's OK.
      u.answer(FilterRuleTypeDialog.class, d -> {
         ((Choice) MaintenanceTest.nth(d, Choice.class, 0)).select("IP");
         u.answer(FilterRuleEditDialog.class, e -> {
            FilterRuleEditDialog ed = (FilterRuleEditDialog) e;
            // Parts 1 and 2 are checked, so the protocol and source panels filled below belong to
            // the rule.
            part(ed, 1);
            part(ed, 2);
            ((TextField) MaintenanceTest.nth(ed.protoPanel, TextField.class, 2)).setText("80");
            ed.srcPanel.srcTF.setText("192.168.5.0");
            ed.srcPanel.srcMaskTF.setText("255.255.255.0");
            MaintenanceTest.ok(ed);
         });
         MaintenanceTest.ok(d);
      });
      custom.buttonClicked(MaintenanceTest.button(custom, "Add Rule..."), "Add Rule...");
      // Next sends the filter, and its rules are then listed by number.
      u.next();
      // SMTP is rule 1 and DNS rule 3; the custom rule is rule 6 and the last, since rule 7 is
      // empty.
      assertTrue(rule("LabFW", 1).contains(" ip.tcp.dport.value=SMTP "));
      assertTrue(rule("LabFW", 3).contains(" ip.udp.dport.value=DNS "));
      String r6 = rule("LabFW", 6);
      for (String v : new String[] {"allowdeny=Allow", "ip.src.address=192.168.5.0", "ip.src.mask=255.255.255.0",
            "ip.tcp.dport.operator=eq", "ip.tcp.dport.value=80"})
         assertTrue(r6.contains(" " + v + " "), r6);
      assertEquals("", rule("LabFW", 7));
      // Site Lab now uses the filter for incoming traffic.
      assertTrue(u.send("list site \"Lab\"").contains("incoming filter: LabFW\n"));
   }

   @Test
   void ipxSourceSocketRange() throws Exception
   {
      // The type and action given here come out as the rule's family and its allowdeny value.
      FilterRuleEditDialog d = new FilterRuleEditDialog(u.script, null, "IPX", "Deny");
      part(d, 1);
      d.ssockPanel.operCH.select("GT");
      // 70000 is out of range for a socket, so OK leaves valid false.
      d.ssockPanel.typeTF.setText("70000");
      d.buttonClicked(d.okButton, "OK");
      assertFalse(d.valid);
      d.ssockPanel.typeTF.setText("1023");
      d.buttonClicked(d.okButton, "OK");
      String r = send("IPXF", d);
      for (String v : new String[] {"allowdeny=Deny", "ipx.ssock.operator=gt", "ipx.ssock.value=1023", "ipxonly=Disabled"})
         assertTrue(r.contains(" " + v + " "), r);
   }

   /** The editor was packed for its first tab only; a part's tab added later was cut off. */
   @Test
   void aPartsTabGrowsTheEditor() throws Exception
   {
      FilterRuleEditDialog d = new FilterRuleEditDialog(u.script, null, "IP", "Allow");
      try {
         part(d, 1);
         // Once the part's tab is added, the protocol panel must have all the room it needs.
         assertEquals("[]", Ui.squeezed(d.protoPanel).toString());
      } finally {
         // This editor is never sent, so it is disposed here.
         d.dispose();
      }
   }

   @Test
   void typeOfServiceInHex() throws Exception
   {
      FilterRuleEditDialog d = new FilterRuleEditDialog(u.script, null, "IP", "Allow");
      // Part 0 enables the type of service panel, whose fields are value and then mask.
      part(d, 0);
      TextField value = (TextField) MaintenanceTest.nth(d.tosPanel, TextField.class, 0);
      // 1b8 takes three hex digits, more than one byte, so OK is refused.
      value.setText("1b8");
      ((TextField) MaintenanceTest.nth(d.tosPanel, TextField.class, 1)).setText("fc");
      d.buttonClicked(d.okButton, "OK");
      assertFalse(d.valid);
      // b8 fits in a byte; value and mask are listed as they were typed in hex.
      value.setText("b8");
      d.buttonClicked(d.okButton, "OK");
      String r = send("TOSF", d);
      assertTrue(r.contains(" ip.tos.value=b8 ") && r.contains(" ip.tos.mask=fc "), r);
   }
}
