package dorladex.dorladex;

/**
 * Version describes the current build of the Dorladex utility with a single static
 * string constant. We also include the date of the build plus a 'build number'.
 */

public class Version
{
    /** Build identifier: Major release, dot, Minor release, slash, and revision. */
    public static final String value= "V1.1/6"; 

    /** Date of the this build of this release. */
    public static final String date = "10/1/98"; 

    /** Number of the build. */
    public static final long build = 41;
}
