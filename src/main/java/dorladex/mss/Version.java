/*
 * Holds fixed release identifiers: a version string, a date string and a build number.
 */
package dorladex.mss;

public class Version 
	{
		public static final String value = "V1.1/6";
		public static final String date = "10/1/98";
		public static final long build = 20L;
	}
