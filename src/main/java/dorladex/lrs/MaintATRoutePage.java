package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

import mlsoft.mct.MlGridEvent;

/**
 * Page for AppleTalk static routes. Each route is keyed as "netRange|zone". Pending changes are
 * held in the add, edit and delete lists until generateConfiguration writes them.
 */
public final class MaintATRoutePage extends Page {

    public void layoutPage() {
	// create button objects that will be part of the layout
	addBtn = new Button("Add Route...");
	editBtn = new Button("Edit Route...");
	delBtn = new Button("Delete Route");

	// create table
	int colWidths[] = {22, 32, 20, 8};
	String colHeaders[] = {"Network Range", "Zone", "Site", "Metric"};
	table = new Table(4, colWidths, colHeaders, 1);
	table.setVisibleRowCount(8);

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);

	c.ipady = 2;
	c.fill = c.HORIZONTAL;

	// add description
	LinkLabel prompt = new LinkLabel("Edit the list of <ATRoute|AppleTalk static routes> on this " + 
					 super.script.getFamily() +
					 ". All AppleTalk static routes point to a\n" +
					 "site. If the " + super.script.getFamily() + " receives a packet destined for a " +
					 "route's network range, the site is used\n" +
					 "to make a connection to the remote network.", 5, 0, 0);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;  // end row
	// setConstraints copies c, but later components reuse c, so this 20-pixel bottom inset also
	// applies to the table and the button panel.
	c.insets.bottom = 20;
	gridbag.setConstraints(prompt, c);
	add(prompt);

	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(table, c);
	add(table);

	// add buttons
	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(addBtn);
	buttonPanel.add(editBtn);
	buttonPanel.add(delBtn);

	// NONE keeps the buttons at their natural size. The CENTER anchor set for the table still
	// applies.
	c.fill = c.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(buttonPanel, c);
	add(buttonPanel);

	// by default, turn off
	delBtn.setEnabled(false);
	editBtn.setEnabled(false);
    }


    public boolean validateInputs() {
	return true;
    }

    /**
     * Deletes are marked before additions and edits are written. Site and metric are taken from
     * the current table rows.
     */
    public void generateConfiguration() {
	String pageName = getClass().getName();

	// delete child
	Enumeration enumeration = delList.elements();
	while (enumeration.hasMoreElements()) {
	    String route = (String)enumeration.nextElement();
	    super.server.markForDelete("appletalk.route." + route);
	    Debug.report("don\'t use route " + route + " anymore.");
	}

	// prepare to add NEW children
	addListToSummary(addList, pageName);

	// prepare for EDITED children
	addListToSummary(editList, pageName);
    }


    private void addListToSummary(Vector list, String pageName) {
	Enumeration enumeration = list.elements();
	while (enumeration.hasMoreElements()) {
	    String route = (String)enumeration.nextElement();

	    // The route is expected to still have a row. A deleted route leaves addList and editList
	    // before its row is removed.
	    int row = getRowForRoute(route);

	    String site = table.getCellString(row, 2);
	    String metric = table.getCellString(row, 3);

	    // now add parameters
	    super.server.set("appletalk.route." + route + ".site", site);
	    super.server.set("appletalk.route." + route + ".metric", metric);
	}
    }


    public void setDefaults() {

	// clear everything
	addList = new Vector();
	// Existing routes go into editList so they are rewritten on save even if unchanged.
	delList = new Vector();
	editList = new Vector();
	table.deleteAllRows();


	// show routes on table
	String routeList[] = super.server.listChildren("appletalk.route");
	if (routeList != null && routeList.length > 0) {
	    for (int i=0; i<routeList.length; i++) {
		addOrSetRowForRoute(routeList[i]);

		// any existing routes are put into edit list
		editList.addElement(routeList[i]);
	    }
	}

	// The site list is rebuilt on every setDefaults call and handed to the route dialog.
	siteCH = new JMChoice();
	String siteList[] = super.server.listChildren("site");
	if (siteList != null) {
	    for (int i=0; i<siteList.length; i++)
		siteCH.add(siteList[i]);
	}
    }




    /**
	@return the row number for this route...or -1 if nonexistent
     */
    private int getRowForRoute(String route) {
	// The match is case-sensitive, like list membership, and the first matching row wins.
	int row = -1;

	for (int i=0; i<table.countRows(); i++) {

	    // this is the route name as we store it
	    String routeStr = table.getCellString(i, 0) +  "|" +  table.getCellString(i, 1);

	    if (routeStr.equals(route)) {
		row = i;
		break;
	    }
	}
	return row;
    }

    private String getRouteFromRow(int row) {
	return table.getCellString(row, 0) +  "|" +  table.getCellString(row, 1);
    }



    private void addOrSetRowForRoute(String route) {
	// this populates some info from what we currently have
	    
	String siteName, metric;
	try {
	    siteName = (String)super.server.get("appletalk.route." + route + ".site");
	    metric = (String)super.server.get("appletalk.route." + route + ".metric");
	} catch (NoSuchKeyNodeError e) {
	    siteName = "";
	    metric = "";
	}
	
	addOrSetRowForRoute(route, siteName, metric);
    }


    /**
     * An existing row only gets its site and metric updated. A new row is split at the first '|',
     * so the route must contain one. For example, "10-20|Main|Lab" gives net "10-20" and zone
     * "Main|Lab".
     */
    private void addOrSetRowForRoute(String route, String siteName, String metric) {

	int row = getRowForRoute(route);
	
	// add new row and set network range/zone info
	if (row == -1) {
	    table.addRows(1);
	    if (row == -1)
		row = table.countRows() - 1;
	    
	    // break apart name into net/zone
	    int i = route.indexOf('|');
	    String netRange = route.substring(0, i);
	    String zone = route.substring(i + 1);

	    table.setCellString(row, 0, netRange);
	    table.setCellString(row, 1, zone);
	}   
	
	// set site and metric
	table.setCellString(row, 2, siteName);
	table.setCellString(row, 3, metric);

    }

    public void buttonClicked(Object target, String name) {
	if (target == addBtn) {
	    RouteConfig config = RouteSetupDialog.display(super.script, super.window, super.server, null, siteCH);

	    if (!config.cancelled) {
		String route = config.net + "|" +  config.zone;   // name of child we add


		addOrSetRowForRoute(route, config.site, config.metric);

		// put into edit/add list; a route deleted earlier becomes an edit again
		if (!editList.contains(route)) {
		    // A route already in editList stays there. A route added twice enters addList only
		    // once.
		    if (!delList.contains(route)) {
			if (!addList.contains(route))
			    addList.addElement(route);
		    } else {
			delList.removeElement(route);
			editList.addElement(route);
		    }
		}
	    }
	}

	else if (target == delBtn) {
	    // find selected row(s)
	    int selected = table.getSelectedRow();
	    // Edit and delete are enabled only by selection events and are disabled again after a
	    // delete.
	    String route = getRouteFromRow(selected);

	    // add to delete list; a route that was only added
	    // is just dropped from the add list
	    if (editList.contains(route)) {
		editList.removeElement(route);
		delList.addElement(route);
	    } else if (addList.contains(route))
		addList.removeElement(route);

	    // remove from table
	    table.deleteRows(selected, 1);

	    // nothing is selected so
	    // disable edit/delete buttons
	    editBtn.setEnabled(false);
	    delBtn.setEnabled(false);
	}
	
	else if (target == editBtn) {
	    // find selected row(s)		
	    int selected = table.getSelectedRow();
	    // Edits change only the table cells. The route is still saved because every row's route is
	    // already in addList or editList.
	    String route = getRouteFromRow(selected);
	    String site = table.getCellString(selected, 2);
	    String metric = table.getCellString(selected, 3);

	    RouteConfig config = new RouteConfig(route, site, metric);
	    config = RouteSetupDialog.display(super.script, super.window, super.server, config, siteCH);
	    
	    if (!config.cancelled) {
		// Net range and zone from the dialog are not used, so an edit cannot rename a route.
		table.setCellString(selected, 2, config.site);
		table.setCellString(selected, 3, config.metric);
	    }
	}

    }

    public void handleUserAction(Event evt) {
	// table selection events
	if (evt.id == MlGridEvent.SELECT_ROW || evt.id == MlGridEvent.DESELECT_ALL) {
	    // show/hide edit and delete buttons
	    if (table.getSelectedRows() == null) {
		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
	    } else {
		delBtn.setEnabled(true);
		editBtn.setEnabled(true);
	    }
	}
    }


    public String getDisplayName() {
	return null;
    }


    private Vector addList;
    private Vector editList;
    private Vector delList;

    private JMChoice siteCH;

    private Button addBtn;
    private Button delBtn;
    private Button editBtn;

    private Table table;
}
