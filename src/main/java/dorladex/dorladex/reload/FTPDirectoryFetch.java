package dorladex.dorladex.reload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class for reading an ftp site's directory.
 */
public class FTPDirectoryFetch {
	Vector versions;
	//	Reader for the ftp control connection
	BufferedReader bis;
	//	Writer for the ftp control connection
	PrintStream pos;
	//	Directory to read from the server
	String directory;
	//	Fields for the ftp control connection
	String host;
	Socket control;
	int port;
	static final int FTP_CONTROL_PORT = 21;

	//	Combined values for the master FSM
	static final int BEGIN = 0;		// Init state
	static final int WAIT = 1;
	static final int SUCCESS = 2;
	static final int FAILURE = 3;
	static final int ERROR = 4;
	
	//	States of the login and directory listing sequence
	static final int LOGIN_PREFETCH = 0;
	static final int LOGIN_USER = 1;
	static final int LOGIN_PASS = 2;
	static final int LOGIN_ACCT = 3;
	static final int LOGGED_IN = 4;
	static final int DIR_SET = 5;
	static final int PASV_SET = 6;
	static final int COMPLETE = 7;

	/**
	 * Fetch the FTP directory.
	 */
	public Vector doFetch(String url, StringBuffer err) {
		int macro_state, state;
		
		try {
			Thread.yield();
			URL temp = new URL(url);
			host = temp.getHost();
			directory = temp.getFile();
			control = new Socket(host, FTP_CONTROL_PORT);
			// The 100 ms timeout makes each readLine loop stop with InterruptedIOException once
			// the server goes quiet, so the state loop keeps polling.
			control.setSoTimeout(100);
			bis = new BufferedReader(new InputStreamReader(control.getInputStream()));
			pos = new PrintStream( new DataOutputStream(control.getOutputStream()));
			state = LOGIN_PREFETCH;
			macro_state = LOGIN_PREFETCH;
			// A state that sends a command sends it once, then reads on every pass until a reply
			// moves macro_state on.
			while (true) {
				Thread.yield();
				switch (macro_state) {
				case LOGIN_PREFETCH:
					//	Wait for the server greeting.
					try {
						if (!bis.ready()) continue;
						// Drains every greeting line; any 2xx line advances to the USER step, and a
						// 4xx or 5xx line ends the fetch with that line as the error.
						for (String resp = null; (resp = bis.readLine()) != null; ) {
							if (resp.startsWith("2")) macro_state = LOGIN_USER;
							else if (resp.startsWith("4") || resp.startsWith("5")) {
								control.close();
								if (err != null) err.append(resp);
								return null;
							}
						}
						continue;
					} catch (InterruptedIOException io) {
						continue;
					}

				case LOGIN_USER:
					if (state != LOGIN_USER) pos.println("USER ftp");
					state = LOGIN_USER;
					try {
						for (String line = null; (line = bis.readLine()) != null; ) {
							if (line.startsWith("3")) {
								macro_state = LOGIN_PASS;
							} else if (line.startsWith("2")) {
								macro_state = LOGGED_IN;
							} else if (line.startsWith("1") || line.startsWith("4")
										|| line.startsWith("5")) {
								control.close();
								if (err != null) err.append(line);
								return null;
							}
						}
					} catch (InterruptedIOException io) { }
					continue;

				case LOGIN_PASS:
					// Anonymous login with an e-mail style password.
					if (state != LOGIN_PASS) pos.println("PASS guest@example.com");
					state = LOGIN_PASS;
					try {
						for (String line = null; (line = bis.readLine()) != null; ) {
							if (line.startsWith("2")) {
								macro_state = LOGGED_IN;
							} else if (line.startsWith("3")) {
								macro_state = LOGIN_ACCT;
							} else if (line.startsWith("1") || line.startsWith("4")
										|| line.startsWith("5")) {
								control.close();
								if (err != null) err.append(line);
								return null;
							}
						}
					} catch (InterruptedIOException io) { }
					continue;

				// A 3xx reply to PASS means the server wants ACCT, which is not supported.
				case LOGIN_ACCT:
					//	In this case, we failed to log in.
					control.close();
					if (err != null) err.append("Account Login not supported");
					return null;
					
				case LOGGED_IN:
					if (state != LOGGED_IN) pos.println("CWD " + directory);
					state = LOGGED_IN;

					try {
						for( String line = null; (line = bis.readLine()) != null; ) {
							if (line.startsWith("2")) {
								macro_state = DIR_SET;
								continue;
							} else if(line.startsWith("1") || line.startsWith("3")) {
								control.close();
								if (err != null) err.append(line);
								return null;
							} else if (line.startsWith("4") ||
										line.startsWith("5")) {
								control.close();
								if (err != null) err.append(line);
								return null;
							} else {
								continue;
							}
						}
					} catch (InterruptedIOException io) { }
					continue;

				case DIR_SET:
					//	Issue the PASV command and read the data port from the reply.
					if (state != DIR_SET) pos.println("PASV");
					state = DIR_SET;
					try {
						for (String resp = null; (resp = bis.readLine()) != null; ) {
							if (resp.startsWith("2")) {
								if (resp.startsWith("227")) {
									/* Passive Reply.  Says where we can get
										to the data connection. */
									macro_state = PASV_SET;
									int start = resp.indexOf('(');
									int end = resp.indexOf(')', start);
									StringTokenizer st = new StringTokenizer(resp.substring(start+1, end), ",");
									st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken(); 
									start = Integer.parseInt(st.nextToken());
									end = Integer.parseInt(st.nextToken());
									// The last two numbers of the 227 reply are the port's high
									// and low bytes, e.g. "(h1,h2,h3,h4,19,137)" gives 19*256+137
									// = 5001. The four address fields are skipped, and the data
									// connection goes to the control host.
									port = ((start << 8) & 0xFF00) | (end  & 0xFF);
								}
								continue;
							} else if (resp.startsWith("1") || resp.startsWith("3")) {
								control.close();
								if (err != null) err.append(resp);
								return null;
							} else if (resp.startsWith("4") || resp.startsWith("5")) {
								//	Failure messages.
								control.close();
								if (err != null) err.append(resp);
								return null;
							}
						}
					} catch (InterruptedIOException io) { }
					continue;

				case PASV_SET:
					//	Perform the data loop.
					FTPPassiveReader pr = new FTPPassiveReader(host, port);
					//	Instruct the remote side to send the file list.
					pos.println("LIST");
					macro_state = COMPLETE;
					//	readPasvPort blocks until the listing is read.
					Vector rv = pr.readPasvPort();
					control.close();
					return rv;
				
				default:
					continue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (control != null) try { control.close(); } catch (Exception ce) { }
			return null;
		}
	}
}
