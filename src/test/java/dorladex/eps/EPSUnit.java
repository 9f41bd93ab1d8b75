package dorladex.eps;

import dorladex.dorladex.TestUnit;
import dorladex.eps.server.EPSServer;

/** Test support: a stand-in EPS unit with an EPSScript logged in to it (see TestUnit). */
public class EPSUnit extends TestUnit<EPSScript, EPSServer>
{
   public EPSUnit(String id, String host) throws Exception
   {
      super(id, "V3.6/1", "EPS_test", host, new EPSScript(), new EPSScriptInfo(), EPSServer::new);
   }
}
