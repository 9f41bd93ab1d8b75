/*
 * Wraps a native help-browser library behind a lazily created singleton. isValid loads the library
 * once, then asks the native libParam call once whether browser support is present, caching the
 * answer in valid and validated. getInstance hands out the instance only when that check passes.
 * showDocument passes a URL to the native displayURL only while valid is true.
 */
package dorladex.dorladex.browser;

import dorladex.dorladex.Debug;

public class JNIHelpBrowser 
{
	public native void displayURL(String url);
	// A negative result means the parameter is not supported.
	public native int libParam(String paramName);

	private JNIHelpBrowser()
	{

	}
	public static JNIHelpBrowser getInstance()
	{
		if (instance == null)
			instance = new JNIHelpBrowser();
		
		if (instance.isValid())
			return instance;
			
		return null;
	}
	private static boolean doLibLoad()
	{
		try
		{
			System.loadLibrary("ezwcrtl");
			return true;
		}
		catch (UnsatisfiedLinkError ule)
		{				
			return false;
		}	
	}
	// Returns false if the native browser is not available.
	public boolean showDocument(String url)
	{
		if (!libraryLoaded)
		{
			doLibLoad();			
		}	
		
		// Whether this returns true depends only on valid, which isValid sets.
		if (!valid)
			return false;
			
		displayURL(url);
		return true;
	}
	
	public boolean isValid()
	{
		if (!libraryLoaded)
		{
			libraryLoaded = doLibLoad();
		}		

		if (!libraryLoaded)
		{
			Debug.report("FLOW", 5, "Could not load native browser library. Using Java browser instead.");	
			validated = true;
			valid = false;
		}	
				
		// Do we support native help display.		
		try
		{
	    	// The native query runs only on the first call; later calls return the cached valid.
	    	if (!validated)
	    	{
				validated = true;
	    		if (libParam("ezwebcon_browser_jni") >= 0)
 	    			valid = true;
 	    		else
 	    			valid = false;	    		
	    	}
		}
		catch (Exception e)
		{
			// An Error caught below instead leaves valid at its previous value.
			valid = false;
		}
		catch (Throwable e)
		{
			// Errors are ignored.
		}
		return valid;
	}	
	private static JNIHelpBrowser instance = null;
	private boolean libraryLoaded = false;
	private boolean valid = false;
	private boolean validated;
}
