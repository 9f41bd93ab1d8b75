/*
 * Lists the server's sites in a one-column table. It stores the selected site name as the
 * "FirewallFilterSite" database item before going to "MaintAFWIntFirewallPage". The "No Site"
 * button clears the selection and then triggers the same right-button path as "Select". An action
 * event from the table also advances.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;

public final class MaintAFWIntSelSitePage extends Page {
    public String getDisplayName(){
	return "Site Selection";
    }
    public void layoutPage() {
	int colWidth[] = {30};
	String colTitle[] = {"Sites"};

	table = new Table(1, colWidth, colTitle, 2);
	table.setVisibleRowCount(5);
	this.setLayout(new BorderLayout());
	LinkLabel prompt = new LinkLabel("Select the site from the list below which you want to add the the firewall " +
					"filter to. If you\n" + 
					"only want to create the filter and then later add that filter using the Site Configuration page,\n" +
					"click on the \"No Site\" button.",
					5, 10, 0);
	add("North", prompt);
	Panel center = new Panel();
	center.setLayout(new FlowLayout(FlowLayout.CENTER));
	center.add(table);
	add("Center", center);
	noSiteBTN = new Button("No Site");
	Panel south = new Panel();
	south.setLayout(new FlowLayout(FlowLayout.RIGHT));
	south.add(noSiteBTN);
	add("South", south);
    }
    public Page nextPage() {
	// A null cell string becomes an empty string, so the stored item is never null.
	String siteName = table.getCellString(table.getSelectedRow(), 0);
	if (siteName == null) siteName = new String();
	server.addItemToDatabase("FirewallFilterSite", siteName);
	return (getPage("MaintAFWIntFirewallPage"));
    }
    public void buttonClicked(Object target, String text) {
	// Deselecting first means nextPage reads no selected site when "No Site" is clicked.
	table.deselectAllRows(true);
	getParentSP().rightButtonCallback();
    }
    public void setupWindow() {
	window.leftButton.setEnabled(true);
	window.rightButton.setEnabled(true);
	window.rightButton.setLabel("Select");
	try {
	    window.rightButton.setImage(Script.getImage("OK"));
	} catch (NoSuchImageException e) {
	    Debug.report(e + " caused failure for select icon.");
	}
	window.validate();
    }
    public boolean validateInputs() {
	return true;
    }
    public void handleUserAction(Event evt) {
	if ((evt.id == Event.ACTION_EVENT) && (evt.target == table))  {
	    getParentSP().rightButtonCallback();
	}
    }
    public void generateConfiguration() {
	String siteName = table.getCellString(table.getSelectedRow(), 0);
	// Repeats nextPage's store so the site item is set even on this path.
	if (siteName == null) siteName = new String();
	server.addItemToDatabase("FirewallFilterSite", siteName);
    }
    public void setDefaults() {
	Debug.report("FLOW", 9, "AFWIntSelSitePage: setDefaults()");
	// Clears old rows so repeated calls don't duplicate sites.
	table.deleteAllRows();
	String []siteNames = server.listChildren("site");
	// With no sites the table stays empty and no row is selected.
	if (siteNames == null) {
	    Debug.report("No sites.");
	    return;
	}
	int numRows = siteNames.length;
	table.addRows(numRows);
	for (int row=0; row < numRows; row++) {
	    table.setCellString(row, 0, siteNames[row]);
	}
	// Preselects the first site so "Select" works without a click.
	table.selectRow(0, false);
    }
    private Table table;
    private Button noSiteBTN;
}
