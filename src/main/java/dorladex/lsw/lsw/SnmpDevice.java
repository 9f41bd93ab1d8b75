/*
 * Describes the SNMP tables this switch exposes, registering each by the name the configuration
 * pages use, and gives the SNMP type of each column. The fldType arrays are indexed by grid
 * column, so column c goes to field c + 1 with type fldTypeXxx[c]. The shorter constructors pass
 * null for whatever they omit.
 */
package dorladex.lsw.lsw;

import java.applet.Applet;

import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.toolbox.Refreshable;

public final class SnmpDevice  extends SnmpOperators {
  public SnmpDevice() {
    this( null, null, null);
  }

  public SnmpDevice( String address, Applet applet) {
    this( address, null, applet);
  }

  public SnmpDevice( String address, Refreshable refreshable, Applet applet) {
    super( address, applet);

    // Stores the optional Refreshable, which may be null.
    observer = refreshable;

    // Each table is stored in argHash under the same key that getArg and get are called with.
    argHash.put( "Community", new SnmpArg( "Community",
        ".1.3.6.1.4.1.244.12.1.1.1", 5, 8));
    argHash.put( "Host", new SnmpArg( "Host",
        ".1.3.6.1.4.1.244.12.2.1.1", 4, 16));
    argHash.put( "Misc", new SnmpArg( "Misc",
        ".1.3.6.1.4.1.244.12.3", 9, 1));
    argHash.put( "Port", new SnmpArg( "Port",
        ".1.3.6.1.4.1.244.12.4.1.1", 3, 8));
    argHash.put( "Vlan", new SnmpArg( "Vlan",
        ".1.3.6.1.4.1.244.12.5.1.1", 4, 8));
  }

  public static final String[] fldTypeMisc = {
    "STRING", "INTEGER", "INTEGER", "STRING",
    "IPADDRESS", "IPADDRESS", "IPADDRESS", "INTEGER", "INTEGER"
  };

  public static final String[] fldTypePort = {
    "INTEGER", "STRING", "INTEGER"
  };

  public static final String[] fldTypeVlan = {
    "INTEGER", "INTEGER", "STRING", "INTEGER"
  };
}
