package dorladex.mss;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import dorladex.dorladex.Interview;
import dorladex.dorladex.ScriptPanel;

/** The back-to-back interview sets matching port settings on two stand-in units. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class InterviewSelectTest
{
   MSSUnit a, b;

   @BeforeAll
   void start() throws Exception
   {
      a = new MSSUnit("5f", "127.0.0.82");
      b = new MSSUnit("5b", "127.0.0.83");
   }

   @AfterAll
   void stop()
   {
      a.stop();
      b.stop();
   }

   /**
    * Passes when the regex is found anywhere in the unit's reply to cmd; the reply goes into the
    * failure message.
    */
   static void assertShows(MSSUnit u, String cmd, String regex) throws Exception
   {
      String r = u.send(cmd);
      assertTrue(Pattern.compile(regex).matcher(r).find(), cmd + " gave:\n" + r);
   }

   @Test
   void backToBackSetsBothUnits() throws Exception
   {
      Interview outer = new Interview(a.script, "InterviewSelect");
      a.script.showScriptPanel(outer);
      ((InterviewSelect) outer.getComponent(0)).startBackToBack(b.script.getMainServer());
      ScriptPanel iv = a.script.getScriptWindow().getScriptPanel();
      // Each page is child 0 of the script panel, so it is fetched again after every step.
      BTBIntGeneralPage general = (BTBIntGeneralPage) ((Container) iv).getComponent(0);
      assertEquals(10, general.choices[0].getItemCount());   // the MSS1 has no 230400
      general.choices[0].select("19200");
      general.choices[2].select("even");
      // The first callback leaves the general page for the advanced one; the second finishes the
      // interview and sends both units their settings.
      iv.rightButtonCallback();
      BTBIntPortCharAdvPage adv = (BTBIntPortCharAdvPage) ((Container) iv).getComponent(0);
      adv.otherSerialDelayEF.setText("50");
      iv.rightButtonCallback();
      assertSame(outer, a.script.getScriptWindow().getScriptPanel());
      for (MSSUnit u : new MSSUnit[] {a, b}) {
         assertShows(u, "show port", "Baud Rate: 19200");
         assertShows(u, "show port", "Parity:\\s+Even");
      }
      assertShows(b, "show server", "Serial Delay:\\s+50");
   }
}
