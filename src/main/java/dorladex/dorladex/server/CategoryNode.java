package dorladex.dorladex.server;

import dorladex.dorladex.Script;

/**
 * A node with fixed children (the ...CN classes), and the root of a tree.
 */
public abstract class CategoryNode extends ParentNode {

   /** Used by the root nodes' constructors; other nodes get the same through their parent. */
   public void CNinit(Script s, String nodeName, ParentNode parentNode, boolean flag, Server srv) {
      init(s, nodeName, parentNode, srv);
   }

   /** An action, sent only when queued with Server.addNodeToOrderList. */
   public void addChildActionNode(String nodeName, String commandTemplate) {
      DataNode d = new DataNode(commandTemplate, null, 0);
      d.action = true;
      addNode(d, nodeName);
   }

}
