/*
 * Builds the printer type and CR/LF settings and fills them by label from "list printer".
 */
package dorladex.eps.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * Printer interface of the parallel ports (EPS1 and EPS2 only), read from "list printer".
 */
public class PrinterCN extends CategoryNode {

    private static String[] names = {"type", "crlf"};
    private static String[] labels = {"type:", "crlf:"};

    public void addChildren() {
        String[] typeList = {"centronics", "dataproducts"};
        // Only the two listed interface types are accepted.
        addChildDataNode("type", new TypeSpec(typeList, true), "printer type %v", 0);
        addChildDataNode("crlf", TypeSpec.enableddisabled(), "printer crlf %v", 0);
    }

    public boolean getValuesFromServer() {
        return(ServerCN.listValues(server, this, "list printer", labels, names) != null);
    }

}
