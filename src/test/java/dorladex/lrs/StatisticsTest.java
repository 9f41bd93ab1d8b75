/*
 * Opens each statistics page from the statistics menu by button index, pauses its graph thread,
 * and takes readings by calling updateMe directly; read then pulls the graph values out of its
 * fields by reflection through LRSUnit.get. The unit's counters grow between readings, so the
 * tests compare two readings, or a reading with the unit's own counter.
 */
package dorladex.lrs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorladex.dorladex.IconButton;
import dorladex.dorladex.LabelledGraph;
import dorladex.dorladex.Page;
import dorladex.dorladex.PieGraph;
import dorladex.dorladex.Table;
import dorladex.dorladex.Updater;

/** The four statistics pages against a stand-in LRS2 whose counters move at each reading. */
class StatisticsTest
{
   LRSUnit u;

   @BeforeEach
   void start() throws Exception { u = new LRSUnit("6a", "127.0.0.135"); }

   @AfterEach
   void stop() { u.stop(); }

   /** Opens Statistics, clicks menu button n and returns the page shown, its graph thread paused. */
   Page open(int n)
   {
      u.script.showScriptPanel(u.script.createStatistics());
      Page menu = u.current();
      // Menu buttons are taken by index in the order all finds them; the tests use 0 for protocol
      // use, 1 for site bandwidth, 2 for port bandwidth and 3 for port summary.
      menu.buttonClicked(LRSUnit.all(menu, IconButton.class, new Vector()).elementAt(n), null);
      Page p = u.current();
      p.undisplayed(false);
      return p;
   }

   /** The value of each slice (pie) or bar (bar graph) of the page's graph, after one reading. */
   static double[] read(Page p) throws Exception
   {
      ((Updater) p).updateMe(null);
      Object g = LRSUnit.get(p, "theGraph");
      // A pie graph keeps its slices in thePieces, each with a value; a bar graph keeps groups in
      // LabelledGraph.groups, and the first entry of each group's values holds the bar height in
      // y.
      Vector v = g instanceof PieGraph ? (Vector) LRSUnit.get(g, PieGraph.class, "thePieces") : (Vector) LRSUnit.get(g, LabelledGraph.class, "groups");
      double[] d = new double[v.size()];
      for (int i = 0; i < d.length; i++) {
         Object o = v.elementAt(i);
         if (!(g instanceof PieGraph))
            o = ((Vector) LRSUnit.get(o, "values")).elementAt(0);
         d[i] = ((Number) LRSUnit.get(o, g instanceof PieGraph ? "value" : "y")).doubleValue();
      }
      return d;
   }

   @Test
   void protocolUseFollowsTheUnitsPacketCounters() throws Exception
   {
      Page p = open(0);
      assertTrue(p instanceof StatsProtocolUsePage);
      double[] first = read(p), second = read(p);
      assertEquals(4, first.length);
      String now = u.send("show protocol counters");
      for (int i = 0; i < 4; i++)
         assertTrue(first[i] > 0 && second[i] > first[i] && second[i] < StatsProtocolUsePage.counter(now, StatsProtocolUsePage.protocols[i] + ":"));
   }

   @Test
   void siteBandwidthShowsABarPerSite() throws Exception
   {
      u.send("def site \"HQ\" create");
      Page p = open(1);
      double[] bars = read(p);
      assertEquals(1, bars.length);
      assertTrue(bars[0] > 0);
      // The bar's group class is loaded by name so its name field can be read; the one site, HQ,
      // labels the one bar.
      assertEquals("HQ", LRSUnit.get(((Vector) LRSUnit.get(LRSUnit.get(p, "theGraph"), LabelledGraph.class, "groups")).elementAt(0), Class.forName("dorladex.dorladex.Group"), "name"));
   }

   @Test
   void portBandwidthShowsTheCheckedPortsTraffic() throws Exception
   {
      Page p = open(2);
      read(p);   // a rate needs two readings (the page's own thread may have taken the first)
      assertTrue(read(p)[0] > 0);
      ISPInterviewTest.check(p, "2");
      // Checking port 2 adds a second bar.
      assertEquals(2, read(p).length);
   }

   @Test
   void portSummaryShowsEachPortsCounters() throws Exception
   {
      Page p = open(3);
      Table t = (Table) MaintenanceTest.nth(p, Table.class, 0);
      assertEquals(2, t.countRows());
      long before = Long.parseLong(t.getCellString(0, 3));
      assertTrue(before > 0);
      Button refresh = MaintenanceTest.button(p, "Refresh");
      p.buttonClicked(refresh, "Refresh");
      // Refresh updates the table in place: the counter in column 3 of row 0 must rise, while
      // column 2 reads Disabled.
      assertTrue(Long.parseLong(t.getCellString(0, 3)) > before);
      assertEquals("Disabled", t.getCellString(0, 2));
   }
}
