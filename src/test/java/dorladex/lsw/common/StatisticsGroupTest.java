package dorladex.lsw.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.PictureManager;
import dorladex.dorladex.Script;
import dorladex.lsw.StatPanel;
import standin.LswSwitch;

class StatisticsGroupTest
{
   /**
    * Used only by the first test; the other tests start their switches at addresses of their own.
    */
   static final String ADDR = "127.0.0.93";

   /** The statistics panel of the stand-in switch at addr, with its read and write communities. */
   static StatPanel open(String addr) throws Exception
   {
      // Sets the shared static picture manager before each panel is built, as VlanTest does too.
      Script.pictureManager = new PictureManager(null);
      Vector communities = new Vector();
      communities.addElement("public");
      communities.addElement("private");
      return new StatPanel(addr, "LSW8F-S", communities);
   }

   /** The panel's i-th content group. */
   static ContentPanel content(StatPanel panel, int i) throws Exception
   {
      // theContent is declared on MainPanel, not StatPanel, so the field is looked up on that
      // class and made accessible before the array is read from the panel.
      Field f = MainPanel.class.getDeclaredField("theContent");
      f.setAccessible(true);
      return ((ContentPanel[]) f.get(panel))[i];
   }

   @Test
   void statisticsPanelReadsThePortCounters() throws Exception
   {
      LswSwitch unit = LswSwitch.start(ADDR);
      StatPanel panel = open(ADDR);
      try {
         StatGrid g = StatisticsGroup.statGrid;
         // Eight rows; row 7, column 1 reads "8", so column 1 numbers the rows from 1.
         assertEquals(8, g.numberOfRows());
         assertEquals("8", g.getCellValue(7, 1));
         // The first load must already have fetched a positive count from the switch into row 0,
         // column 4.
         long packets = Long.parseLong((String) g.getCellValue(0, 4));
         assertTrue(packets > 0);
         Thread.sleep(1200);   // the switch's counters move every second
         // anAction on group 0 with a null argument re-reads the counters, and row 0, column 4
         // must then exceed the earlier reading.
         content(panel, 0).anAction(null);
         assertTrue(Long.parseLong((String) g.getCellValue(0, 4)) > packets);
      } finally {
         panel.stopAll();
         unit.stop();
      }
   }

   @Test
   void aSecondStatisticsPanelShowsItsOwnSwitch() throws Exception
   {
      LswSwitch unit = LswSwitch.start("127.0.0.201");
      StatPanel panel = open("127.0.0.201");
      // Reads the first switch's counter, then stops that panel and switch before the second pair
      // starts at another address.
      String first = (String) StatisticsGroup.statGrid.getCellValue(0, 4);
      panel.stopAll();
      unit.stop();
      unit = LswSwitch.start("127.0.0.202");
      panel = open("127.0.0.202");
      try {
         // the second switch's own counters, not the first one's
         assertNotEquals(first, StatisticsGroup.statGrid.getCellValue(0, 4));
      } finally {
         panel.stopAll();
         unit.stop();
      }
   }

   @Test
   void editingAUtilizationAlarmKeepsItsPort() throws Exception
   {
      LswSwitch unit = LswSwitch.start("127.0.0.203");
      StatPanel panel = open("127.0.0.203");
      try {
         // Content group 2 of the statistics panel is the alarm and event group.
         AlarmEventGroup group = (AlarmEventGroup) content(panel, 2);
         // Both grids are initiated and loaded, events before alarms, before an AlarmConfig is
         // built from the group.
         AlarmEventGroup.alarmGrid.initiate();
         AlarmEventGroup.eventGrid.initiate();
         group.anAction(AlarmEventGroup.eventGrid);
         group.anAction(AlarmEventGroup.alarmGrid);
         AlarmConfig cfg = new AlarmConfig(group);
         cfg.portChoice.select(2);   // port 3
         cfg.alarmChoice.select(0);  // Utilization
         // editUpdate writes the alarm to the switch; reloading both grids then shows it in
         // alarmGrid row 1, whose column 2 holds the alarm variable's OID.
         cfg.editUpdate();
         cfg.dispose();
         group.anAction(AlarmEventGroup.eventGrid);
         group.anAction(AlarmEventGroup.alarmGrid);
         assertEquals(".1.3.6.1.2.1.16.2.2.1.15.5.1", AlarmEventGroup.alarmGrid.getCellValue(1, 2));
         // Reopening row 1 for editing must select port 3 again from that OID, and saving it
         // unchanged must leave the OID as it was.
         cfg = new AlarmConfig(group, 1);
         assertEquals("3", cfg.portChoice.getSelectedItem());
         cfg.editUpdate();
         cfg.dispose();
         group.anAction(AlarmEventGroup.alarmGrid);
         assertEquals(".1.3.6.1.2.1.16.2.2.1.15.5.1", AlarmEventGroup.alarmGrid.getCellValue(1, 2));
      } finally {
         panel.stopAll();
         unit.stop();
      }
   }
}
