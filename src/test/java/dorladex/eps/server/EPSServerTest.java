/*
 * Checks the EPSServer rules that depend only on the product ID: port ranges, serial speed lists
 * and port choice labels. Each case builds an anonymous EPSServer whose getProductID returns the
 * given id, so no unit or connection is needed.
 */
package dorladex.eps.server;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;

import org.junit.jupiter.api.Test;

/** The product rules the EPS tree rests on: port ranges, speed lists, port labels. */
class EPSServerTest
{
   /**
    * Builds an EPSServer whose one overridden method returns id, so every rule under test is
    * computed from that id.
    */
   static EPSServer of(final String id)
   {
      return new EPSServer() {
         public String getProductID() { return id; }
      };
   }

   @Test
   void portRangesPerProduct()
   {
      // id, first port, last port, last serial, first parallel
      Object[][] cases = {{"2b", 1, 13, 12, 13}, {"5a", 1, 1, 0, 1}, {"3c", 1, 4, 2, 3}, {"1a", 1, 8, 8, 0}, {"9c", 1, 32, 32, 0}};
      // Each row's id is also the assertion message, so a failure names the product.
      for (Object[] c : cases) {
         EPSServer s = of((String) c[0]);
         assertEquals(c[1], s.getStartingPortNumber(), (String) c[0]);
         assertEquals(c[2], s.getEndingPortNumber(), (String) c[0]);
         assertEquals(c[3], s.getEndingSerialPortNumber(), (String) c[0]);
         assertEquals(c[4], s.getStartingParallelPortNumber(), (String) c[0]);
      }
      // For an id it doesn't know, the static lookup returns -1.
      assertEquals(-1, EPSServer.getEndingPortNumber("zz"));
      // 5e has no console port, reported as -1.
      assertEquals(-1, of("5e").getConsolePortNumber());
   }

   @Test
   void speedListsPerProduct()
   {
      String[] s = of("1b").serialSpeedList();
      assertEquals("38400", s[s.length - 1]);
      s = of("9d").serialSpeedList();
      assertEquals("230400", s[s.length - 1]);
      s = of("3b").serialSpeedList();
      assertEquals("115200", s[s.length - 1]);
      // 5c has no serial speed list at all.
      assertNull(of("5c").serialSpeedList());
   }

   @Test
   void portChoiceLabelsAndConsole()
   {
      Choice ch = new Choice();
      // With true as the last argument, 2a's five ports are listed, the console port is labelled
      // and selected, and the last port is parallel.
      of("2a").initPortChoice(ch, null, null, true);
      assertEquals(5, ch.getItemCount());
      assertEquals("Port 1 (serial) [Console]", ch.getItem(0));
      assertEquals("Port 5 (parallel)", ch.getItem(4));
      assertEquals(0, ch.getSelectedIndex());   // the console port is chosen
      ch = new Choice();
      // With "All" first and false, the assertions require that port 1 be left out: All plus ports
      // 2 to 5 still make five items.
      of("2a").initPortChoice(ch, "All", null, false);
      assertEquals("All", ch.getItem(0));
      assertEquals("Port 2 (serial)", ch.getItem(1));
      assertEquals(5, ch.getItemCount());
   }
}
