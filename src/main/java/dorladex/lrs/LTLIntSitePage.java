/*
 * Collects the site name and telephone number of a remote network, checks each against a server
 * type spec, and writes them as keys under that site. layoutPage must run first, because every
 * other method uses the two text fields it creates. setDefaults proposes the name REMOTE and that
 * site's stored telephone number. nextPage saves the name in the database before it returns the
 * chat script page. generateConfiguration builds the key prefix from the typed name and also
 * copies the two protocol items into that site.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

// Class LTLIntSitePage //
public final class LTLIntSitePage extends Page {

    private TextField siteNameTF;
    private TextField telephoneTF;

    /********************************************************************************
     * the remote network's site: its name (database item LTLIntSiteName, read by
     * the later pages) and telephone number; the site carries the protocols chosen
     * on the general page (LTLIntIP, LTLIntNW).
     */

    public void layoutPage(){
        // Visible widths are 12 and 20 columns; they do not limit how much can be typed.
        siteNameTF = new TextField(12);
        telephoneTF = new TextField(20);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        // ipady adds 2 pixels to each row's height, and HORIZONTAL fill stretches labels and
        // fields to their cell width.
        constraints.ipady = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        LinkLabel prompt = new LinkLabel(
            "The " + script.getFamily() + " reaches the remote network through a <Site|site>.\n" +
            "Enter a name for the remote network's site:", 5, 10, 0);
        // A label at width 1 followed by a field at REMAINDER puts each prompt and its field on
        // one row, and the REMAINDER ends that row.
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(siteNameTF, constraints);
        add(siteNameTF);
        prompt = new LinkLabel("Enter the <SiteTelephone|telephone number> of the remote network:", 5, 10, 0);
        constraints.gridwidth = 1;
        gridbag.setConstraints(prompt, constraints);
        add(prompt);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(telephoneTF, constraints);
        add(telephoneTF);
    }

    public String getDisplayName(){
        return "Remote Site Setup";
    }

    public Page nextPage(){
        // The name goes into the database here so that pages built after this one can read it.
        server.addItemToDatabase("LTLIntSiteName", siteNameTF.getText());
        return super.getPage("LTLIntChatScriptPage");
    }

    public boolean validateInputs(){
        // The name is checked before the telephone, so only the first bad field gets the error
        // dialog and the focus.
        if(!server.getTypeSpec("site").check(siteNameTF)){
            TypeSpec.DisplayErrorDialog(window, "site name");
            siteNameTF.requestFocus();
            siteNameTF.selectAll();
            return false;
        }
        if(!server.getTypeSpec("site.telephone").check(telephoneTF)){
            TypeSpec.DisplayErrorDialog(window, "telephone number");
            telephoneTF.requestFocus();
            return false;
        }
        return true;
    }

    public void generateConfiguration(){
        String pageName = getClass().getName();
        // For a site named HQ this gives the prefix "site.HQ.", so the number is stored under
        // "site.HQ.telephone".
        String site = "site." + siteNameTF.getText() + ".";
        server.addSummaryHeader(0, "Remote Site", pageName);
        // The name only gets a summary row and is not set as a key itself; the returned reference
        // lets addFocusAction tie that row back to its field.
        int ref = server.addSummaryValue(1, "Site Name", siteNameTF.getText(), pageName);
        server.addFocusAction(ref, siteNameTF);
        ref = server.setWithSummary(1, "Telephone", site + "telephone", telephoneTF.getText(), pageName);
        server.addFocusAction(ref, telephoneTF);
        // With the same prefix, these keys become "site.HQ.ip.protocol" and
        // "site.HQ.ipx.protocol".
        server.setWithSummary(1, "IP", site + "ip.protocol", server.getItemFromDatabase("LTLIntIP"), pageName);
        server.setWithSummary(1, "IPX", site + "ipx.protocol", server.getItemFromDatabase("LTLIntNW"), pageName);
    }

    public void setDefaults(){
        siteNameTF.setText("REMOTE");
        try {
            // If no REMOTE site exists, the NoSuchKeyNodeError is swallowed and the field stays
            // empty; a stored "none", in any case, is also left out.
            String phone = (String) server.get("site.REMOTE.telephone");
            if(!phone.equalsIgnoreCase("none"))
                telephoneTF.setText(phone);
        } catch(NoSuchKeyNodeError e){
        }
    }
}
