/*
 * Holds a link target either as a java.net.URL or, for ftp, mailto and local addresses, as the raw
 * string with useStr set. Each accessor branches on useStr, either parsing the string by hand or
 * deferring to the URL. For ftp targets, getInputStream asks the browser field to fetch the data
 * into in. streamDone either rewinds an in-memory stream for reuse or closes the stream and any
 * FTP connection.
 */
package dorladex.dorladex.browser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.MalformedURLException;
import java.net.URL;

import dorladex.dorladex.Debug;

final class MyURL
{
	URL netURL;
	FTPHandler ftp;
	InputStream in;
	String str;
	boolean useStr;
	BrowserInterface browser;

	public MyURL(URL nurl)
	{
		netURL = nurl;
		str = null;
		useStr = false;
		in = null;
	}

	public MyURL(MyURL context, String url, String ref)
	{
		if (url.length() > 6 &&
		    url.substring(0, 6).equalsIgnoreCase("ftp://"))
		{
			netURL = null;
			useStr = true;
			str = url;
		}
		else if (url.length() > 7 &&
		    url.substring(0, 7).equalsIgnoreCase("mailto:"))
		{
			netURL = null;
			useStr = true;
			str = url;
		}
		else if (url.length() > 6 &&
		    url.substring(0, 6).equalsIgnoreCase("local:"))
		{
			netURL = null;
			useStr = true;
			str = url;
		}
		else
		{
			if ((url.indexOf(':') == -1) && context != null &&
					context.getProtocol().equals("ftp"))
			{
				netURL = null;
				useStr = true;
				str = new StringBuffer(String.valueOf(context.getProtocol())).append("://").
								append(context.getHost()).append("/").append(url).toString();
			}
			else
			{
				try
				{
					if (context == null)
					{
						if (ref != null)
							netURL = new URL(new StringBuffer(String.valueOf(url)).append("#").append(ref).toString());
						else
							netURL = new URL(url);
					}
					else
					{
						if (ref != null)
							netURL = new URL(context.getURL(), new StringBuffer(String.valueOf(url)).append("#").append(ref).toString());
						else
							netURL = new URL(context.getURL(), url);
					}
				}
				catch (MalformedURLException mue)
				{
					// On a malformed address, netURL stays null with useStr false.
					Debug.printStackTrace(mue);
					netURL = null;
				}
				useStr = false;
				str = null;
			}
		}
	}

	public String getFile()
	{
		if (useStr)
		{
			int ind = str.indexOf("//");

			if (ind != -1)
			{
				ind+=2;
				ind = str.indexOf("/", ind);

				if (ind == -1)
					return "/";

				return str.substring(ind);
			}
			String proto = getProtocol();

			if (proto.equals("mailto") || proto.equals("local"))
			{
				ind = str.indexOf(':');
				return str.substring(ind + 1);
			}
			Debug.report(new StringBuffer("Unsupported protocol: ").append(proto).toString());
		}
		return netURL.getFile();
	}

	public String getHost()
	{
		if (useStr)
		{
			int ind = str.indexOf("//");

			if (ind == -1)
				return "";

			ind+=2;
			int ind2 = str.indexOf("/", ind);

			if (ind2 == -1)
				return str.substring(ind);

			return str.substring(ind, ind2);
		}
		return netURL.getHost();
	}

	public String getRef()
	{
		// String-held targets never carry a fragment.
		if (useStr)
			return "";

		return netURL.getRef();
	}

	public String getProtocol()
	{
		if (useStr)
			return str.substring(0, str.indexOf(':')).toLowerCase();

		return netURL.getProtocol();
	}

	public String toString()
	{
		if (useStr)
			return str;

		return netURL.toString();
	}

	public URL getURL()
	{
		if (useStr)
			return null;

		return netURL;
	}

	public InputStream getInputStream()
	{
		// Only ftp fetches lazily here; for other protocols, in is returned as it was set
		// elsewhere.
		if (in == null && getProtocol().equals("ftp"))
			browser.handleFTPProto(this, null);

		return in;
	}

	public void streamDone(InputStream input)
	{
		if (input == null)
			return;

		if (in != null)
		{
			// An in-memory stream is rewound instead of closed, so the same content can be read
			// again.
			if (in instanceof StringBufferInputStream)
				((StringBufferInputStream)in).reset();
			else
			{
				try
				{
					in.close();
				}
				catch (IOException ioe)
				{
					Debug.printStackTrace(ioe);
				}
				in = null;
				if (ftp != null)
					ftp.closeServer();
			}
		}
		else
		{
			// When this object holds no stream, the caller's input is closed instead.
			try
			{
				input.close();
			}
			catch (IOException ioe)
			{
				Debug.printStackTrace(ioe);
			}
		}
	}

	public String getContentType()
	{
		String proto = getProtocol();

		if (proto.equals("ftp"))
			return "text/plain";

		return "text/html";
	}
}
