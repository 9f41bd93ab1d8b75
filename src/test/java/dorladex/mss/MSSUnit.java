package dorladex.mss;

import dorladex.dorladex.TestUnit;
import dorladex.mss.server.MSSServer;

/** Test support: a stand-in MSS unit with an MSSScript logged in to it (see TestUnit). */
public class MSSUnit extends TestUnit<MSSScript, MSSServer>
{
   public MSSUnit(String id, String host) throws Exception
   {
      super(id, "V3.6/1", "MSS_test", host, new MSSScript(), new MSSScriptInfo(), MSSServer::new);
   }
}
