/*
 * Logs in to a console unit started on a loopback address of its own and checks what comes back:
 * the unit's ID and software version, a command's output with the echo and the prompt cut off, an
 * error reply, and refusals of wrong passwords. One unit serves both tests. It is started once
 * before them and stopped after all of them.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ConsoleUnit;

class GordianTelnetTest {
   static final String ADDR = "127.0.0.21";
   static ConsoleUnit unit;

   @BeforeAll
   static void startUnit() throws Exception {
      // The arguments are the product ID, the software version, the unit name, the two passwords
      // the unit accepts, and the address. The tests log in with "acc" and "sys".
      unit = ConsoleUnit.start("5b", "V3.6/1", "unit21", "acc", "sys", ADDR);
   }

   @AfterAll
   static void stopUnit() {
      unit.stop();
   }

   @Test
   void logsInAndSendsCommands() throws Exception {
      GordianTelnet auth = new GordianTelnet();
      // login returns null on success. A refusal gives a non-null value, as the second test
      // checks.
      assertNull(auth.login(ADDR, "acc", "sys"));
      assertEquals("5b", auth.getProductID(null));
      assertEquals("V3.6/1", auth.getServerSoftwareVersion(null));
      String reply = auth.sendCommand(null, "show server\r");
      // the reply starts after the echoed command and ends before the prompt
      assertTrue(reply.startsWith(auth.getProductName(null) + " Version V3.6/1\n"), reply);
      assertTrue(reply.indexOf("Local>") < 0, reply);
      assertTrue(auth.sendCommand(null, "no such command").startsWith("%Error:"));
   }

   @Test
   void refusesWrongPasswords() throws Exception {
      // Only one of the two passwords is wrong in each call, so each one is checked on its own.
      assertNotNull(new GordianTelnet().login(ADDR, "wrong", "sys"));
      assertNotNull(new GordianTelnet().login(ADDR, "acc", "wrong"));
   }
}
