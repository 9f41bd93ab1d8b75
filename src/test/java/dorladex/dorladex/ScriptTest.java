package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dorladex.lsw.LSWScript;
import dorladex.lsw.XactAuthentication;

class ScriptTest
{
   @Test
   void versionCompareRules()
   {
      assertTrue(Script.lantronixVersionCompare("B3.5/501", "V3.5/3") > 0);
      assertTrue(Script.lantronixVersionCompare("V3.5/3", "B3.5/501") < 0);
      // a beta comes before the release it leads to
      assertTrue(Script.lantronixVersionCompare("B3.5/501", "V3.5/5") < 0);
      // a missing minor part counts as 0
      assertEquals(0, Script.lantronixVersionCompare("V6/10", "V6.0/10"));
      assertTrue(Script.lantronixVersionCompare("V6/10", "V6.1/1") < 0);
      assertEquals(0, Script.lantronixVersionCompare("V3.5/1", "V3.5/1"));
   }

   @Test
   void authenticationNameRule() throws Exception
   {
      Script s = new LSWScript();
      // dotted: from the root package; bare: the script's own package, else the core package
      assertEquals(XactAuthentication.class, s.loadAuthentication("lsw.XactAuthentication").getClass());
      assertEquals(XactAuthentication.class, s.loadAuthentication("XactAuthentication").getClass());
      assertEquals(GordianTelnet.class, s.loadAuthentication("GordianTelnet").getClass());
   }
}
