package dorladex.dorladex.server;

import dorladex.dorladex.Script;

/**
 * One node of a unit's settings tree. keyNames holds the key names on the path from the root,
 * outermost first; %1 in a command template is keyNames[0].
 */
public abstract class Node {

   protected Script script;
   protected Server server;
   protected String name;
   protected ParentNode parent;
   protected String[] keyNames = new String[0];
   protected boolean needReboot;

   void init(Script s, String n, ParentNode p, Server srv) {
      script = s;
      name = n;
      parent = p;
      server = srv;
      if (p != null)
         keyNames = p.keyNames;
   }

   /** True when something in this subtree waits to be sent. */
   public abstract boolean shouldBeSent();

   /** Sends this node and its subtree. */
   public abstract boolean localToServer(boolean sendSets, StatusInfo si);

   /** Hook run before the default send of the children; false stops that default send. */
   public boolean customLocalToServer(boolean sendSets, StatusInfo si) {
      return true;
   }

   /** Returns the number of commands that localToServer will send. */
   public int preSend(StringBuffer sb, StatusInfo si) {
      return 0;
   }

   /** Marks the subtree as sent; returns true when a node asked for a reboot. */
   abstract boolean clearPending();

}
