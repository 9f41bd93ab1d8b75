package dorladex.dorladex.server;

import dorladex.dorladex.Script;

/**
 * One keyed instance below a FactoryNode (the ...KN classes); its name is its key.
 */
public abstract class KeyNode extends ParentNode {

   /** Made by set() and not yet on the unit. */
   boolean created;

   void init(Script s, String n, ParentNode p, Server srv) {
      super.init(s, n, p, srv);
      String[] k = new String[keyNames.length + 1];
      System.arraycopy(keyNames, 0, k, 0, keyNames.length);
      k[keyNames.length] = n;
      keyNames = k;
   }

   /** The command(s), joined by ';', that delete this key: current false the permanent form. */
   public String purgeCommand(boolean current) {
      return null;
   }

   /** The command(s), joined by ';', that create this key. */
   public String createCommand(boolean current) {
      return null;
   }

   /** false: createCommand carries all the values, and the children are not sent. */
   public boolean callChildrenLocalToServer() {
      return true;
   }

   public boolean shouldBeSent() {
      return created || super.shouldBeSent();
   }

   public int preSend(StringBuffer sb, StatusInfo si) {
      if (!callChildrenLocalToServer())
         return 1;
      return (created ? 1 : 0) + super.preSend(sb, si);
   }

   public boolean localToServer(boolean sendSets, StatusInfo si) {
      boolean all = callChildrenLocalToServer();
      if (created || !all)
         server.sendPair(createCommand(false), createCommand(true), sendSets, si, true);
      created = false;
      if (all)
         return super.localToServer(sendSets, si);
      needReboot = clearPending();
      return true;
   }

   boolean clearPending() {
      created = false;
      return super.clearPending();
   }

}
