package dorladex.dorladex.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;

/**
 * A leaf: one value with its TypeSpec and the command template that sends it (%v or $v is the
 * value, %1 the first key name). An action node is a DataNode whose template carries its own verb
 * (%d delete verb, %s set verb) and which is sent only when queued.
 */
public class DataNode extends Node {

   Object value = Server.NO_VALUE;
   TypeSpec typeSpec;
   String template;
   int flags;
   boolean sendMe;
   boolean action;

   DataNode(String template, TypeSpec ts, int flags) {
      this.template = template;
      typeSpec = ts;
      this.flags = flags;
   }

   /** Gives the value; with consume true the value is no longer pending. */
   public Object getValue(boolean consume) {
      if (consume)
         sendMe = false;
      return value;
   }

   public boolean shouldBeSent() {
      return sendMe;
   }

   public void setSendMe(boolean b) {
      sendMe = b;
   }

   /** Stores v; a value set by the user (send true) is sent when it differs. */
   void setValue(Object v, boolean send) {
      if (send && (v == null ? value != null : !v.equals(value)))
         sendMe = true;
      value = v;
   }

   /** The explicit spec, else the spec that the nearest factories above hold for this path. */
   TypeSpec getTypeSpec() {
      String path = name;
      for (ParentNode p = parent; typeSpec == null && p != null; p = p.parent) {
         if (p instanceof FactoryNode) {
            Hashtable h = ((FactoryNode)p).typeSpecs;
            if (h != null && h.get(path) != null)
               return (TypeSpec)h.get(path);
         }
         if (!(p instanceof KeyNode))
            path = p.name + "." + path;
      }
      return typeSpec;
   }

   public int preSend(StringBuffer sb, StatusInfo si) {
      return (sendMe && template != null) ? 1 : 0;
   }

   public boolean localToServer(boolean sendSets, StatusInfo si) {
      if (!sendMe || template == null || (si != null && si.checkCancel())) {
         sendMe = false;
         return true;
      }
      sendMe = false;
      String c = expand(template, value);
      String def = script.defCommand(), set = script.setCommand();
      server.sendPair(def == null ? null : def + " " + c, set == null ? null : set + " " + c, sendSets, si, false);
      return true;
   }

   /** Sends an action node: %d becomes the delete verbs, %s the set verbs. */
   void sendAction(boolean sendSets, StatusInfo si) {
      String p = null, c = null;
      if (template.indexOf("%d") != -1) {
         p = script.purgeCommand();
         c = script.clearCommand();
      }
      else if (template.indexOf("%s") != -1) {
         p = script.defCommand();
         c = script.setCommand();
      }
      else {
         try {
            server.sendCommand(template);
         }
         catch (InDemoModeException e) {
         }
         return;
      }
      server.sendPair(p == null ? null : expand(template, p), c == null ? null : expand(template, c), sendSets, si, false);
   }

   /** Replaces %v, $v, %d and %s by v, and %1..%9 by the key names. */
   String expand(String t, Object v) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < t.length(); i++) {
         char ch = t.charAt(i), n = i + 1 < t.length() ? t.charAt(i + 1) : ' ';
         if ((ch == '%' && "vds".indexOf(n) != -1) || (ch == '$' && n == 'v')) {
            sb.append(v);
            i++;
         }
         else if (ch == '%' && n >= '1' && n <= '9' && n - '1' < keyNames.length) {
            sb.append(keyNames[n - '1']);
            i++;
         }
         else
            sb.append(ch);
      }
      return sb.toString();
   }

   boolean clearPending() {
      sendMe = false;
      return false;
   }

}
