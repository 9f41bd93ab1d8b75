package dorladex.lrs;

import java.util.Hashtable;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.server.JMSHashtable;

/**
 * A page that wraps the Advanced page hierarchy representing
 * authentication options.
 */

public final class MaintAuthenticationPage extends Page
{
	/**
	 * Both hashes and the shared database items are dropped and rebuilt from the server
	 * configuration before the tabs are made.
	 */
	public void layoutPage()
	{
		// This page keeps a precedence hash table which is keyed by
		// the precedence and has the auth-type as its data.  The data
		// hash table is used for setup/save of the authentication
		// configuration.
		//
		// All hashes are stored as database items of the script so the
		// other pages (MaintATHAdvanced and the child Advanced pages) can
		// reference them as required.
		
		precedenceHash = null;
		dataHash = null;
		
		((ScriptPanel) this).script.removeDatabaseItem("AM_phash");
		((ScriptPanel) this).script.removeDatabaseItem("AM_dhash");
		((ScriptPanel) this).script.removeDatabaseItem("AM_pbash");
		// The tabs are laid out as the Advanced page is made, and read the hashes then.
		readHashes();

		// Set up the UI.
		
		authAdvancedPage = new MaintATHAdvanced(((ScriptPanel) this).script);
		add(authAdvancedPage);
	}
	
	public void setDefaults()
	{
		// The hashes are built only once per layout. Later calls keep edits made in the child
		// pages instead of reloading the server values.
		if (precedenceHash == null)
			readHashes();

		// The precedence hash is now set up -- set up the UI for
		// the current authentication page.

		Page currPage = ((Advanced) authAdvancedPage).getCurrentPage();
		// Only the page currently shown is refreshed.
		currPage.setDefaults();
	}

	private void readHashes()
	{
			// Construct the precedence hash for the first time and
			// store it as a database item of the script so it is
			// available to all authentication pages.
			
			precedenceHash = new Hashtable(6);
			((ScriptPanel) this).script.setDatabaseItem("AM_phash", precedenceHash);

			// Now seed the hash from the script item.
		
			dataHash = (JMSHashtable)((Page) this).server.get("authentication");
			((ScriptPanel) this).script.setDatabaseItem("AM_dhash", dataHash);
		
			// There are six precedence slots, read as "precedence.1" to "precedence.6". Slots set
			// to "none" are left out, so precedenceHash maps "1".."6" to auth types only for used
			// slots.
			for (int i = 0; i < 6; i++)
			{
				String ptype = (String)dataHash.findInHash(new StringBuffer("precedence.").append(i+1).toString());
				if (!ptype.equalsIgnoreCase("none"))
					precedenceHash.put(String.valueOf(i+1), ptype);
			}
	}

	public String getDisplayName()
	{
		return("Authentication Configuration");
	}

	public boolean validateInputs()
	{
		return(authAdvancedPage.validateInputs());
	}

	/**
	 * The Advanced page writes its changes into the shared dataHash, so it must run before
	 * dataHash is stored.
	 */
	public void generateConfiguration()
	{
		// Let the Advanced page write out its configuration, then store
		// the authentication data (and any dialback user info) in the server.
		
		((Advanced) authAdvancedPage).generateConfiguration();

		// AM_dbhash is set by another page. Dialback user data is written only when that item
		// exists.
		JMSHashtable	dbUserInfo = (JMSHashtable)((ScriptPanel) this).script.getDatabaseItem("AM_dbhash");

		((Page) this).server.set("authentication", dataHash);
		if (dbUserInfo != null)
			((Page) this).server.set("dialback.user", dbUserInfo);
			
		((ScriptPanel) this).script.removeDatabaseItem("AM_phash");
		((ScriptPanel) this).script.removeDatabaseItem("AM_dhash");
		((ScriptPanel) this).script.removeDatabaseItem("AM_pbash");
	}

	private MaintATHAdvanced authAdvancedPage;

	private Hashtable precedenceHash;
	private JMSHashtable dataHash;

} // MaintAuthenticationPage
