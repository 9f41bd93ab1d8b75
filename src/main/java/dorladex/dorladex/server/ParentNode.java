/*
 * Builds, reads, edits and sends a subtree of the settings tree. build calls addChildren, whose
 * helpers create each child (make loads classes by simple name), init it from this node and build
 * it in turn. Values are reached by dotted paths that split turns into components and find walks,
 * optionally creating key nodes under factories; set and setAll mark changed values for sending.
 * shouldBeSent, preSend, localToServer and clearPending each walk the children in insertion order.
 */
package dorladex.dorladex.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.TypeSpec;

/**
 * A node with children. Child classes are named without a package and are looked up in the
 * package of the node that adds them, so lrs.server.IPCN and mss.server.IPCN each find their own.
 */
public abstract class ParentNode extends Node {

   protected Vector children = new Vector();

   /** Builds the fixed children. */
   public abstract void addChildren();

   /** Reads this node's values from the unit; true when values were loaded. */
   public boolean getValuesFromServer() {
      return true;
   }

   void build() {
      addChildren();
   }

   /** Reads the subtree: this node first, then its children. */
   void read() {
      // The result is ignored; the children are read either way.
      getValuesFromServer();
      for (int i = 0; i < children.size(); i++)
         if (children.elementAt(i) instanceof ParentNode)
            ((ParentNode)children.elementAt(i)).read();
   }

   void addNode(Node n, String nodeName) {
      // init comes before build so that the child's keyNames, script and server are set before it
      // adds children of its own.
      n.init(script, nodeName, this, server);
      children.addElement(n);
      if (n instanceof ParentNode)
         ((ParentNode)n).build();
   }

   Node make(String className) {
      String c = getClass().getName();
      try {
         // For example, a node of class x.y.FooCN asking for "BarKN" loads x.y.BarKN; any
         // exception, including a wrong cast, gives null and the caller adds nothing.
         return (Node)Class.forName(c.substring(0, c.lastIndexOf('.') + 1) + className).newInstance();
      }
      catch (Exception e) {
         Debug.report("SERVER", 1, "no node class " + className + ": " + e);
         return null;
      }
   }

   public void addChildDataNode(String nodeName, TypeSpec ts, String template, int n) {
      addNode(new DataNode(template, ts, n), nodeName);
   }

   public void addChildCategoryNode(String className, String nodeName, boolean flag) {
      Node n = make(className);
      if (n != null)
         addNode(n, nodeName);
   }

   public void addChildFactoryNode(String className, String nodeName, boolean flag) {
      addChildCategoryNode(className, nodeName, flag);
   }

   /**
    * The first child with that name wins.
    */
   public Node getChildNodeByName(String childName) {
      for (int i = 0; i < children.size(); i++)
         if (((Node)children.elementAt(i)).name.equals(childName))
            return (Node)children.elementAt(i);
      return null;
   }

   public Node getNodeRef(StringBuffer relPath) {
      return find(split(relPath.toString()), 0, false);
   }

   /** Stores a value read from the unit; it is not marked for sending. */
   public void setChildValue(String relPath, String v) {
      Node n = find(split(relPath), 0, false);
      if (n instanceof DataNode)
         ((DataNode)n).setValue(v, false);
      else
         Debug.report("SERVER", 1, "setChildValue: no data node " + relPath + " under " + name);
   }

   public String getChildValue(String relPath) {
      Node n = find(split(relPath), 0, false);
      // The cast assumes the stored value is a String or null.
      return n instanceof DataNode ? (String)((DataNode)n).value : null;
   }

   /** Sets the values of a (nested) table below relPath; flag creates missing keys. */
   public void set(StringBuffer relPath, Hashtable values, boolean flag) {
      // With flag, missing keys under factories along the path are made; a path ending at a data
      // node, or at no node, changes nothing.
      Node n = find(split(relPath.toString()), 0, flag);
      if (n instanceof ParentNode)
         ((ParentNode)n).setAll(values);
   }

   void setAll(Hashtable values) {
      for (Enumeration e = values.keys(); e.hasMoreElements(); ) {
         String k = (String)e.nextElement();
         Object v = values.get(k);
         // Each key is looked up as one component, so a key holding dots is not split, and unknown
         // keys under a factory become new key nodes.
         Vector c = new Vector(1);
         c.addElement(k);
         Node n = find(c, 0, true);
         // A table fits only a parent and a plain value only a data node; any mismatch is reported
         // and dropped.
         if (n instanceof DataNode && !(v instanceof Hashtable))
            ((DataNode)n).setValue(v, true);
         else if (n instanceof ParentNode && v instanceof Hashtable)
            ((ParentNode)n).setAll((Hashtable)v);
         else
            Debug.report("SERVER", 1, "set: no node " + k + " under " + name);
      }
   }

   JMSHashtable toHash() {
      JMSHashtable h = new JMSHashtable(children.size() + 1);
      for (int i = 0; i < children.size(); i++) {
         Node n = (Node)children.elementAt(i);
         // Action nodes are left out, and a null value is stored as NO_VALUE because Hashtable
         // rejects null.
         if (n instanceof ParentNode)
            h.put(n.name, ((ParentNode)n).toHash());
         else if (!((DataNode)n).action)
            h.put(n.name, ((DataNode)n).value == null ? Server.NO_VALUE : ((DataNode)n).value);
      }
      return h;
   }

   /** Splits a dotted path; a component in double quotes may hold dots. */
   static Vector split(String path) {
      Vector v = new Vector();
      StringBuffer sb = new StringBuffer();
      boolean quoted = false;
      for (int i = 0; i <= path.length(); i++) {
         // The trailing '.' flushes the last component; a."b.c".d gives a, b.c, d, quote marks are
         // dropped and empty components are skipped.
         char ch = i < path.length() ? path.charAt(i) : '.';
         if (ch == '"')
            quoted = !quoted;
         else if (ch == '.' && !quoted) {
            if (sb.length() > 0)
               v.addElement(sb.toString());
            sb.setLength(0);
         }
         else
            sb.append(ch);
      }
      return v;
   }

   /** Walks the path from component i; with create, unknown keys under a factory are made. */
   Node find(Vector path, int i, boolean create) {
      if (i == path.size())
         return this;
      String c = (String)path.elementAt(i);
      Node n = getChildNodeByName(c);
      if (n == null && create && this instanceof FactoryNode) {
         ((FactoryNode)this).placeKeyNode(c);
         n = getChildNodeByName(c);
         // created is set only when placeKeyNode produced a KeyNode under that name, so the key is
         // created on the unit when sent.
         if (n instanceof KeyNode)
            ((KeyNode)n).created = true;
      }
      // A missing or final component returns n, possibly null; a data node before the end gives
      // null.
      if (n == null || i + 1 == path.size())
         return n;
      return n instanceof ParentNode ? ((ParentNode)n).find(path, i + 1, create) : null;
   }

   public boolean shouldBeSent() {
      for (int i = 0; i < children.size(); i++)
         if (((Node)children.elementAt(i)).shouldBeSent())
            return true;
      return false;
   }

   public int preSend(StringBuffer sb, StatusInfo si) {
      int count = 0;
      for (int i = 0; i < children.size(); i++)
         if (((Node)children.elementAt(i)).shouldBeSent())
            count += ((Node)children.elementAt(i)).preSend(sb, si);
      return count;
   }

   public boolean localToServer(boolean sendSets, StatusInfo si) {
      if (customLocalToServer(sendSets, si))
         for (int i = 0; i < children.size(); i++) {
            Node n = (Node)children.elementAt(i);
            // Cancelling skips the remaining children, yet the result is still true.
            if (n.shouldBeSent() && (si == null || !si.checkCancel()))
               n.localToServer(sendSets, si);
         }
      return true;
   }

   boolean clearPending() {
      boolean reboot = needReboot;
      needReboot = false;
      for (int i = 0; i < children.size(); i++)
         reboot |= ((Node)children.elementAt(i)).clearPending();
      return reboot;
   }

}
