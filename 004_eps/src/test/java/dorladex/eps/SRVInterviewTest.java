package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.List;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.FinalIntPage;
import dorladex.dorladex.Interview;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.ScriptPanel;

/** "Add New Service" on a stand-in EPS2 ends with the unit listing the new service. */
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
         m.rightButtonCallback();
         Interview iv = (Interview) u.script.getScriptWindow().getScriptPanel();
         ScriptPanel page = (ScriptPanel) iv.getComponent(0);
         assertInstanceOf(SRVIntGeneralPage.class, page);
         ((TextField) EPSUnit.all(page, TextField.class, new Vector()).elementAt(0)).setText("LASER2");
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
         assertEquals("Port 3 (parallel)", ports.getItem(2));
         ports.select(1);
         ports.select(2);

         iv.rightButtonCallback();
         assertInstanceOf(FinalIntPage.class, iv.getComponent(0));
         assertTrue(u.script.getMainServer().getSummary().size() > 8);
         iv.rightButtonCallback();

         String svc = u.send("list service \"LASER2\"");
         for (String line : new String[] {"netware: Enabled", "lanmanager: Enabled", "lat: Disabled", "soj: START",
                                          "banner: Enabled", "binary: Disabled", "port 2: enabled", "port 3: enabled"})
            assertTrue(svc.contains("\n" + line), line + " in " + svc);
         assertTrue(u.send("list service local").contains("\nLASER2"));
      } finally {
         u.stop();
      }
   }
}
