/*
 * Checks that the statistics port usage page takes each port's byte total from the unit's
 * counters, over two updates, and then lets the page leave statistics.
 */
package dorladex.eps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The port usage page takes each port's share from the unit's counters. */
class StatsPortUsageTest
{
   @Test
   void usageFollowsTheUnitsCounters() throws Exception
   {
      EPSUnit u = new EPSUnit("3b", "127.0.0.54");
      try {
         StatsPortUsagePage page = new StatsPortUsagePage();
         page.init(u.script);
         // Two rounds check that the totals are still right after a repeated update.
         for (int round = 0; round < 2; round++) {
            page.updateMe(null);
            long[] shown = (long[]) EPSUnit.get(page, StatsPortUsagePage.class, "bytesTotal");
            long[] unit = (long[]) EPSUnit.get(u.unit, u.unit.getClass(), "counters");
            assertEquals(3, shown.length);
            for (int p = 1; p <= 3; p++)
               assertEquals(unit[2 * p] + unit[2 * p + 1], shown[p - 1]);
         }
         page.aboutToExitStatistics();
      } finally {
         u.stop();
      }
   }
}
