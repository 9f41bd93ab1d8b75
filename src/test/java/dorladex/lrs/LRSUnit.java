package dorladex.lrs;

import dorladex.dorladex.TestUnit;
import dorladex.lrs.server.LRSServer;

/** Test support: a stand-in LRS unit with an LRSScript logged in to it (see TestUnit). */
public class LRSUnit extends TestUnit<LRSScript, LRSServer>
{
   public LRSUnit(String id, String host) throws Exception
   {
      super(id, "V1.3/1", "LRS_test", host, new LRSScript(), new LRSScriptInfo(), LRSServer::new);
   }
}
