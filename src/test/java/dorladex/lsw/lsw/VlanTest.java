package dorladex.lsw.lsw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Script;
import dorladex.lsw.ConfigPanel;
import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.MainPanel;
import standin.LswSwitch;

/** The Configuration panel's VLAN and Port pages against a stand-in switch. */
class VlanTest
{
   static final String ADDR = "127.0.0.92";
   static LswSwitch unit;
   static ConfigPanel panel;
   static RmonConfigGroup group;
   /**
    * Opened straight at the switch, apart from the panel's own connection, to read back what the
    * panel wrote.
    */
   static SnmpDevice reader;

   @BeforeAll
   static void start() throws Exception
   {
      unit = LswSwitch.start(ADDR);
      Script.pictureManager = new PictureManager(null);
      Vector communities = new Vector();
      communities.addElement("public");
      communities.addElement("private");
      panel = new ConfigPanel(ADDR, "LSW8F-S", communities);
      Field f = MainPanel.class.getDeclaredField("theContent");
      f.setAccessible(true);
      group = (RmonConfigGroup) ((ContentPanel[]) f.get(panel))[0];
      RmonConfigGroup.vlanGrid.initiate();   // as showPage(5) does, then its load, waited for
      group.anAction(RmonConfigGroup.vlanGrid);
      reader = new SnmpDevice(ADDR, null);
      reader.initSnmp(2000, 1);
   }

   @AfterAll
   static void stop()
   {
      panel.stopAll();
      reader.closeSnmp();
      unit.stop();
   }

   @Test
   void editDialogChangeReachesSwitch()
   {
      VlanConfig cfg = new VlanConfig(group, 1);
      cfg.nameFld.setText("Lab2");
      cfg.enableChkBox.setState(true);
      // Boxes 2 and 4 give the member mask 20 = 4 + 16, bits 2 and 4, as the walk's line for
      // switch row 2 shows.
      cfg.onOffChkBox[2].setState(true);
      cfg.onOffChkBox[4].setState(true);
      cfg.editUpdate();
      cfg.dispose();
      // The VLAN walk has one line per row, its fields each followed by |; grid row 1 is the
      // switch's row 2.
      assertTrue(reader.get("Vlan").msg.contains("\n2|1|Lab2|20|\n"));
   }

   @Test
   void portListIsSavedAsBitMaskAndShownBack()
   {
      VlanGrid g = RmonConfigGroup.vlanGrid;
      // "1, 8, 9" becomes the mask 129 = 1 + 128: port p sets bit p - 1, and port 9 is dropped;
      // "None" below becomes 0.
      g.setCellRaw(3, 3, "1, 8, 9");   // port 9 is beyond the grid's 8 ports
      g.setCellRaw(4, 3, "None");
      // setVlanData sends the grid's rows to the switch.
      group.setVlanData();
      String walk = reader.get("Vlan").msg;
      assertTrue(walk.contains("\n4|2|EmptyVLAN|129|\n5|2|EmptyVLAN|0|\n"), walk);
      // Reloading turns the masks back into lists written without spaces, and mask 0 into "None".
      group.anAction(g);
      assertEquals("1,8", g.getCellValue(3, 3));
      assertEquals("None", g.getCellValue(4, 3));
   }

   @Test
   void disablingAPortListsTheSwitchsLinkDownTrap() throws Exception
   {
      PortGrid g = RmonConfigGroup.portGrid;
      // The port grid is initiated and loaded before a cell is changed, as the VLAN grid was in
      // start.
      g.initiate();
      group.anAction(g);
      g.setCellRaw(2, 2, "Disable");
      group.setPortData();
      // msgList is a private MainPanel field whose curDataList Vector receives trap texts; the
      // loop polls it up to 50 times 100 ms, about five seconds, because the trap arrives after
      // setPortData returns.
      Field f = MainPanel.class.getDeclaredField("msgList");
      f.setAccessible(true);
      Object list = f.get(panel);
      Field d = list.getClass().getDeclaredField("curDataList");
      d.setAccessible(true);
      for (int i = 0; i < 50 && ((Vector) d.get(list)).isEmpty(); i++) Thread.sleep(100);
      String trap = (String) ((Vector) d.get(list)).firstElement();
      // The first message must name the link-down trap and end with the switch's address.
      assertTrue(trap.contains("Link Down") && trap.endsWith(ADDR), trap);
   }

   @Test
   void walkEndsAtTheTablesEnd()
   {
      // the VLAN table is the last in the switch's MIB: the walk stops there with 8 rows, no junk row
      String walk = reader.get("Vlan").msg;
      assertEquals(8, walk.split("\n").length, walk);
      assertTrue(walk.endsWith("\n8|2|EmptyVLAN|0|\n"), walk);
      // an OID value keeps its leading dot (AlarmConfig recognises alarm variables by it)
      assertTrue(reader.get("Alarm").msg.startsWith("1|30|.1.3.6.1.2.1.16.1.1.1.5.1|"));
   }
}
