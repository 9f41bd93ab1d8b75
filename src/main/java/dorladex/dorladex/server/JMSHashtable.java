package dorladex.dorladex.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A Hashtable of String keys whose values are Strings or nested tables, reached by dotted paths.
 */
public class JMSHashtable extends Hashtable {

   public JMSHashtable(int n) {
      super(n);
   }

   /** The value at a dotted path, or null. */
   public Object findInHash(String path) {
      Object o = this;
      for (Enumeration e = ParentNode.split(path).elements(); e.hasMoreElements(); ) {
         if (!(o instanceof Hashtable))
            return null;
         o = ((Hashtable)o).get(e.nextElement());
      }
      return o;
   }

   /** Puts v at a dotted path, making the tables on the way. */
   public void putToHash(String path, Object v) {
      Hashtable h = this;
      Vector c = ParentNode.split(path);
      for (int i = 0; i < c.size() - 1; i++) {
         if (!(h.get(c.elementAt(i)) instanceof Hashtable))
            h.put(c.elementAt(i), new JMSHashtable(5));
         h = (Hashtable)h.get(c.elementAt(i));
      }
      h.put(c.lastElement(), v);
   }

   /** Makes the tables along spec in base and puts leafValue at its end (over an old value with overwrite). */
   public void buildHashFromSpec(JMSHashtable base, String spec, boolean overwrite, String leafValue) {
      if (overwrite || base.findInHash(spec) == null)
         base.putToHash(spec, leafValue);
   }

   /** True when every value, in nested tables too, is NO_VALUE. */
   public boolean blank() {
      for (Enumeration e = elements(); e.hasMoreElements(); ) {
         Object v = e.nextElement();
         if (v instanceof JMSHashtable ? !((JMSHashtable)v).blank() : !Server.NO_VALUE.equals(v))
            return false;
      }
      return true;
   }

   /** A deep copy: nested tables are copied too. */
   public Object clone() {
      JMSHashtable h = (JMSHashtable)super.clone();
      for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
         Object k = e.nextElement();
         if (h.get(k) instanceof JMSHashtable)
            h.put(k, ((JMSHashtable)h.get(k)).clone());
      }
      return h;
   }

}
