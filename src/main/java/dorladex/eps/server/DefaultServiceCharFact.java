/*
 * Builds three service child nodes, named pcl, postscript and text, and gives each one a full set
 * of default settings by calling set. One Hashtable is filled once and then edited between the
 * three set calls. Each later service therefore starts from whatever the earlier one left, and
 * only the keys that are put again change. The extraction hooks do nothing except report a cancel.
 * The allowed child names are the same three nodes made here.
 */
package dorladex.eps.server;

import java.util.Hashtable;

import dorladex.dorladex.StatusDialog;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class DefaultServiceCharFact extends FactoryNode {

    public void createKeyNodesFromServer() {
    }

    public void addChildren() {

        KeyNode kn;

        // create PCL service
        addChildNode(kn = createKeyNode("pcl"));

        // create PS service
        addChildNode(kn = createKeyNode("postscript"));

        // create text service
        addChildNode(kn = createKeyNode("text"));

        // The table is shared across the three services, not rebuilt for each one. For example,
        // the text service still carries binary disabled from the postscript step because nothing
        // puts binary again.
        Hashtable hash = new Hashtable();

        // add default services
        if (((EPSServer)server).hasAppleTalk()) {
            // The appletalk key is present only when the product ID is anything other than "5c".
            hash.put("appletalk", "disabled");
        }
        hash.put("dlc", "disabled");
        hash.put("lanmanager", "enabled");
        hash.put("lat", "disabled");
        hash.put("netware", "enabled");
        hash.put("psconvert", "disabled");
        hash.put("rtel", "enabled");

        // password
        hash.put("password", "none");

        hash.put("soj", "none");
        hash.put("eoj", "none");

        // tcp port
        // telnet port
        hash.put("tcpport", "none");
        hash.put("telnetport", "none");

        // port number
        if (((EPSServer)server).hasServicePortList()) {
            // The nested tables run port, then parallel, then "1", ending in an empty table. They
            // are added only for products other than 5a, 5e and 5c.
            Hashtable ht1 = new Hashtable(1);
            Hashtable ht2 = new Hashtable(1);
            ht1.put("parallel", ht2);
            ht2.put("1", new Hashtable(1));
            hash.put("port", ht1);
        }

        // identification
        hash.put("identification", server.getProductName() + " Parallel Port PCL/binary Service");

        hash.put("banner", "disabled");
        hash.put("binary", "enabled");
        hash.put("postscript", "disabled");
        hash.put("formfeed", "disabled");

        // set parallel port PCL printing
        set(new StringBuffer("pcl"), hash, true);

        // set postscript
        hash.put("identification", server.getProductName() + " Parallel Port PostScript Service");
        hash.put("binary", "disabled");
        hash.put("postscript", "enabled");
        set(new StringBuffer("postscript"), hash, true);

        // set text
        hash.put("identification", server.getProductName() + " Parallel Port Text Service");
        hash.put("banner", "enabled");
        hash.put("postscript", "disabled");
        hash.put("formfeed", "enabled");
        set(new StringBuffer("text"), hash, true);

    }

    /**
     * A null dialog is allowed and counts as not cancelled; a cancel gives -1, and everything else
     * gives 0.
     */
    public int preExtract(StringBuffer sb, StatusDialog sd) {

        // cancelled?
        if (sd != null && sd.cancelled()) {
            return(-1);
        }

        return(0);

    }

    /**
     * Returns 2 when the status object reports a cancel and 0 otherwise. si must not be null,
     * since it is read without a check.
     */
    public int extract(StringBuffer sb, String s, boolean b1, StatusInfo si, boolean b2) {

        // cancelled?
        if (si.checkCancel()) {
            return(2);
        }

        return(0);

    }

    public int preSend(StringBuffer sb, StatusInfo si) {
        return(0);
    }

    public boolean customLocalToServer(boolean b, StatusInfo si) {
        return(false);
    }

    /**
     * The allowed names are exactly the three passed to createKeyNode in addChildren, so adding a
     * service means changing both places.
     */
    public TypeSpec getKeyNodeNameTypeSpec() {
        String[] strings = {"pcl", "postscript", "text"};
        return(new TypeSpec(strings, true));
    }

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = ServiceFact.addServiceTypeSpecs((EPSServer)server);
    }

    public KeyNode createKeyNode(String s) {
        return(createChildKeyNode("ServiceNKN", s, true));
    }

}
