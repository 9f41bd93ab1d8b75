/*
 * Holds the shell's version label and build number as constants.
 */
package dorladex.configlet;

public class Version {
   public static final String value = "V1.1/6";
   public static final String date = "10/1/98";
   public static final long build = 44L;
}
