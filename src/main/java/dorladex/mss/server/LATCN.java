/*
 * Declares the LAT settings with their value types and command templates, and fills them from the
 * same show server reply that ServerCN parses, using its helpers.
 */
package dorladex.mss.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 * Category node for the LAT settings, which are read from "show server".
 */
public class LATCN extends CategoryNode
{
    public void addChildren()
    {
        // Group lists such as "0,3-5"; "none" only where the firmware allows it.
        long noneFlag = ((MSSServer)server).supportsServerGroupNone() ? TypeSpec.NONE : 0L;
        char[] groupChars = {',', '-'};
        char[] identChars = {' ', '_', '-', '.'};

        addChildDataNode("circuit timer", TypeSpec.decimal(1L, 100L), "circuit timer %v", 0);
        // When the firmware lacks "none", noneFlag is 0, so the type is plain decimal with commas
        // and dashes allowed.
        addChildDataNode("groups", new TypeSpec(TypeSpec.DECIMAL | noneFlag, groupChars, 1L, 64L),
            "groups %v", 0);
        addChildDataNode("identification", TypeSpec.alphanumericOrNone(1, 40, identChars),
            "identification \"%v\"", 0);
    }

    public boolean getValuesFromServer()
    {
        String res = ServerCN.showServer(server);
        setChildValue("circuit timer", ServerCN.showValue(res, "Circuit Timer:", false));
        setChildValue("groups", ServerCN.showValue(res, "Groups:", false));
        // true keeps the whole line, so an identification such as "Main Lab" stays whole instead
        // of being cut to "Main".
        String ident = ServerCN.showValue(res, "Identification:", true);
        // The unit prints "(undefined)" when no identification is set; it is stored as "NONE".
        setChildValue("identification", ident.equals("(undefined)") ? "NONE" : ident);
        return true;
    }
}
