package dorladex.lrs;

import java.awt.Choice;

/**
 * A Choice of filter rule words: "OPER" the operators, "IPXSOCK" the named IPX sockets and
 * "IPXTYPE" the named IPX packet types. For the IPX kinds item 0 means a number typed beside it.
 * Names match in any case.
 */
class FilterChoice extends Choice
{
   private static final String[] OPER = {"eq", "ne", "gt", "lt", "ge", "le"};
   private static final String[] IPXSOCK = {"Number", "ncp", "sap", "rip", "netbios", "diag"};
   private static final String[] IPXTYPE = {"Number", "ncp", "sap", "rip", "spx", "prop"};

   public FilterChoice(String kind)
   {
      String[] items = kind.equals("OPER") ? OPER : kind.equals("IPXSOCK") ? IPXSOCK : IPXTYPE;
      for (int i = 0; i < items.length; i++)
         add(items[i]);
   }

   private int find(String s)
   {
      for (int i = 0; s != null && i < getItemCount(); i++)
         if (getItem(i).equalsIgnoreCase(s))
            return i;
      return -1;
   }

   public boolean contains(String s)
   {
      int i = find(s);
      return i > 0 || (i == 0 && !getItem(0).equals("Number"));
   }

   public void select(String s)
   {
      if (find(s) >= 0)
         select(find(s));
   }
}
