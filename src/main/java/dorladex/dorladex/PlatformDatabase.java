package dorladex.dorladex;

// Class methods to do platform/ID translations.
public class PlatformDatabase {

   /**
    * Every ID that getNameFromID knows belongs to one of these families. An unknown ID returns
    * null, and a null id throws NullPointerException from equals. All comparisons are
    * case-sensitive.
    */
   public static String getFamilyFromID(String id) {
      if (id.equals("6a") ||
          id.equals("7a") ||
          id.equals("8a") || id.equals("8b") || id.equals("8c") ||
          id.equals("9a") || id.equals("9b")) return "LRS";
      if (id.equals("1a") || id.equals("1b") ||
          id.equals("1c") || id.equals("1d") ||
          id.equals("9d") || id.equals("9c") ||
          id.equals("3e") || id.equals("5e") ||
          id.equals("3f") ||
          id.equals("2a") || id.equals("2b") || id.equals("2c") ) return "ETS/EPS";
      // A second group that maps to the same family as the one above.
      if (id.equals("3a") || id.equals("3b") ||
          id.equals("3c") || id.equals("3d") ||
          id.equals("5a") || id.equals("5c")) return "ETS/EPS";
      if (id.equals("4a") || id.equals("4b") || id.equals("4c") ) return "LB";
      if (id.equals("5b") || id.equals("5d") ||
          id.equals("5f")) return "MSS";
      return null;
   }

   /**
    * Several IDs share a name: 8a, 8b and 8c all give "LRS1", so mapping a name back to an ID
    * can't recover which one it was.
    */
   public static String getNameFromID(String id) {
      if (id.equals("1a")) return "ETS8";
      if (id.equals("1b")) return "ETS16";
      if (id.equals("1c")) return "ETS8P";
      if (id.equals("1d")) return "ETS16P";
      if (id.equals("9d")) return "ETS16PR"; //LabVIEW 16 channel real time
      if (id.equals("9c")) return "ETS32PR"; //LabVIEW 32 channel real time
      if (id.equals("3e")) return "EPS2-100";
      if (id.equals("5e")) return "MPS100";
      if (id.equals("3f")) return "EPS4-100";
      if (id.equals("5f")) return "MSS100";
      if (id.equals("2a")) return "EPS4"; // 4-channel expansion, ETS Host
      if (id.equals("2b")) return "EPS12"; //12-channel expansion, ETS Host
      if (id.equals("2c")) return "ETS4P4"; // 4-channel hybrid expansion, ETS Host
      if (id.equals("3a")) return "EPS1"; // 4-channel expansion, MSS Host
      if (id.equals("3b")) return "EPS2"; //12-channel expansion, MSS Host
      if (id.equals("3c")) return "EPS2P2"; // 4-channel hybrid expansion, MSS Host
      if (id.equals("3d")) return "EPS4P1"; //12-channel hybrid expansion, EPS Host
      if (id.equals("4a")) return "LB2"; // Local Bus
      if (id.equals("4b")) return "LSB4"; //Standalone LSB, Local Bus
      if (id.equals("4c")) return "LSB6"; // Multiplexed LSB, Local Bus
      if (id.equals("5a")) return "MPS1"; // Modular Power Supply
      if (id.equals("5b")) return "MSS1"; // Modular Stimulus & Sense
      if (id.equals("5c")) return "LPS1"; //Linear Power Supply
      if (id.equals("5d")) return "MSS485"; //Modular Stimulus & Sense with RS-485
      if (id.equals("6a")) return "LRS2"; // LRS with buffering
      if (id.equals("7a")) return "LRS16"; //LRS w/ 16-channel dev input expansion
      if (id.equals("8a")) return "LRS1";  // LRS with new gain
      if (id.equals("8b")) return "LRS1";  // LRS with old gain
      if (id.equals("8c")) return "LRS1";  // LRS without analog inputs
      if (id.equals("9a")) return "LRS32F"; //LRS with 32 channel fast input
      if (id.equals("9b")) return "LRS16F"; //LRS with 16 channel fast input
      return null;
   }

   /**
    * This is not the exact inverse of getNameFromID. "LRS1" returns "8a" because the first match
    * returns. The short names "MPS", "MSS" and "LPS" are accepted as aliases of MPS1, MSS1 and
    * LPS1.
    */
   public static String getIDFromName(String name) {
      if (name.equals("ETS8")) return "1a";
      if (name.equals("ETS16")) return "1b";
      if (name.equals("ETS8P")) return "1c";
      if (name.equals("ETS16P")) return "1d";
      if (name.equals("ETS16PR")) return "9d"; //LabVIEW 16 channel real time
      if (name.equals("ETS32PR")) return "9c"; //LabVIEW 32 channel real time
      if (name.equals("EPS2-100")) return "3e";
      if (name.equals("MPS100")) return "5e";
      if (name.equals("EPS4-100")) return "3f";
      if (name.equals("MSS100")) return "5f";
      if (name.equals("EPS4")) return "2a"; // 4-channel expansion, ETS Host
      if (name.equals("EPS12")) return "2b"; //12-channel expansion, ETS Host
      if (name.equals("ETS4P4")) return "2c"; // 4-channel hybrid expansion, ETS Host
      if (name.equals("EPS1")) return "3a"; // 4-channel expansion, MSS Host
      if (name.equals("EPS2")) return "3b"; //12-channel expansion, MSS Host
      if (name.equals("EPS2P2")) return "3c"; // 4-channel hybrid expansion, MSS Host
      if (name.equals("EPS4P1")) return "3d"; //12-channel hybrid expansion, EPS Host
      if (name.equals("LB2")) return "4a"; // Local Bus
      if (name.equals("LSB4")) return "4b"; //Standalone LSB, Local Bus
      if (name.equals("LSB6")) return "4c"; // Multiplexed LSB, Local Bus
      // The bare names are tried first; either form gives the same ID.
      if (name.equals("MPS")) return "5a"; // Modular Power Supply
      if (name.equals("MPS1")) return "5a";
      if (name.equals("MSS"))  return "5b"; // Modular Stimulus & Sense
      if (name.equals("MSS1"))  return "5b";
      if (name.equals("LPS")) return "5c"; //Linear Power Supply
      if (name.equals("LPS1")) return "5c";
      if (name.equals("MSS485")) return "5d"; //Modular Stimulus & Sense with RS-485
      if (name.equals("LRS2")) return "6a";  // LRS with buffering
      if (name.equals("LRS16")) return "7a"; //LRS w/ 16-channel dev input expansion
      if (name.equals("LRS1")) return "8a";  // LRS with new gain
      if (name.equals("LRS1")) return "8b";  // LRS with old gain
      if (name.equals("LRS1")) return "8c";  // LRS without analog input
      if (name.equals("LRS32F")) return "9a"; //LRS with 32 channel fast input
      if (name.equals("LRS16F")) return "9b"; //LRS with 16 channel fast input
      return null;
   }

   // Converts a platform ID to the family directory name on the FTP site
   public static String getFtpDirectoryNameFromPlatform(String id) {
      // Directory names are lowercase and shared by several IDs, so they can't identify a single
      // platform.
      if (id.equals("1a")) return "ets";
      if (id.equals("1b")) return "ets";
      if (id.equals("1c")) return "etsp";
      if (id.equals("1d")) return "etsp";
      if (id.equals("9d")) return "ets16pr"; //LabVIEW 16 channel real time
      if (id.equals("9c")) return "ets32pr"; //LabVIEW 32 channel real time
      if (id.equals("3e")) return "eps2_100";
      if (id.equals("5e")) return "mps100";
      if (id.equals("3f")) return "eps4_100";
      if (id.equals("5f")) return "mss100";
      if (id.equals("2a")) return "eps4"; // 4-channel expansion, ETS Host
      if (id.equals("2b")) return "eps4"; //12-channel expansion, ETS Host
      if (id.equals("2c")) return "etsp"; // 4-channel hybrid expansion, ETS Host
      if (id.equals("3a")) return "eps1"; // 4-channel expansion, MSS Host
      if (id.equals("3b")) return "eps2"; //12-channel expansion, MSS Host
      if (id.equals("3c")) return "eps2p2"; // 4-channel hybrid expansion, MSS Host
      if (id.equals("3d")) return "eps4p1"; //12-channel hybrid expansion, EPS Host
      // All three local bus IDs share one directory.
      if (id.equals("4a")) return "bridge"; // Local Bus
      if (id.equals("4b")) return "bridge"; //Standalone LSB, Local Bus
      if (id.equals("4c")) return "bridge"; // Multiplexed LSB, Local Bus
      if (id.equals("5a")) return "mps"; // Modular Power Supply
      if (id.equals("5b")) return "mss"; // Modular Stimulus & Sense
      if (id.equals("5c")) return "lps"; //Linear Power Supply
      if (id.equals("5d")) return "mss485"; //Modular Stimulus & Sense with RS-485
      if (id.equals("6a")) return "lrs2";  // LRS with buffering
      if (id.equals("7a")) return "lrs16"; //LRS w/ 16-channel dev input expansion
      if (id.equals("8a")) return "lrs1";  // LRS with new gain
      if (id.equals("8b")) return "lrs1";  // LRS with old gain
      if (id.equals("8c")) return "lrs1";  // LRS without analog inputs
      if (id.equals("9a")) return "lrs32f"; //LRS with 32 channel fast input
      if (id.equals("9b")) return "lrs16f"; //LRS with 16 channel fast input
      return null;
   }

   // Converts a platform ID to a sys file name
   public static String getSysFileNameFromPlatform(String id) {
      // File names are shared by several IDs: 1a and 1b both use ETS.SYS, and 3e and 3f both use
      // EPS100.SYS. Unknown IDs return null.
      if (id.equals("1a")) return "ETS.SYS";
      if (id.equals("1b")) return "ETS.SYS";
      if (id.equals("1c")) return "ETSP.SYS";
      if (id.equals("1d")) return "ETSP.SYS";
      if (id.equals("9d")) return "ETS16PR.SYS"; //LabVIEW 16 channel real time
      if (id.equals("9c")) return "ETS32PR.SYS"; //LabVIEW 32 channel real time
      if (id.equals("3e")) return "EPS100.SYS";
      if (id.equals("5e")) return "MPS100.SYS";
      if (id.equals("3f")) return "EPS100.SYS";
      if (id.equals("5f")) return "MSS100.SYS";
      if (id.equals("2a")) return "EPS.SYS";         // 4-channel expansion, ETS Host
      if (id.equals("2b")) return "EPS.SYS";         //12-channel expansion, ETS Host
      if (id.equals("2c")) return "ETSP.SYS";        // 4-channel hybrid expansion, ETS Host
      if (id.equals("3a")) return "PS1.SYS";         // 4-channel expansion, MSS Host
      if (id.equals("3b")) return "PS1.SYS";         //12-channel expansion, MSS Host
      if (id.equals("3c")) return "EPS2P.SYS";       // 4-channel hybrid expansion, MSS Host
      if (id.equals("3d")) return "EPS4P.SYS";       //12-channel hybrid expansion, EPS Host
      if (id.equals("4a")) return "LB.SYS";          // Local Bus
      if (id.equals("4b")) return "LSB.SYS";         //Standalone LSB, Local Bus
      if (id.equals("4c")) return "LSB.SYS";          // Multiplexed LSB, Local Bus
      if (id.equals("5a")) return "MPS.SYS";         // Modular Power Supply
      if (id.equals("5b")) return "MSS.SYS";         // Modular Stimulus & Sense
      if (id.equals("5c")) return "LPS.SYS";         //Linear Power Supply
      if (id.equals("5d")) return "MSS485.SYS";      //Modular Stimulus & Sense with RS-485
      if (id.equals("6a")) return "LRS2.SYS";        // LRS with buffering
      if (id.equals("7a")) return "LRS16.SYS";       //LRS w/ 16-channel dev input expansion
      // All three LRS1 variants load the same file.
      if (id.equals("8a")) return "LRS1.SYS";        // LRS with new DA (gain=9)
      if (id.equals("8b")) return "LRS1.SYS";        // LRS with old DA (gain=5)
      if (id.equals("8c")) return "LRS1.SYS";        // LRS without analog inputs
      if (id.equals("9a")) return "LRS32F.SYS";      //LRS with 32 channel fast input
      if (id.equals("9b")) return "LRS16F.SYS";      //LRS with 16 channel fast input
      return null;
   }
}
