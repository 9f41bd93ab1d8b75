/*
 * Describes which strings a field accepts and checks them. check tries, in order, a match in the
 * word list, "none" when NONE is set and dotted-quad form when IPADDRESS is set, then either a
 * numeric range or a length-and-character test. Numeric mode is chosen when others is null and no
 * flag beyond DECIMAL, HEX and NONE is set. Specs that want a length test on digits pass an empty
 * others array, as ethernet does.
 */
package dorladex.dorladex;

import java.awt.Frame;
import java.awt.TextField;

/**
 * What a value may be: a word from a list, a number in a range, an IP address, or a string of
 * allowed characters with a length range. min/max are a numeric range when only DECIMAL/HEX (and
 * NONE) are set and others is null, and length bounds otherwise.
 */
public class TypeSpec {

   /**
    * Bit flags that can be combined. ANYCHAR lets every character pass the character test.
    */
   public static final long LETTERS = 0x01, DECIMAL = 0x04, HEX = 0x10, IPADDRESS = 0x20, NONE = 0x80,
      ANYCHAR = 0x20000;

   long flags, min, max;
   char[] others;
   String[] list;
   boolean ignoreCase;

   public TypeSpec(String[] list, boolean ignoreCase) {
      this(0, null, 0, 0, list, ignoreCase);
   }

   public TypeSpec(long flags) {
      // Gives a lower bound of 0 and no practical upper bound, whether min and max end up bounding
      // a value or a length.
      this(flags, null, 0, Long.MAX_VALUE, null, false);
   }

   public TypeSpec(long flags, char[] others, long min, long max) {
      this(flags, others, min, max, null, false);
   }

   public TypeSpec(long flags, char[] others, long min, long max, String[] list, boolean ignoreCase) {
      this.flags = flags;
      this.others = others;
      this.min = min;
      this.max = max;
      this.list = list;
      this.ignoreCase = ignoreCase;
   }

   public static TypeSpec enableddisabled() {
      return new TypeSpec(new String[] {"enabled", "disabled"}, true);
   }

   public static TypeSpec operatorcodes() {
      return new TypeSpec(new String[] {"eq", "ne", "gt", "lt", "ge", "le"}, true);
   }

   public static TypeSpec ipaddress() {
      return new TypeSpec(IPADDRESS);
   }

   public static TypeSpec alphanumeric(int minLen, int maxLen, char[] others) {
      return new TypeSpec(LETTERS | DECIMAL, others == null ? new char[0] : others, minLen, maxLen);
   }

   public static TypeSpec alphanumericOrNone(int minLen, int maxLen, char[] others) {
      return new TypeSpec(LETTERS | DECIMAL | NONE, others == null ? new char[0] : others, minLen, maxLen);
   }

   public static TypeSpec decimal(long min, long max) {
      return new TypeSpec(DECIMAL, null, min, max);
   }

   public static TypeSpec decimalornone(long min, long max) {
      return new TypeSpec(DECIMAL | NONE, null, min, max);
   }

   public static TypeSpec hexadecimal(long min, long max) {
      return new TypeSpec(HEX, null, min, max);
   }

   /** A domain or host name; with noneOK also "none". */
   public static TypeSpec fullhost(int minLen, int maxLen, boolean noneOK) {
      return new TypeSpec(LETTERS | DECIMAL | (noneOK ? NONE : 0), new char[] {'.', '-', '_'}, minLen, maxLen);
   }

   /** An Ethernet address of 12 hex digits. */
   public static TypeSpec ethernet() {
      return new TypeSpec(HEX, new char[0], 12, 12);
   }

   public boolean check(TextField tf) {
      return check(tf.getText());
   }

   public boolean check(DecWithUnitsEntryField f) {
      return check(f.getText());
   }

   public boolean check(String s) {
      if (s == null)
         return false;
      for (int i = 0; list != null && i < list.length; i++)
         if (ignoreCase ? list[i].equalsIgnoreCase(s) : list[i].equals(s))
            return true;
      if ((flags & NONE) != 0 && s.equalsIgnoreCase("none"))
         return true;
      if ((flags & IPADDRESS) != 0)
         return isIPAddress(s);
      // A spec with only a word list accepts nothing beyond the list.
      if (flags == 0)
         return false;
      if (others == null && (flags & ~(DECIMAL | HEX | NONE)) == 0) {
         try {
            // HEX selects base 16 even when DECIMAL is also set.
            long v = Long.parseLong(s, (flags & HEX) != 0 ? 16 : 10);
            // The first character must be a hex digit, so a leading sign is refused. decimal(0,
            // 255) rejects "-1" and "+5", accepts "255" and rejects "256" by range.
            return s.length() > 0 && Character.digit(s.charAt(0), 16) != -1 && v >= min && v <= max;
         }
         catch (NumberFormatException e) {
            return false;
         }
      }
      // In length mode min and max bound the string length, so ethernet() accepts 12 hex
      // characters but not 11 or 13.
      if (s.length() < min || s.length() > max)
         return false;
      for (int i = 0; i < s.length(); i++)
         if (!allowed(s.charAt(i)))
            return false;
      return true;
   }

   private boolean allowed(char c) {
      // Character.isLetter and isDigit accept Unicode letters and digits, not only ASCII.
      if ((flags & ANYCHAR) != 0 || ((flags & LETTERS) != 0 && Character.isLetter(c))
            || ((flags & DECIMAL) != 0 && Character.isDigit(c)) || ((flags & HEX) != 0 && Character.digit(c, 16) != -1))
         return true;
      for (int i = 0; others != null && i < others.length; i++)
         if (others[i] == c)
            return true;
      return false;
   }

   private static boolean isIPAddress(String s) {
      java.util.StringTokenizer t = new java.util.StringTokenizer(s, ".", true);
      for (int i = 0; i < 7; i++) {
         if (!t.hasMoreTokens())
            return false;
         String p = t.nextToken();
         // The three-character cap refuses padded forms such as "0001" that the range check alone
         // lets through.
         if (i % 2 == 1 ? !p.equals(".") : !TypeSpec.decimal(0, 255).check(p) || p.length() > 3)
            return false;
      }
      return !t.hasMoreTokens();
   }

   /** Tells the user that the value entered for what is not valid. */
   public static void DisplayErrorDialog(Frame owner, String what) {
      ButtonDialog.Report(owner, "Invalid Entry", "Please enter a valid " + what + ".");
   }

}
