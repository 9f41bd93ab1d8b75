package dorladex.dorladex.browser;

/**
 * What MyURL and BrowserPanel call back in the browser window. handleFTPProto opens an ftp: URL
 * and sets the MyURL's in and ftp; the second argument is unused (callers pass null).
 */
interface BrowserInterface
{
   void handleFTPProto(MyURL url, Object unused);

   void followLink(String href);
}
