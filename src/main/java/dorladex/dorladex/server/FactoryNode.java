package dorladex.dorladex.server;

import java.util.Hashtable;

import dorladex.dorladex.TypeSpec;

/**
 * A node whose children are key nodes made on demand (the ...Fact classes). typeSpecs holds the
 * specs of the values below the key nodes, keyed by their path with the key names left out.
 */
public abstract class FactoryNode extends ParentNode {

   protected Hashtable typeSpecs;

   public void addChildren() {
   }

   public abstract KeyNode createKeyNode(String key);

   /** Lists the keys on the unit and adds a key node for each. */
   public abstract void createKeyNodesFromServer();

   public abstract TypeSpec getKeyNodeNameTypeSpec();

   public abstract void addGrandChildrenTypeSpecs();

   /** Makes the key node that set() asks for. */
   public void placeKeyNode(String key) {
      addChildNode(createKeyNode(key));
   }

   /** Adds n (may be null), replacing a child of the same name. */
   public void addChildNode(Node n) {
      if (n == null)
         return;
      Node old = getChildNodeByName(n.name);
      if (old != null)
         children.removeElement(old);
      children.addElement(n);
   }

   public KeyNode createChildKeyNode(String className, String key, boolean flag) {
      KeyNode kn = (KeyNode)make(className);
      if (kn != null) {
         kn.init(script, key, this, server);
         kn.build();
      }
      return kn;
   }

   void build() {
      addGrandChildrenTypeSpecs();
      addChildren();
   }

   void read() {
      createKeyNodesFromServer();
      super.read();
   }

}
