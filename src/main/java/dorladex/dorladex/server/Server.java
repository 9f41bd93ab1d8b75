package dorladex.dorladex.server;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.PlatformDatabase;
import dorladex.dorladex.Script;
import dorladex.dorladex.StatusDialog;
import dorladex.dorladex.Table;
import dorladex.dorladex.Target;
import dorladex.dorladex.TypeSpec;

/**
 * The settings of one unit as a tree of nodes, addressed by dotted paths ("port.speed",
 * "dialback.user.fred.telephone"; a quoted component may hold dots). Values read from the unit
 * are kept; values set by pages are sent by localToServer. Also holds the interview summary and
 * the interview item database.
 */
public abstract class Server {

   /** The blank value. */
   public static final String NO_VALUE = "";

   protected Script script;
   protected Target target;
   protected ParentNode root;
   Vector deletes = new Vector(), orderList = new Vector();
   Hashtable items = new Hashtable();
   /** Summary lines: {Integer level, label, value (null for a header), page class name, action}. */
   Vector summary = new Vector();

   public Server() {
   }

   /** Stores the script and target, builds the tree and reads the unit's values. */
   public void init(Script s, Target t) {
      script = s;
      target = t;
      refresh();
   }

   protected abstract ParentNode createRootNode(Script s, Server srv);

   public abstract String getProductID();

   /** Builds the tree anew and reads every value from the unit. */
   public void refresh() {
      root = createRootNode(script, this);
      root.build();
      deletes.removeAllElements();
      orderList.removeAllElements();
      root.read();
   }

   public String sendCommand(String cmd) throws InDemoModeException {
      Debug.report("SERVER", 5, "send: " + cmd);
      return script.sendCommand(target, cmd);
   }

   /** Whether the permanent form (def, purge) is sent. */
   boolean permanent() {
      return true;
   }

   /** Sends the permanent form p and, with sendSets, the current form c; split sends each ';' part. */
   void sendPair(String p, String c, boolean sendSets, StatusInfo si, boolean split) {
      if (permanent())
         send(p, split);
      if (sendSets)
         send(c, split);
      if (si != null)
         si.step();
   }

   private void send(String cmds, boolean split) {
      if (cmds == null)
         return;
      try {
         if (!split)
            sendCommand(cmds);
         else
            for (StringTokenizer t = new StringTokenizer(cmds, ";"); t.hasMoreTokens(); )
               sendCommand(t.nextToken());
      }
      catch (InDemoModeException e) {
      }
   }

   /**
    * Sends the queued actions, the deletes and every pending value, with a status dialog (always
    * shown with alwaysDialog, else only when there is something to send). Offers a reboot when a
    * node asks for one. Returns false when cancelled.
    */
   public boolean localToServer(boolean alwaysDialog) {
      int n = orderList.size() + deletes.size() + root.preSend(new StringBuffer(), null);
      if (n == 0 && !alwaysDialog && !root.shouldBeSent())
         return true;
      StatusDialog sd = new StatusDialog(2, "Sending...", "Sending the changes to " + getServerName() + "...Please wait...");
      sd.show();
      StatusInfo si = new StatusInfo(sd, n);
      while (orderList.size() > 0 && !si.checkCancel()) {
         DataNode an = (DataNode)orderList.elementAt(0);
         orderList.removeElementAt(0);
         an.sendAction(true, si);
      }
      while (deletes.size() > 0 && !si.checkCancel()) {
         KeyNode kn = (KeyNode)deletes.elementAt(0);
         deletes.removeElementAt(0);
         sendPair(kn.purgeCommand(false), kn.purgeCommand(true), true, si, true);
      }
      if (!si.checkCancel())
         root.localToServer(true, si);
      boolean ok = !si.checkCancel();
      sd.dispose();
      Node reboot = root.getChildNodeByName("reboot");
      // a node's request, or the unit's own notice (Script.needToReboot, MSS)
      if (ok && (root.clearPending() | script.needToReboot().contains(target)) && reboot instanceof DataNode && "Yes".equalsIgnoreCase(ButtonDialog.YesNoDialog(script.getScriptWindow(),
            "Reboot", "Some changes take effect only after the unit reboots.\nReboot now?", false)))
         ((DataNode)reboot).sendAction(true, null);
      return ok;
   }

   public void set(String path, Object value) {
      Node n = root.find(ParentNode.split(path), 0, true);
      if (n instanceof DataNode && !(value instanceof Hashtable))
         ((DataNode)n).setValue(value, true);
      else if (n instanceof ParentNode && value instanceof Hashtable)
         ((ParentNode)n).setAll((Hashtable)value);
      else
         Debug.report("SERVER", 1, "set: no node " + path);
   }

   /** A value, or a JMSHashtable of a subtree. */
   public Object get(String path) {
      Node n = root.find(ParentNode.split(path), 0, false);
      if (n == null)
         throw new NoSuchKeyNodeError();
      return n instanceof DataNode ? ((DataNode)n).value : ((ParentNode)n).toHash();
   }

   /** path leaves out the key names; a factory's path gives the spec of its key names. */
   public TypeSpec getTypeSpec(String path) {
      Vector c = ParentNode.split(path);
      Node n = root;
      for (int i = 0; i < c.size(); i++) {
         if (n instanceof FactoryNode) {
            FactoryNode f = (FactoryNode)n;
            String rest = (String)c.elementAt(i);
            for (int j = i + 1; j < c.size(); j++)
               rest += "." + c.elementAt(j);
            if (f.typeSpecs != null && f.typeSpecs.get(rest) != null)
               return (TypeSpec)f.typeSpecs.get(rest);
            if (f.children.size() == 0)
               return null;
            n = (Node)f.children.elementAt(0);
         }
         n = ((ParentNode)n).getChildNodeByName((String)c.elementAt(i));
         if (!(n instanceof ParentNode) && i + 1 < c.size())
            return null;
      }
      if (n instanceof FactoryNode)
         return ((FactoryNode)n).getKeyNodeNameTypeSpec();
      return n instanceof DataNode ? ((DataNode)n).getTypeSpec() : null;
   }

   /** The child (key) names of a node, or null. */
   public String[] listChildren(String path) {
      Node n = root.find(ParentNode.split(path), 0, false);
      if (!(n instanceof ParentNode))
         return null;
      Vector v = new Vector();
      for (Enumeration e = ((ParentNode)n).children.elements(); e.hasMoreElements(); ) {
         Node c = (Node)e.nextElement();
         if (!(c instanceof DataNode && ((DataNode)c).action))
            v.addElement(c.name);
      }
      String[] res = new String[v.size()];
      v.copyInto(res);
      return res;
   }

   /** Removes a key node; its purge commands go out with the next send. */
   public void markForDelete(String path) {
      Node n = root.find(ParentNode.split(path), 0, false);
      if (!(n instanceof KeyNode)) {
         Debug.report("SERVER", 1, "markForDelete: no key node " + path);
         return;
      }
      n.parent.children.removeElement(n);
      if (!((KeyNode)n).created)
         deletes.addElement(n);
   }

   public void deleteAllChildren(String path) {
      String[] keys = listChildren(path);
      for (int i = 0; keys != null && i < keys.length; i++)
         markForDelete(path + ".\"" + keys[i] + "\"");
   }

   /** Queues a root action node, sent first by the next localToServer. */
   public void addNodeToOrderList(String actionNodeName) {
      Node n = root.getChildNodeByName(actionNodeName);
      if (n instanceof DataNode && ((DataNode)n).action)
         orderList.addElement(n);
   }

   public void addSummaryHeader(int level, String text, String pageName) {
      addSummaryValue(level, text, null, pageName);
   }

   public int addSummaryValue(int level, String label, String value, String pageName) {
      summary.addElement(new Object[] {new Integer(level), label, value, pageName, null});
      return summary.size() - 1;
   }

   /** Choosing the summary line ref returns the focus to c. */
   public void addFocusAction(int ref, Component c) {
      ((Object[])summary.elementAt(ref))[4] = c;
   }

   /** Choosing the summary line ref selects the row with key in t. */
   public void addSetAction(int ref, Table t, String key) {
      ((Object[])summary.elementAt(ref))[4] = new Object[] {t, key};
   }

   public void addSetAction(int ref, Table t, int row) {
      ((Object[])summary.elementAt(ref))[4] = new Object[] {t, new Integer(row)};
   }

   public Vector getSummary() {
      return summary;
   }

   public void clearSummary() {
      summary.removeAllElements();
   }

   /** Focuses the component, or selects the table row (by row number or by the key in column 0), of line ref. */
   public void doSummaryAction(int ref) {
      Object a = ((Object[])summary.elementAt(ref))[4];
      if (a instanceof Component)
         ((Component)a).requestFocus();
      else if (a != null) {
         Table t = (Table)((Object[])a)[0];
         Object k = ((Object[])a)[1];
         for (int row = 0; row < t.countRows(); row++)
            if (k instanceof Integer ? ((Integer)k).intValue() == row : k.equals(t.getCellString(row, 0))) {
               t.selectRow(row, true);
               t.scrollToRow(row);
            }
      }
   }

   public int setWithSummary(int level, String label, String path, String value, String pageName) {
      set(path, value);
      return addSummaryValue(level, label, value, pageName);
   }

   public void addItemToDatabase(String key, String value) {
      if (value == null)
         items.remove(key);
      else
         items.put(key, value);
   }

   public String getItemFromDatabase(String key) {
      return (String)items.get(key);
   }

   /**
    * Saves h to f: the tag on the first line, then one line per leaf: the number of keys, the keys
    * and the value, separated by tabs.
    */
   public boolean saveToDiskHash(File f, JMSHashtable h, String tag) {
      try {
         PrintWriter w = new PrintWriter(new FileWriter(f));
         w.println(tag);
         save(w, 1, "", h);
         w.close();
         return !w.checkError();
      }
      catch (IOException e) {
         Debug.printStackTrace(e);
         return false;
      }
   }

   private void save(PrintWriter w, int depth, String keys, Hashtable h) {
      for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
         String k = (String)e.nextElement();
         Object v = h.get(k);
         if (v instanceof Hashtable)
            save(w, depth + 1, keys + k + "\t", (Hashtable)v);
         else
            w.println(depth + "\t" + keys + k + "\t" + v);
      }
   }

   /** Loads a table saved by saveToDiskHash; null when the file holds another tag. */
   public JMSHashtable loadFromDiskHash(File f, String tag) throws IOException {
      BufferedReader r = new BufferedReader(new FileReader(f));
      try {
         if (!tag.equals(r.readLine()))
            return null;
         JMSHashtable h = new JMSHashtable(5);
         for (String l; (l = r.readLine()) != null; ) {
            int a = l.indexOf('\t'), n = Integer.parseInt(l.substring(0, a));
            JMSHashtable t = h;
            for (int i = 1; i <= n; i++) {
               int b = l.indexOf('\t', a + 1);
               String k = l.substring(a + 1, b);
               a = b;
               if (i == n)
                  t.put(k, l.substring(b + 1));
               else {
                  if (!(t.get(k) instanceof JMSHashtable))
                     t.put(k, new JMSHashtable(5));
                  t = (JMSHashtable)t.get(k);
               }
            }
         }
         return h;
      }
      catch (RuntimeException e) {
         throw new IOException("bad " + tag + " file " + f);
      }
      finally {
         r.close();
      }
   }

   public String getProductName() {
      return PlatformDatabase.getNameFromID(getProductID());
   }

   public String getServerName() {
      return script.getServerName(target);
   }

   public String getServerIPAddress() {
      return script.getServerIPAddress(target);
   }

}
