/*
 * Holds the version string and build number returned by LSWScript's getters.
 */
package dorladex.lsw;

public class Version
   {
    final public static String value = "B1.1/601";
    final public static String date = "10/1/98";
    final public static long build = 35;
   };
