/*
 * Mirrors the server's authentication settings as a tree: a "unique" flag, one category per method
 * and a precedence category. getValuesFromServer sends "list auth", keeps the reply in result, and
 * parses it section by section through doCategorySet, fetchAndPlaceValue and fetchData, which all
 * read that shared field. customLocalToServer sends changes back in a fixed order, and a
 * server-based method is only sent when its primary server has a value. result must be filled by
 * getValuesFromServer before any parsing helper runs.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AuthenticationCN extends CategoryNode {

    /**
     *	Adds children to this node.
     */
	public void addChildren() {
		addChildDataNode("unique", TypeSpec.enableddisabled(), "authentication unique %v", 0);
		addChildCategoryNode("AuthKerberosCN", "kerberos", false);
		addChildCategoryNode("AuthLocalCN", "local", false);
		addChildCategoryNode("AuthNetwareCN", "netware", false);
		addChildCategoryNode("AuthRadiusCN", "radius", false);
		addChildCategoryNode("AuthSecurIDCN", "securid", false);
		addChildCategoryNode("AuthTFTPCN", "tftp", false);
		addChildCategoryNode("AuthPrecedenceCN", "precedence", false);
	}

	/**
	*	Sends the children in a fixed order: unique, precedence, the server
	*	based methods, then local.
	*/
    public boolean customLocalToServer(boolean create, StatusInfo status) {
        // Nothing below this node is sent unless it is due, and the result is false either way.
        if (!shouldBeSent())
           return false;
        DataNode dnode = (DataNode)getChildNodeByName("unique");
        if (dnode.shouldBeSent())
			dnode.localToServer(create, status);
			// Precedence, the server-based methods and local are sent whether or not unique was
			// due; only the unique value itself depends on its own flag.
			CategoryNode cnode = (CategoryNode)getChildNodeByName("precedence");
			if (cnode.shouldBeSent())
				cnode.localToServer(create, status);
			cltsForMethod("kerberos", create, status);
			cltsForMethod("radius", create, status);
			cltsForMethod("netware", create, status);
			cltsForMethod("securid", create, status);
			cltsForMethod("tftp", create, status);
			cnode = (CategoryNode)getChildNodeByName("local");
			if (cnode.shouldBeSent())
				cnode.localToServer(create, status);
		return false;
    }

	/**
	*	@param method method to do
	*	@param create true if we should include purges n' stuff
	*	@param status proxy for subnodes
	*/
	private void cltsForMethod(String method, boolean create, StatusInfo status) {
		CategoryNode cnode = (CategoryNode)getChildNodeByName(method);
		if (cnode.shouldBeSent())		{
				// The primary server is reached by a dotted path such as "radius.primary server".
				DataNode primServer = (DataNode)getNodeRef(new StringBuffer(method + ".primary server"));
				// A method whose primary server holds NO_VALUE is not sent at all, so its other
				// changed values stay local.
				if (!primServer.getValue(false).equals(Server.NO_VALUE))
					cnode.localToServer(create, status);
				else if (method.equals("kerberos")) {
					// For kerberos without a primary server, a realm that is due is read with
					// getValue(true) but never sent.
					DataNode dnode = (DataNode)getNodeRef(new StringBuffer("kerberos.realm"));
					if (dnode.shouldBeSent())
						dnode.getValue(true);
				}
		}
	}

    /**
     *	Gets values from server.
     */
	public boolean getValuesFromServer() {
			// All six precedence slots start as "none"; doCategorySet overwrites the slot of each
			// category it finds in the reply.
			for (int i=1; i<=6; i++)			// fill in defaults
				setChildValue("precedence." + i, "none");
		try {
			result = server.sendCommand("list auth");
		}
		catch (InDemoModeException ignore) {
			// In demo mode no reply exists, so fixed defaults are set and parsing is skipped.
			setChildValue("unique", "Disabled");
			for (int i=0; i<kerberosSpecs.length; i++)
				setChildValue("kerberos." + kerberosSpecs[i], Server.NO_VALUE);
			for (int i=0; i<radiusSpecs.length; i++)
				setChildValue("radius." + radiusSpecs[i], Server.NO_VALUE);
			for (int i=0; i<securidSpecs.length; i++)
				setChildValue("securid." + securidSpecs[i], Server.NO_VALUE);
			for (int i=0; i<netwareSpecs.length; i++)
				setChildValue("netware." + netwareSpecs[i], Server.NO_VALUE);
			for (int i=0; i<tftpSpecs.length; i++)
				setChildValue("tftp." + tftpSpecs[i], Server.NO_VALUE);
			return true;
		}
		doCategorySet("Kerberos", kerberosSearchTerms, kerberosSpecs, "kerberos");
		doCategorySet("RADIUS", radiusSearchTerms, radiusSpecs, "radius");
		doCategorySet("SecurID", securidSearchTerms, securidSpecs, "securid");
		doCategorySet("Local", localSearchTerms, localSpecs, "local");
		doCategorySet("Netware Bindery", netwareSearchTerms, netwareSpecs, "netware");
		doCategorySet("Unix Tftp", tftpSearchTerms, tftpSpecs, "tftp");
        String searchTerm = "Enforce Unique Usernames:";
        // The unique value is the first whitespace-separated token after the label.
        StringTokenizer tokenizer = new StringTokenizer(result.substring(result.indexOf(searchTerm) + searchTerm.length()));
        String tmp = tokenizer.nextToken();
        setChildValue("unique", tmp);
		return true;
	}

	/**
	 *	@param catName name of category
	 *	@param searchTerms an array of search terms
	 *	@param specTerms an array of specs
	 *	@param specBase base of dots
	 */
	private void doCategorySet(String catName, String[] searchTerms, String[] specTerms, String specBase) {
		int ptr;
		// A category name missing from the reply leaves all of its values as NO_VALUE and its
		// precedence slot untouched.
		if ((ptr = result.indexOf(catName)) >= 0) {
			int saved = ptr;
			// Each spec value lies between searchTerms[i] and searchTerms[i+1], and each search
			// starts where the previous value ended. For tftp: "Primary:" to "Secondary:", then
			// "Secondary:" to "Filename:", then "Filename:" to the line end, because the final
			// search term is null.
			for (int i=0; i<searchTerms.length-1; i++) {
				ptr = fetchAndPlaceValue(specBase + "." + specTerms[i], searchTerms[i+1], result.indexOf(searchTerms[i], ptr));
			}
		        // For local, the term arrays are empty, so the loop does nothing and only the
		        // precedence slot is set.
		        setChildValue("precedence." + findPrecedenceLevel(saved), specBase);
        }
		else {
			for (int i=0; i<searchTerms.length-1; i++) {
				setChildValue(specBase + "." + specTerms[i], Server.NO_VALUE);
			}
		}
	}

	/**
	 *	Takes a substring and finds the value
	 *	@param firstIndex first index
	 *	@param secondIndex second index
	 *	@return the last token of the substring, or NO_VALUE
	 */
	private String fetchData(int firstIndex, int secondIndex) {
		String searchSpace = result.substring(firstIndex, secondIndex);
		StringTokenizer tokens = new StringTokenizer(searchSpace, " \t\r\n");
		String lastToken = null;
		while (tokens.hasMoreElements()) {
			lastToken = (String)tokens.nextElement();		// It's going to be the last value
		}
		// A span with no tokens, or one ending in "(undefined)", gives NO_VALUE.
		if (lastToken != null && !lastToken.equals("(undefined)")) // Null means not initialized
			return lastToken;
		return Server.NO_VALUE;
	}

	/**
	 *	Searches for specifier and finds its value and places it into the list
	 *	@param spec attribute specifier
	 *	@param secondMarker marker of where the second thing is
	 */
	private int fetchAndPlaceValue(String spec, String secondMarker, int ptr) {
		int tokenptr;
		// With a null marker the value runs to the end of the current line.
		if (secondMarker == null)
			tokenptr = result.indexOf("\n", ptr);
		else
			tokenptr = result.indexOf(secondMarker, ptr);
		// A marker that cannot be found extends the span to the end of the reply.
		if (tokenptr < 0)
			tokenptr = result.length();
		String temp = fetchData(ptr, tokenptr);
		// The secret and authenticator are never read back: "(defined)" becomes NO_VALUE, and
		// anything else becomes "none".
		if (spec.equals("radius.secret") || spec.equals("kerberos.authenticator")) {
			if (temp.equalsIgnoreCase("(defined)"))	{
				temp = Server.NO_VALUE;
			}
			else
				temp = "none";
		}
		else if (spec.indexOf("server") != -1 && temp.length() == 0) {
			if (spec.indexOf("netware") == -1)
				temp = "0.0.0.0";
			else
				temp = "none";
		}
		setChildValue(spec, temp);
		// The end of this span is where the next search term is looked for.
		return tokenptr;
	}
	private String findPrecedenceLevel(int marker)
	{
		// The level is the single character 12 places before the category name. For example, a
		// name found at index 40 yields the character at index 28.
		return result.substring(marker - 12, marker - 11);
	}

	//
	//	The search term arrays end with a null item that marks the end of the last value
	//
   private static final String [] kerberosSearchTerms = { "Primary:",  "Secondary:",  "Timeout:",  "Maxtries:",  "Encryption:",   "Port:", "Realm:", "Principle:", "Instance:",  "Authenticator:", "KVNO:", null };
	/**
	 * Each spec array is parallel to its search-term array, which has one extra entry, the null
	 * end marker.
	 */
	private static final String [] kerberosSpecs		   = {  "primary server",			"secondary server", "timeout", "maxtries", "encryption", "port", "realm", "principle", "instance", "authenticator", "kvno" };

   private static final String [] radiusSearchTerms = { "Primary:", "Secondary:", "Acct. Primary:",  "Acct. Secondary:", "Timeout:", "Maxtries:",  "Auth. Port:", "Acct. Port:", "Accounting:", "Secret Key:", null };
	private static final String [] radiusSpecs		  = { "primary server", "secondary server", "accounting primary server", "accounting secondary server", "timeout", "maxtries", "port", "accounting port", "accounting", "secret" };

   private static final String [] securidSearchTerms = { "Primary:",  "Secondary:",  "Timeout:",  "Maxtries:", "Encryption:", "Port:", null };
	private static final String [] securidSpecs		   = { "primary server", "secondary server", "timeout", "maxtries", "encryption", "port" };

   private static final String [] localSearchTerms  = { };
	private static final String [] localSpecs			= { };

   private static final String [] netwareSearchTerms = { "Primary:", "Secondary:", null };
	private static final String [] netwareSpecs		   = { "primary server", "secondary server" };

   private static final String [] tftpSearchTerms   = { "Primary:", "Secondary:", "Filename:", null };
	private static final String [] tftpSpecs			= { "primary server", "secondary server", "filename" };

	/**
	 * Holds the last "list auth" reply; only getValuesFromServer sets it.
	 */
	private String result;
}
