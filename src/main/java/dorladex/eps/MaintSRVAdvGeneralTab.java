/*
 * Builds the general settings page of the service editor and moves its values to and from the
 * current service's hashtable, held under "currServiceHash". layoutPage creates and arranges the
 * fields, setDefaults fills them from the hashtable, validateInputs checks them against the
 * server's type specs, and generateConfiguration writes them back. The password, soj and eoj
 * strings each pair a text field with a "None" checkbox that disables the field and stores "NONE".
 * The other methods use fields that layoutPage creates, so it must run before them.
 */
package dorladex.eps;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.eps.server.EPSServer;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

// the general maintenance tab
public final class MaintSRVAdvGeneralTab
    extends MaintSRVAdvBaseTab {
    
    // gui items
    private JMCheckbox	bannerCB;
    private JMCheckbox	binaryCB;
    private JMCheckbox	formfeedCB;
    private JMCheckbox	postscriptCB;
    private JMCheckbox	virtualCB;
    private JMCheckbox	psconvertCB;
    private JMCheckbox  sojNoneCB;
    private JMCheckbox  eojNoneCB;
    private JMCheckbox  passwordNoneCB;
    private TextField	passwordTF;
    private TextField	sojTF;
    private TextField	eojTF;
    
    /**
     * Set in layoutPage from the server. When it is false, virtualCB is never created and stays
     * null, so every later use of virtualCB first checks this flag.
     */
    private boolean	hasVirtual;
    
    // Override to make the GUI.
    public void layoutPage ()
    {
	// Make GUI items
	LinkLabel	primaryPrompt = 
	    new LinkLabel ("Service " + getServiceName() +
			   " General Settings", 5, 5, 0);
	primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));
	
	// text fields, title fields, and checkboxes
	passwordTF = new TextField(10);
	passwordNoneCB = new JMCheckbox("None");
	sojTF = new TextField(32);
	eojTF = new TextField(32);
	sojNoneCB = new JMCheckbox("None");
	eojNoneCB = new JMCheckbox("None");
	bannerCB = new JMCheckbox ("<ServiceBanner|Banner>");
	binaryCB = new JMCheckbox ("<ServiceBinary|Binary>");
	formfeedCB = new JMCheckbox ("<ServiceFormfeed|Formfeed>");
	postscriptCB = new JMCheckbox ("<ServicePostscript|Postscript>");
	psconvertCB = new JMCheckbox ("<ServicePSConvert|Postscript Convert>");
	// The result decides whether the virtual LAT checkbox exists at all. It requires the server to
	// be an EPSServer.
	hasVirtual = ((EPSServer)server).hasOutgoing();	
	if (hasVirtual) {
	    virtualCB = new JMCheckbox("<ServiceVirtual|Virtual LAT Connection>");
	}
	
	// layout the GUI
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	setLayout (gridbag);
	
	// Add the main prompt.
	c.ipady = 2;
	// REMAINDER makes the title fill a row of its own.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (primaryPrompt, c);
	add (primaryPrompt);
	
	c.ipady = 4;
	LinkLabel prompt = new LinkLabel
	    ("Enter the access <ServicePassword|password>:", 
	     5, 5, 0);	
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = 1;
	gridbag.setConstraints (prompt, c);
	add (prompt);
	// The same constraints object is reused for every component. This WEST anchor therefore
	// carries over to all later fields and checkboxes until something resets it.
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = 1;
	gridbag.setConstraints (passwordTF, c);
	add (passwordTF);
	// Giving the checkbox REMAINDER ends the row, so each prompt, field and None checkbox forms
	// one grid row.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (passwordNoneCB, c);
	add (passwordNoneCB);
	
	prompt = new LinkLabel
	    ("Enter the <ServiceSOJ|Start-of-Job (soj) string>:", 5, 5, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = 1;
	gridbag.setConstraints (prompt, c);
	add (prompt);
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = 1;
	gridbag.setConstraints (sojTF, c);
	add (sojTF);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (sojNoneCB, c);
	add (sojNoneCB);
	
	prompt = new LinkLabel
	    ("Enter the <ServiceEOJ|End-of-Job (eoj) string>:", 5, 5, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = 1;
	gridbag.setConstraints (prompt, c);
	add (prompt);
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = 1;
	gridbag.setConstraints (eojTF, c);
	add (eojTF);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (eojNoneCB, c);
	add (eojNoneCB);

	prompt = new LinkLabel
	    ("Enable or disable any of the following characteristics:", 
	     5, 5, 0);	
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (prompt, c);
	add (prompt);
	
	// The flag checkboxes sit in FlowLayout panels, and each panel takes one full grid row. The
	// panels keep the checkboxes side by side and left-aligned instead of one per row.
	Panel p = new Panel();
	p.setLayout (new FlowLayout(FlowLayout.LEFT));
	p.add (bannerCB);
	p.add (binaryCB);
	p.add (formfeedCB);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (p, c);
	add (p);

	p = new Panel();
	p.setLayout (new FlowLayout(FlowLayout.LEFT));
	p.add (postscriptCB);
	p.add (psconvertCB);
	if (hasVirtual) {
	    p.add (virtualCB);
	}
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints (p, c);
	add (p);
    }
    
    // Get the page name.
    public String getDisplayName ()
    {
	return "General Service Settings";
    }
    
    // Verify all inputs on the page
    // return true if everything is okay to continue.
    public boolean validateInputs ()
    {
	// Check the password
	if ((!passwordNoneCB.getState()) && 
	    (!server.getTypeSpec("service.password").check(passwordTF))) {
	    // A field is checked only while its None box is off. On the first failure the error is
	    // shown, the field is focused with its text selected, and false is returned, so the later
	    // fields are not checked.
	    TypeSpec.DisplayErrorDialog(window, "service password");
	    passwordTF.requestFocus();
	    passwordTF.selectAll();    
	    return false;
	}
	    
	// Check the SOJ string
	if ((!sojNoneCB.getState()) && 
	    (!server.getTypeSpec("service.soj").check(sojTF))) {
	    TypeSpec.DisplayErrorDialog(window, "start-of-job (soj) string");
	    sojTF.requestFocus();
	    sojTF.selectAll();
	    return false;
	}
	
	// Check the EOJ string
	if ((!eojNoneCB.getState()) && 
	    (!server.getTypeSpec("service.eoj").check(eojTF))) {
	    TypeSpec.DisplayErrorDialog(window, "end-of-job (eoj) string");
	    eojTF.requestFocus();
	    eojTF.selectAll();	    
	    return false;	    
	}
	
	// If everything is okay return.
	return true;
    }
    
    // Add this page information to the configuration file.
    public void generateConfiguration ()
    {
	// Get our selected service's hashtable.
	JMSHashtable	serviceInfo = (JMSHashtable) 
	    script.getDatabaseItem ("currServiceHash");

	// Password
	if (passwordNoneCB.getState()) {
	    // The "NONE" marker replaces the text. setDefaults reads it back case-insensitively.
	    serviceInfo.put ("password", "NONE");
	} else {
	    serviceInfo.put ("password", passwordTF.getText());
	}
	if (sojNoneCB.getState()) {
	    serviceInfo.put ("soj", "NONE");
	} else {
	    serviceInfo.put ("soj", sojTF.getText());
	}
	if (eojNoneCB.getState()) {
	    serviceInfo.put ("eoj", "NONE");
	} else {
	    serviceInfo.put ("eoj", eojTF.getText());
	}
	// The five flags are written on every save. The virtual flag is written only when its checkbox
	// exists.
	serviceInfo.put("banner", boolToEnabDisab(bannerCB.getState()));
	serviceInfo.put("binary", boolToEnabDisab(binaryCB.getState()));
	serviceInfo.put("formfeed", boolToEnabDisab(formfeedCB.getState()));
	serviceInfo.put("postscript", boolToEnabDisab(postscriptCB.getState()));
	serviceInfo.put("psconvert", boolToEnabDisab(psconvertCB.getState()));
	if (hasVirtual) {
	    serviceInfo.put("virtual", boolToEnabDisab(virtualCB.getState()));
	}
    }

    // handle any user actions
    public void handleUserAction (Event evt)
    {
	// Only action events are handled. For the three None checkboxes, the event argument carries
	// the box's new state as a Boolean. Ticking None (true) disables the matching text field, and
	// unticking it re-enables the field.
	if (evt.id == Event.ACTION_EVENT) {
	    if (evt.target == sojNoneCB) {
		boolean newState = ((Boolean) evt.arg).booleanValue();
		sojTF.setEnabled(!newState);
	    } else if (evt.target == eojNoneCB) {
		boolean newState = ((Boolean) evt.arg).booleanValue();
		eojTF.setEnabled(!newState);
	    } else if (evt.target == passwordNoneCB) {
		boolean newState = ((Boolean) evt.arg).booleanValue();
		passwordTF.setEnabled(!newState);
	    }
	}
    }
    
    // Override this to set the defaults for this page.
    public void setDefaults ()
    {
	// Get our selected service's hashtable.
	JMSHashtable	serviceInfo = (JMSHashtable) 
	    script.getDatabaseItem ("currServiceHash");
	
	// Password
	String	pw = (String) (serviceInfo.findInHash("password"));
	// Any case of "none", such as "NONE" or "None", ticks the box, clears the field and disables
	// it. Any other value is shown as the field's text with the box unticked.
	if (pw.equalsIgnoreCase("none")) {
	    passwordNoneCB.setState(true);
	    passwordTF.setText("");
	    passwordTF.setEnabled(false);
	} else {
	    passwordNoneCB.setState(false);
	    passwordTF.setText(pw);
	}
	// The soj and eoj strings follow the same "none" rule as the password.
	String	value = (String) (serviceInfo.findInHash("soj"));
	if (value.equalsIgnoreCase("none")) {
	    sojNoneCB.setState(true);
	    sojTF.setText("");
	    sojTF.setEnabled(false);
	} else {
	    sojNoneCB.setState(false);
	    sojTF.setText(value);	    
	}
	value = (String) (serviceInfo.findInHash("eoj"));
	if (value.equalsIgnoreCase("none")) {
	    eojNoneCB.setState(true);
	    eojTF.setText("");
	    eojTF.setEnabled(false);
	} else {
	    eojNoneCB.setState(false);
	    eojTF.setText(value);	    
	}
	bannerCB.setState(hashValueToBool(serviceInfo, "banner"));
	binaryCB.setState(hashValueToBool(serviceInfo, "binary"));
	formfeedCB.setState(hashValueToBool(serviceInfo, "formfeed"));
	postscriptCB.setState(hashValueToBool(serviceInfo, "postscript"));
	psconvertCB.setState(hashValueToBool(serviceInfo, "psconvert"));
	// The guard matches the one in layoutPage, since virtualCB is null when the server has no
	// outgoing support.
	if (hasVirtual) {
	    virtualCB.setState(hashValueToBool(serviceInfo, "virtual"));
	}
    }
}
