/*
 * Drives the EPS "Add New Service" interview page by page, then asks the unit what it lists for
 * the new service. The first test walks the General, Service and Ports pages with the right
 * button, filling fields it finds by component class and position. The second test adds a service,
 * then opens the Services page twice and presses Advanced: once leaving the password alone and
 * once typing one. Each test stops its unit in a finally block, so a failed assertion still
 * releases it.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.List;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.FinalIntPage;
import dorladex.dorladex.Interview;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;

/** "Add New Service" on a stand-in EPS2 ends with the unit listing the new service, which its Advanced dialog then edits. */
class SRVInterviewTest
{
   @Test
   void addNewServiceReachesTheUnit() throws Exception
   {
      EPSUnit u = new EPSUnit("3b", "127.0.0.53");
      try {
         Maintenance m = u.script.createMaintenance();
         u.script.showScriptPanel(m);
         java.awt.List outline = (java.awt.List) m.getComponent(0);
         outline.select(outline.getItemCount() - 1);   // Add New Service
         // The right button starts the selected task, which puts an Interview in the script
         // window; the next line reads it back from there.
         m.rightButtonCallback();
         Interview iv = (Interview) u.script.getScriptWindow().getScriptPanel();
         // The interview shows its current page as its first child, so getComponent(0) is read
         // again after each step.
         ScriptPanel page = (ScriptPanel) iv.getComponent(0);
         assertInstanceOf(SRVIntGeneralPage.class, page);
         ((TextField) EPSUnit.all(page, TextField.class, new Vector()).elementAt(0)).setText("LASER2");
         // Indexes 1 and 2 are NetWare and LAN Manager, which the listing at the end must show as
         // Enabled, while LAT stays Disabled.
         Vector cb = EPSUnit.all(page, JMCheckbox.class, new Vector());   // AppleTalk, NetWare, LAN Manager, LAT
         ((JMCheckbox) cb.elementAt(1)).setState(true);
         ((JMCheckbox) cb.elementAt(2)).setState(true);

         iv.rightButtonCallback();
         page = (ScriptPanel) iv.getComponent(0);
         assertInstanceOf(SRVIntServicePage.class, page);
         ((TextField) EPSUnit.all(page, TextField.class, new Vector()).elementAt(0)).setText("START");
         ((JMCheckbox) EPSUnit.all(page, JMCheckbox.class, new Vector()).elementAt(0)).setState(true);   // banner

         iv.rightButtonCallback();
         page = (ScriptPanel) iv.getComponent(0);
         assertInstanceOf(SRVIntPortsPage.class, page);
         List ports = (List) EPSUnit.all(page, List.class, new Vector()).elementAt(0);
         // The list starts at port 1, so index 2 is port 3, the parallel one.
         assertEquals("Port 3 (parallel)", ports.getItem(2));
         // Indexes 1 and 2 select ports 2 and 3, which the unit later lists as enabled.
         ports.select(1);
         ports.select(2);

         iv.rightButtonCallback();
         // Before the last press the final page is shown, with a summary of more than eight
         // entries.
         assertInstanceOf(FinalIntPage.class, iv.getComponent(0));
         assertTrue(u.script.getMainServer().getSummary().size() > 8);
         // This press finishes the interview and sends its settings, so the list commands below
         // read the unit's state after it.
         iv.rightButtonCallback();

         String svc = u.send("list service \"LASER2\"");
         // Each expected line is matched after a newline, so it must start a line of the listing.
         for (String line : new String[] {"netware: Enabled", "lanmanager: Enabled", "lat: Disabled", "soj: START",
                                          "banner: Enabled", "binary: Disabled", "port 2: enabled", "port 3: enabled"})
            assertTrue(svc.contains("\n" + line), line + " in " + svc);
         // The new service also appears in the unit's local service list.
         assertTrue(u.send("list service local").contains("\nLASER2"));
      } finally {
         u.stop();
      }
   }

   /** A service added without a password passes its Advanced dialog unchanged; a password typed there reaches the unit. */
   @Test
   void aServiceAddedWithoutPasswordPassesItsAdvancedDialog() throws Exception
   {
      EPSUnit u = new EPSUnit("3b", "127.0.0.181");
      try {
         Page p = u.open("Add New Service");
         ((TextField) EPSUnit.all(p, TextField.class, new Vector()).elementAt(0)).setText("LASER3");
         // Two presses of Next move past the General and Service pages to the Ports page.
         u.next();
         u.next();
         ((List) EPSUnit.all(u.current(), List.class, new Vector()).elementAt(0)).select(1);
         // One press reaches the final page and the second finishes, adding LASER3 to the unit.
         u.next();
         u.next();
         // In the first round, null leaves the Advanced dialog untouched; in the second, lp42 is
         // typed as the password.
         for (String pw : new String[] {null, "lp42"}) {
            p = u.open("Services");
            ((List) EPSUnit.all(p, List.class, new Vector()).elementAt(0)).select(0);
            // The handler is registered before Advanced is pressed, so it runs when the dialog
            // opens.
            u.answer(Dialog.class, d -> {
               if (pw != null) {
                  // the service's password is none: its None box is cleared first, as the user does
                  JMCheckbox none = (JMCheckbox) EPSUnit.all(d, JMCheckbox.class, new Vector()).elementAt(0);
                  none.setState(false);
                  // An explicit action event follows setState so that the dialog's handler sees
                  // the cleared box.
                  none.postEvent(new Event(none, Event.ACTION_EVENT, Boolean.FALSE));
                  ((TextField) EPSUnit.all(d, TextField.class, new Vector()).elementAt(0)).setText(pw);
               }
               // OK on a thread of its own, so that a refusal's message box is closed; the dialog is closed then too
               new Thread(() -> {
                  // The dialog's last Button is taken as OK.
                  Button ok = (Button) EPSUnit.all(d, Button.class, new Vector()).lastElement();
                  d.action(new Event(ok, Event.ACTION_EVENT, "OK"), "OK");
                  d.dispose();
               }).start();
            });
            // Pressing Advanced opens the dialog that the handler above answers.
            p.buttonClicked(EPSUnit.get(p, MaintServicesPage.class, "advancedBTN"), "Advanced...");
            // No recorded dialog may remain after OK and dispose.
            assertTrue(u.dialogs.isEmpty(), u.dialogs.toString());
            // Next applies the page and sends the change to the unit.
            u.next();
            String svc = u.send("list service \"LASER3\"");
            // Without a password the listing must have no password line; with one, the password
            // must stand as a whole line.
            assertTrue(pw == null ? !svc.contains("password") : svc.contains("\npassword: " + pw + "\n"), svc);
         }
      } finally {
         u.stop();
      }
   }
}
