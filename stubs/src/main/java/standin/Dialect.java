// Stand-in for a console-managed unit: the part of a command language that the three dialects
// share, driven by each dialect's tables (written from the tool's parsers and templates).
package standin;

import java.util.Hashtable;
import java.util.Vector;

abstract class Dialect
{
   /** Prefix of the name and password keys ("server " on EPS/LRS). */
   String prefix = "server ";
   /** The key holding the unit's IP address. */
   String addressKey;
   /** true: any setting is taken; false: only the keys of defaults() and the open prefixes. */
   boolean generic = true;
   String[] setVerbs = {"def", "define", "set"};
   String[] deleteVerbs = {"purge", "clear"};
   /** Word sequences rewritten before a setting is stored: {from, to}. */
   String[][] aliases = {};
   /** Settings whose value is all words after the first n: {words, n}. */
   String[][] tables = {};
   /** Settings that a non-generic dialect takes although defaults() doesn't name them. */
   String[] open = {};
   /** Read screens by command (without show/list), see ConsoleUnit.fill. */
   Hashtable<String,String> screens = new Hashtable<String,String>();

   /** Lines "key=value"; the name, passwords and address are added by ConsoleUnit. */
   abstract String defaults(ConsoleUnit u);

   /** A reply the tables can't give, or null. */
   String read(ConsoleUnit u, String verb, Vector<String> words, String rest)
   {
      return null;
   }

   /** The value of {#name} in a screen. */
   String computed(ConsoleUnit u, String name)
   {
      return "";
   }

   boolean skipRow(String key)
   {
      return false;
   }

   /** The reply to a stored change (a reboot notice where one is needed). */
   String changed(String key)
   {
      return "";
   }

   boolean isSet(String verb)
   {
      return indexOf(setVerbs, verb) >= 0;
   }

   boolean isDelete(String verb)
   {
      return indexOf(deleteVerbs, verb) >= 0;
   }

   static int indexOf(String[] a, String s)
   {
      for (int i = 0; i < a.length; i++)
         if (a[i].equalsIgnoreCase(s))
            return i;
      return -1;
   }

   String[] words(Vector<String> t)
   {
      String s = ConsoleUnit.join(t, 0, t.size());
      for (int i = 0; i < aliases.length; i++)
         if ((s + " ").startsWith(aliases[i][0] + " "))
         {
            s = aliases[i][1] + s.substring(aliases[i][0].length());
            return ConsoleUnit.split(s, ' ', true).toArray(new String[0]);
         }
      return t.toArray(new String[0]);
   }

   /** def/set/change: the last word is the value, the words before it the key. */
   String set(ConsoleUnit u, Vector<String> t)
   {
      String[] w = words(t);
      int n = w.length - 1;
      String s = ConsoleUnit.join(w, 0, w.length) + " ";
      for (int i = 0; i < tables.length; i++)
         if (s.startsWith(tables[i][0] + " "))
            n = Integer.parseInt(tables[i][1]);
      if (n < 1 || n >= w.length)
         return "%Error: Missing value";
      String key = ConsoleUnit.join(w, 0, n);
      boolean known = generic || u.factory.containsKey(key);
      for (int i = 0; i < open.length; i++)
         known |= key.startsWith(open[i]);
      if (!known)
         return "%Error: Unknown parameter: " + key;
      u.store.put(key, ConsoleUnit.join(w, n, w.length));
      return changed(key);
   }

   /** purge/clear/delete: removes the setting and all under it ("X all" and "X local": all of X). */
   String delete(ConsoleUnit u, Vector<String> t)
   {
      String[] w = words(t);
      int n = w.length;
      if (n > 1 && (w[n - 1].equalsIgnoreCase("all") || w[n - 1].equalsIgnoreCase("local")))
         n--;
      u.removeAll(ConsoleUnit.join(w, 0, n));
      return "";
   }
}
