package dorladex.eps.server;

import dorladex.dorladex.server.NamedKeyNode;

/**
 * One SNMP community; its access is sent as "def snmp community <name> access <access>".
 */
public class SNMPNKN extends NamedKeyNode {

    public void addChildren() {
        addChildDataNode("access", null, "snmp community %1 access %v", 0);
    }

    public String purgeCommand(boolean current) {
        return((current ? script.clearCommand() : script.purgeCommand()) + " snmp " + name);
    }

    public boolean getValuesFromServer() {
        return(false);
    }

}
