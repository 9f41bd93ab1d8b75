package dorladex.dorladex.reload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An object of this class reads a directory listing from the ftp passive
 * data connection given by the host and port passed in the constructor.
 * It only opens the data socket and does not issue any ftp commands to
 * the server.
 */
class FTPPassiveReader {
	BufferedReader rpp_bis;
	PrintStream rpp_pos;
	Socket data;
	
	/**
	 * If the connection fails, the fields stay null. readPasvPort then throws
	 * NullPointerException, which doFetch's catch turns into a null result.
	 */
	public FTPPassiveReader(String host, int port) {
		try {
			data = new Socket(host, port);
			rpp_bis = new BufferedReader(new InputStreamReader(data.getInputStream()));
			rpp_pos = new PrintStream(new DataOutputStream(data.getOutputStream()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read the file list from the server.
	 */
	public Vector readPasvPort() {
		Vector rv = new Vector();
		
		try {
			// No timeout is set on the data socket, so this reads until the server closes the data
			// connection.
			for( String line = null; (line = rpp_bis.readLine()) != null; ) {
				String dir = parseDirectory(line);
				if (dir != null) {
					rv.addElement(dir);
				}
			}
			shutdown();
			return rv;
		} catch (InterruptedIOException io) {
			shutdown();
			return rv;
		} catch (IOException e) {
			e.printStackTrace();
			shutdown();
		}
		return rv;	
	}

	/**
	 * Clean up our resources. This just closes the data socket. 
	 */
	private void shutdown() {
		try {
			if (data != null) data.close();
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Extract the file name from a line of the directory listing, or return
	 * null if the line is not a usable entry.
	 */
	private String parseDirectory(String entry) {
		//	Count the fields of the listing line
		StringTokenizer st = new StringTokenizer(entry);
		String last;
		// Takes the last space-separated word, e.g. "drwxr-xr-x 2 ftp ftp 512 v6.10" gives
		// "v6.10". A name containing spaces yields only its last word.
		int p = entry.lastIndexOf(' ');
		if (p <= 0) {
			last = entry.trim();
		} else {
			last = entry.substring(p).trim();
		}
		if (last.equals(".") || last.equals("..")) return null;
		// Lines with fewer than five fields, such as a "total" line, are not treated as entries.
		if (st.countTokens() >= 5) return last;
		return null;
	}
}
