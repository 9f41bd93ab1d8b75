/*
 * Sets the default idle and session timers for a setup wizard; each timer has a seconds field
 * paired with a Disable checkbox. setDefaults treats a missing, "0" or Server.NO_VALUE setting as
 * disabled. handleUserAction keeps each field enabled only while its checkbox is clear. nextPage
 * and generateConfiguration both save the values and write a disabled timer as "0". nextPage then
 * picks the local-user, other-user or final page from two database flags.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;

public final class RNDIntTimersPage extends GBGridPage
  {
      public void
    layoutPage () {
	LinkLabel	prompt;
	LinkLabel	sessionPrompt, idlePrompt;

	prompt = new LinkLabel ("All timer values are entered in seconds (i.e. a value of 600 is equal to 10 minutes.)",
	    5, 0, 1);

	sessionPrompt = new LinkLabel ("Enter the value for the <SessionTimer|session timer> (the maximum time the\n" +
	    "remote user can be connected to " + script.getFamily () + " before being\n" +
	    "disconnected regardless of any traffic):", 5, 5, 0);

	idlePrompt = new LinkLabel ("Enter the value for the <IdleTimer|idle timer> (the maximum time the\n" +
	    "remote user can be connected to " + script.getFamily () + " without any traffic\n" +
	    "being generated on the link.):", 5, 5, 0);

	// Each field gets the server's type spec for its timer key, a width of 4 and a "seconds" unit
	// label.
	sessionTimerEF = new DecWithUnitsEntryField (server.getTypeSpec ("site.time.session"), 4, "seconds");
	sessionDisableCB = new Checkbox ("Disable");
	idleTimerEF = new DecWithUnitsEntryField (server.getTypeSpec ("site.idle time"), 4, "seconds");
	idleDisableCB = new Checkbox ("Disable");

	// Each field and its checkbox share a panel, so the pair fills one grid row under its
	// three-row prompt.
	sessionPanel = new Panel ();
	idlePanel = new Panel ();

	sessionPanel.add (sessionTimerEF);
	sessionPanel.add (sessionDisableCB);

	idlePanel.add (idleTimerEF);
	idlePanel.add (idleDisableCB);

	setToGrid (new Rectangle (0, 0, 4, 1), prompt);

	setToGrid (new Rectangle (0, 1, 4, 3), sessionPrompt);
	setToGrid (new Rectangle (0, 4, 4, 1), sessionPanel);

	setToGrid (new Rectangle (0, 5, 4, 3), idlePrompt);
	setToGrid (new Rectangle (0, 8, 4, 1), idlePanel);
      }

      public String
    getDisplayName () {
	return ("Default Timers Setup");
      }

      public void
    handleUserAction (Event event) {
	// A checkbox click arrives as an action event; the field is enabled when its box is cleared
	// and disabled when it is checked.
	if (event.id == Event.ACTION_EVENT)
	  {
	    if (event.target == idleDisableCB)
	      idleTimerEF.setEnabled (!idleDisableCB.getState ());
	    else if (event.target == sessionDisableCB)
	      sessionTimerEF.setEnabled (!sessionDisableCB.getState ());
	  }
      }

      public Page
    nextPage () {
	String	authLocal, authNonLocal;

	saveDbaseValues ();

	authLocal = server.getItemFromDatabase ("RNDAuthLocal");
	authNonLocal = server.getItemFromDatabase ("RNDAuthNonLocal");

	// The local flag wins: if both items are "true" the local-user page comes next. A missing item
	// counts as not "true", and with neither flag set the final page follows.
	if (authLocal != null && authLocal.equals ("true"))
	    return (getPage ("RNDIntLocalUserPage"));
	else if (authNonLocal != null && authNonLocal.equals ("true"))
	    return (getPage ("RNDIntOtherUserPage"));
	else
	    return (getPage ("dorladex.FinalIntPage"));
      }

      public boolean
    validateInputs () {
	// Always accepts; the timer text is not checked on this page.
	return (true);
      }

      public void
    setDefaults () {
	String		itime, stime;

	itime = (String) server.get ("site.default.idle time");
	stime = (String) server.get ("site.default.time.session");

	// A disabled timer only disables the field and ticks Disable; the field's text is left as it
	// was.
	if (itime == null || itime.equals ("0") ||
	    itime.equals (Server.NO_VALUE))
	  {
	    idleTimerEF.setEnabled (false);
	    idleDisableCB.setState (true);
	  }
	else
	  {
	    idleTimerEF.setEnabled (true);
	    idleTimerEF.setText (itime);
	    idleDisableCB.setState (false);
	  }

	if (stime == null || stime.equals ("0") ||
	    stime.equals (Server.NO_VALUE))
	  {
	    sessionTimerEF.setEnabled (false);
	    sessionDisableCB.setState (true);
	  }
	else
	  {
	    sessionTimerEF.setEnabled (true);
	    sessionTimerEF.setText (stime);
	    sessionDisableCB.setState (false);
	  }
      }

      public void
    generateConfiguration () {
	String		pageName;
	int		refNumber;

	saveDbaseValues ();

	pageName = RNDIntTimersPage.class.getName ();

	server.addSummaryHeader (0, "Timers", pageName);

	// A checked Disable box overrides the field. With idle disabled and session "600", the idle
	// row shows "0 (Disabled)" and stores "0", while the session row shows and stores "600". The
	// focus action is added in both cases.
	refNumber = server.addSummaryValue (1, "Idle Time", (idleDisableCB.getState () ? "0 (Disabled)" :
	    idleTimerEF.getText ()), pageName);
	server.addFocusAction (refNumber, idleTimerEF);
	server.set ("site.default.idle time", (idleDisableCB.getState () ? "0" : idleTimerEF.getText ()));

	refNumber = server.addSummaryValue (1, "Session Timer", (sessionDisableCB.getState () ? "0 (Disabled)" :
	    sessionTimerEF.getText ()), pageName);
	server.addFocusAction (refNumber, sessionTimerEF);
	server.set ("site.default.time.session", (sessionDisableCB.getState () ? "0" : sessionTimerEF.getText ()));
      }

      /**
       * Writes the same 0-or-text values as generateConfiguration, but into the database items
       * RNDIntIdle and RNDIntSession; nextPage and generateConfiguration both call it before their
       * other work.
       */
      private void
    saveDbaseValues () {
	server.addItemToDatabase ("RNDIntIdle", (idleDisableCB.getState () ? "0" :
	    idleTimerEF.getText ()));
	server.addItemToDatabase ("RNDIntSession", (sessionDisableCB.getState () ? "0" :
	    sessionTimerEF.getText ()));
      }

	Checkbox	sessionDisableCB, idleDisableCB;
	DecWithUnitsEntryField	sessionTimerEF, idleTimerEF;
	Panel			sessionPanel, idlePanel;
    }
