/*
 * Edits a switch's SNMP settings through six grid pages (system, host, community, port, network,
 * VLAN), with a Refresh, Save and Cancel bar under each and Edit and Delete on the VLAN page. The
 * constructor builds the grids and stores them in members in page order, so
 * members.elementAt(currentPage) is the grid on screen. Refresh and Save go through a RunAnAction
 * on that grid, and anAction then reads the matching table from theDevice and refreshes the grid.
 * Save first calls setData, whose setXxxData methods write each cell back with SnmpSet under
 * "table OID.column.row" or "table OID.field.0". Each load and save disables the controls and
 * re-enables them in a finally block.
 */
package dorladex.lsw.lsw;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.StringTokenizer;

import dorladex.lsw.common.CommunityGrid;
import dorladex.lsw.common.ContentPanel;
import dorladex.lsw.common.HostGrid;
import dorladex.lsw.common.MainPanel;
import dorladex.lsw.common.SnmpGrid;
import dorladex.lsw.snmpwrapper.SnmpArg;
import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.snmpwrapper.SnmpResponse;
import dorladex.lsw.toolbox.EzGrid;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.RunAnAction;

public final class RmonConfigGroup    extends ContentPanel
{

  /**
   * Pages are indexed 0 to 5 in pageNames, helpStrings, buttonPanels and members, and the grids
   * must be added in this same order.
   */
  public RmonConfigGroup( MainPanel mainPanel, SnmpOperators argDevice) {
    super (mainPanel);
    pageNames = new String[] {
        "SNMP System Configuration",
        "SNMP Host Configuration",
        "SNMP Community Configuration",
        "Port Configuration",
        "Network Configuration",
        "VLAN Configuration"
    };

    theDevice = argDevice;
    helpStrings = new String[] {
        "SNMP System Configuration. Click on row header for brief description.",
        "SNMP Host Configuration. Click on column header for brief description.",
        "SNMP Community Configuration. Click on column header for brief description.",
        "Port Configuration. Click on column header for brief description.",
        "Network Configuration. Click on row header for brief description.",
        "VLAN Configuration. Click on row column for brief description."
    };

    setLayout( new BorderLayout());

    // The row count for each grid comes from the device's description of the table with the given
    // name.
    systemGrid = new SystemGrid( this, argDevice.getNumberOfRow("System"));
    // The contains check keeps a grid from being added twice, which would shift the page-to-grid
    // indexing.
    if( !members.contains( systemGrid)) members.addElement(systemGrid);
    hostGrid = new HostGrid( this, argDevice.getNumberOfRow("Host"));
    if( !members.contains( hostGrid)) members.addElement( hostGrid);
    communityGrid = new CommunityGrid( this, argDevice.getNumberOfRow("Community"));
    if( !members.contains( communityGrid)) members.addElement( communityGrid);
    portGrid = new PortGrid( this, argDevice.getNumberOfRow("Port"));
    if( !members.contains( portGrid)) members.addElement( portGrid);
    miscGrid = new MiscGrid( this, argDevice.getNumberOfRow("Misc"));
    if( !members.contains( miscGrid)) members.addElement( miscGrid);
    vlanGrid = new VlanGrid( this, argDevice.getNumberOfRow("Vlan"));
    if( !members.contains( vlanGrid)) members.addElement( vlanGrid);
    setButtons();
  }

  /**
   * Help text is updated even when the page is already showing. The system grid is filled the
   * first time a different page is requested, and the buttons and controls are restored in the
   * finally block even if the read throws.
   */
  public void showPage( int index) {
    theHelp.displayString( helpStrings[index]);
    if (index == currentPage) return;
    if( !((SnmpGrid) systemGrid).isInitiated()) {
      systemGrid.initiate();
      try {
        theControl.enable( false);
        disableAllButtons(currentPage);
        SnmpResponse stat = getSystemData();
        if( stat.status == true)
          systemGrid.refresh( stat.msg, null);
        else
          theStatus.error( stat.msg);
      }
      finally {
        adjustButtons(currentPage);
        theControl.enable( true);
      }
    }
    super.showPage( index);
  }


  private int currentRow;
  private Button updateButton, refreshButton, delButton, editButton;
  /**
   * These grid fields are static, so every instance shares them and the last one built replaces
   * them; the setXxxData methods read these fields, not the grid passed to setData.
   */
  static HostGrid hostGrid = null;
  static CommunityGrid communityGrid = null;
  static PortGrid portGrid = null;
  static MiscGrid  miscGrid = null;
  static VlanGrid vlanGrid = null;
  static SystemGrid systemGrid = null;

  private void setButtons() {
    buttonPanels = new Panel[pageNames.length];

    refreshButton = new Button("Refresh");
    updateButton = new Button("Save");
    editButton = new Button("Edit");
    delButton = new Button("Delete");

    for( int i = 0; i < pageNames.length; ++i)
      buttonPanels[i] = new Panel();
    adjustButtons(0);
  }

  /**
   * Only one button panel sits in the South slot at a time. The same Button objects are added to
   * each new panel, and AWT moves a component out of its old parent when it is added to another.
   * On page 5 the bar is Save, Refresh, Edit, Delete, Cancel; on every other page it is Refresh,
   * Save, Cancel.
   */
  protected synchronized void adjustButtons( int newPageIndex) {
    // Returns at once if called before setButtons has built the panels or with a negative page.
    if( buttonPanels == null || newPageIndex < 0) return;
    if( btnPanelIndex != newPageIndex) {
      switch( newPageIndex) {
        case 5:
          buttonPanels[5].add(updateButton);
          buttonPanels[5].add(refreshButton);
          buttonPanels[5].add(editButton);
          buttonPanels[5].add(delButton);
          buttonPanels[5].add(cancelButton);
        break;
        default:
          buttonPanels[newPageIndex].add(refreshButton);
          buttonPanels[newPageIndex].add(updateButton);
          buttonPanels[newPageIndex].add(cancelButton);
      }
      if( btnPanelIndex >= 0)
        remove(buttonPanels[btnPanelIndex]);
      add("South", buttonPanels[newPageIndex]);
      btnPanelIndex = newPageIndex;
    }
    enableAllButtons( newPageIndex);
  }

  void configDone( int ret) {
    newAction = new RunAnAction( this, members.elementAt(5));
  }

  /**
   * Save and Delete do nothing while noUpdateFlag is set; Edit still opens the dialog, which gets
   * the same flag.
   */
  public boolean action( Event evt, Object arg ) {
    if ( evt.target == updateButton ) {
      if( !noUpdateFlag) {
        // The write runs here on the event thread, and the reload afterwards goes through
        // RunAnAction.
        setData( members.elementAt( currentPage));
        newAction = new RunAnAction( this, members.elementAt(currentPage));
      }
      return true;
    }
    if( evt.target == editButton) {
      // getSelectedRow returns a negative value when nothing is selected, so no dialog opens in
      // that case.
      int row = ((EzGrid) members.elementAt( currentPage)).getSelectedRow();
      if( row >= 0) {
        VlanConfig cfg = new VlanConfig(this, row);
        cfg.noUpdateFlag = noUpdateFlag;
        cfg.pack();
        cfg.show();
      }
      return true;
    }
    if( evt.target == delButton) {
      if( noUpdateFlag) return true;
      // Grid rows start at 0 and SNMP row indexes start at 1, so a selected grid row of 0 becomes
      // instance 1.
      int row = ((EzGrid) members.elementAt( currentPage)).getSelectedRow() + 1;
      if( row >= 1) {
        SnmpArg vlanArg = theDevice.getArg( "Vlan");
        theStatus.waitting( "Delete Vlan data");
        // Delete blanks the row with three writes: field 2 gets "2" (the value setVlanData writes
        // for a column 1 that is not enabled), field 3 gets "EmptyVLAN" and field 4 gets an empty
        // port mask. It stops at the first failed write, and the grid reloads only if all three
        // succeed.
        SnmpResponse resp = theDevice.SnmpSet(vlanArg.oid + "." + 2 + "." + row, SnmpDevice.fldTypeVlan[1], "2");
        if( ! resp.status) {
          theStatus.error(resp.msg + " (" + row + "," + 2 + ")");
          return true;
        }
        resp = theDevice.SnmpSet(vlanArg.oid + "." + 3 + "." + row, SnmpDevice.fldTypeVlan[2], "EmptyVLAN");
        if( ! resp.status) {
          theStatus.error(resp.msg + " (" + row + "," + 3 + ")");
          return true;
        }
        resp = theDevice.SnmpSet(vlanArg.oid + "." + 4 + "." + row, SnmpDevice.fldTypeVlan[3], "0");
        if( ! resp.status) {
          theStatus.error(resp.msg + " (" + row + "," + 4 + ")");
          return true;
        }
        newAction = new RunAnAction( this, members.elementAt( currentPage));
      }
      return true;
    }
    if ( evt.target == cancelButton ) {
      if( newAction != null) {
        newAction.stop();
        // The progress value -1 is sent after the action is stopped.
        theProgress.update( new Integer( -1));
        theStatus.info( "Action canceled.");
      }
      return true;
    }
    if ( evt.target == refreshButton ) {
      newAction = new RunAnAction( this, members.elementAt(currentPage));
      return true;
    }
    return super.action( evt, arg);
  }

  /**
   * The index variable is set inside each branch so that status messages name the right page. If
   * the member matches no grid type, the preset failed "Dummy" response is reported as an error.
   */
  public void anAction( Object member) {
    SnmpResponse resp = new SnmpResponse( "Dummy", false);
    int index = 0;

    try {
      theControl.enable( false);
      disableAllButtons( currentPage);
      if( member instanceof SystemGrid) {
        theStatus.waitting("Loading " + pageNames[index = 0] + " data");
        resp = getSystemData();
      }
      else if( member instanceof HostGrid) {
        theStatus.waitting("Loading " + pageNames[index = 1] + " data");
        resp = theDevice.get("Host");
      }
      else if( member instanceof CommunityGrid) {
        theStatus.waitting("Loading " + pageNames[index = 2] + " data");
        resp = theDevice.get("Community");
      }
      else if( member instanceof PortGrid) {
        theStatus.waitting("Loading " + pageNames[index = 3] + " data");
        resp = theDevice.get("Port");
      }
      else if( member instanceof MiscGrid) {
        theStatus.waitting("Loading " + pageNames[index = 4] + " data");
        resp = getMiscData();
      }
      else if( member instanceof VlanGrid) {
        theStatus.waitting("Loading " + pageNames[index = 5] + " data");
        resp = getVlanData();
      }
      // The grid is refreshed only on success, and an error leaves its old contents in place.
      if ( resp.status) {
        theStatus.info(pageNames[index] + " data loaded");
        ((Refreshable) member).refresh(resp.msg, null);
      }
      else {
        theStatus.error( resp.name + " - " + resp.msg);
      }
    }
    finally {
      theControl.enable( true);
      adjustButtons( currentPage);
    }
  }

  SnmpResponse getVlanData() {
    SnmpResponse resp = theDevice.get("Vlan");
    if( resp.status == false) return resp;
    return resp;
  }

  SnmpResponse getMiscData() {
    SnmpResponse resp = theDevice.get("Misc");
    if( resp.status == false) return resp;
    return resp;
  }

  SnmpResponse getSystemData() {
    SnmpResponse resp = theDevice.get("System");
    if( resp.status == false) return resp;
    return resp;
  }

  /**
   * Picks the writer for the grid's type. Controls are locked for the whole write and restored in
   * the finally block even if a write throws.
   */
  public void setData( Object node) {
    try {
      theControl.enable( false);
      disableAllButtons( currentPage);
      if( node instanceof HostGrid) setHostData();
      else if( node instanceof CommunityGrid) setCommunityData();
      else if( node instanceof PortGrid) setPortData();
      else if( node instanceof MiscGrid) setMiscData();
      else if( node instanceof SystemGrid) setSystemData();
      else if( node instanceof VlanGrid) setVlanData();
    }
    finally {
      theControl.enable( true);
      adjustButtons( currentPage);
    }
  }

  /**
   * Writes columns 1 to 3 of every row to fields 2 to 4 with the matching fldTypeVlan entry. A
   * failed write is reported and the loop goes on to the next cell.
   */
  void setVlanData() {
    SnmpArg arg = theDevice.getArg( "Vlan");
    String instValue = "0", colName;
    SnmpDevice mDevice = (SnmpDevice) theDevice;

    theStatus.waitting( "Saving Vlan data");
    long accValue = 0;
    for( int row = 0; row < ((EzGrid) vlanGrid).numberOfRows(); row++)
      for( int col = 1; col < 4; col++) {
        colName = (String) ((EzGrid) vlanGrid).getCellValue( row, col);
        instValue = colName;
        // Empty cells are sent as a single space, not an empty string.
        if( instValue == null || instValue.length() == 0)
          instValue = " ";
        if( col == 1) {
          // "Enable" in any case or "1" becomes "1"; any other text, including the blank, becomes
          // "2".
          if( instValue.toUpperCase().equals("ENABLE") || instValue.equals("1")) {
            instValue = "1";
          }
          else instValue = "2";
        }
        else if( col == 3) {
          // member ports are summed up as a bit mask
          long instValueLong = 0;
          String memberPorts;
          if( !(memberPorts = instValue)
              .equals("None")) {
            // For example, "1, 3" adds bits[0] and bits[2]. Tokens that are not numbers, or that
            // index outside bits, are dropped by the catch. Numbers above the switch's port count
            // are ignored.
            StringTokenizer st = new StringTokenizer( memberPorts, ", ");
            while( st.hasMoreTokens()) try {
              int untaggedPortIndex = Integer.parseInt( st.nextToken());
              // Port numbers are 1-based, so port n uses bits[n - 1].
              if( untaggedPortIndex <= mDevice.getNumberOfRow( "Port"))
                instValueLong += vlanGrid.bits[untaggedPortIndex - 1];
            }
            catch( Exception ex) { ; }
            instValue = String.valueOf( instValueLong);
          }
          else {
            instValue = "0";
          }
        }
        SnmpResponse resp = mDevice.SnmpSet(arg.oid + "." + (col + 1) + "."
            + (row + 1), SnmpDevice.fldTypeVlan[col], instValue);
        if( !resp.status) {
          theStatus.error(resp.msg);
        }
      }
  }

  /**
   * Only column 2 (the port mode) is written, to field 3 of each port row.
   */
  void setPortData() {
    SnmpArg arg = theDevice.getArg( "Port");
    String instValue = "0", colName;

    theStatus.waitting( "Saving Port data");
    for( int row = 0; row < ((EzGrid) portGrid).numberOfRows(); row++)
      for( int col = 2; col < 3; col++) {
        colName = (String) ((EzGrid) portGrid).getCellValue( row, col);
        instValue = colName;
        if( instValue == null || instValue.length() == 0)
          instValue = " ";
        // A number is sent as it is unless it is above the last index of modeStr. Text goes to the
        // catch and is matched by name, so "Full-100Mbit" becomes "5". An unknown mode is reported
        // and that row is skipped with nothing written.
        try {
          int mode = Integer.parseInt( instValue);
          if( mode > portGrid.modeStr.length - 1) {
            theStatus.error("Unknown port mode: " + mode);
            continue;
          }
        }
        catch( Exception ex) {
          String colValue = instValue.toUpperCase();
          if( colValue.equals("DISABLE"))
            instValue = "0";
          else if( colValue.equals("AUTO"))
            instValue = "1";
          else if( colValue.equals("HALF-10MBIT"))
            instValue = "2";
          else if( colValue.equals("HALF-100MBIT"))
            instValue = "3";
          else if( colValue.equals("FULL-10MBIT"))
            instValue = "4";
          else if( colValue.equals("FULL-100MBIT"))
            instValue = "5";
          else {
            theStatus.error("Unknown port mode: " + instValue);
            continue;
          }
        }
        SnmpResponse resp = theDevice.SnmpSet(arg.oid + "."
            + (col + 1) + "." + (row + 1), SnmpDevice.fldTypePort[col], instValue);
        if( resp.status == false)
          theStatus.error(resp.msg);
      }
  }

  /**
   * The network page has one value per grid row, each written as a scalar ending in ".0". colIndex
   * is reset from row on each pass: rows 0 to 2 go to fields 1 to 3, row 3 goes to field 9 and
   * fldTypeMisc[8], and row 4 and later go to field row, so row 4 goes to field 4 with
   * fldTypeMisc[3].
   */
  void setMiscData() {
    SnmpArg arg = theDevice.getArg( "Misc");
    String instValue = "0", colName;
    theStatus.waitting( "Saving Misc data");
    for( int row = 0, colIndex = 0; row < ((EzGrid) miscGrid).numberOfRows(); row++, ++colIndex) {
      colName = (String) ((EzGrid) miscGrid).getCellValue( row, 0);
      instValue = colName;
      if( instValue == null || instValue.length() == 0)
        instValue = " ";
      colIndex = row;
      if( row == 2) {
        // For row 2, "On" or "1" gives "1" and anything else gives "2".
        if( instValue.toUpperCase().equals("ON") || instValue.equals("1")) {
          instValue = "1";
        } else {
          instValue = "2";
        }
      } else if( row == 3) {
        // For row 3 the test is "Off" or "1" for "1", the opposite word from row 2.
        if( instValue.toUpperCase().equals("OFF") || instValue.equals("1")) {
          instValue = "1";
        } else {
          instValue = "2";
        }
        colIndex = 8;
      } else if( row > 3) {
        colIndex = row - 1;
      }
      SnmpResponse resp = theDevice.SnmpSet(arg.oid + "." + (colIndex + 1) + (".0"),
          SnmpDevice.fldTypeMisc[colIndex], instValue);
      if( resp.status == false) {
        theStatus.error(resp.oid + " " + resp.msg);
      }
    }
  }

  void resetDevice() {
  }

  /**
   * Only rows 3 to 5 of the system grid are written, to fields 4 to 6; rows 0 to 2 are only
   * displayed.
   */
  void setSystemData() {
    SnmpArg arg = theDevice.getArg( "System");
    String instValue = "0", colName;
    theStatus.waitting( "Saving System data");
    for( int row = 3; row < 6; row++) {
      colName = (String) ((EzGrid) systemGrid).getCellValue( row, 0);
      instValue = colName;
      if( instValue == null || instValue.length() == 0)
        instValue = " ";
      SnmpResponse resp = theDevice.SnmpSet(arg.oid + "." + (row + 1) + (".0"),
          theDevice.fldTypeSystem[row], instValue);
      if( resp.status == false) {
        theStatus.error(resp.oid + " " + resp.msg);
      }
    }
  }

  /**
   * Writes columns 1 to 3 of every host row to fields 2 to 4 and reports each failure without
   * stopping.
   */
  void setHostData() {
    SnmpArg arg = theDevice.getArg( "Host");
    String instValue = "0", colName;
    theStatus.waitting( "Saving Host data");
    for( int row = 0; row < ((EzGrid) hostGrid).numberOfRows(); row++)
      for( int col = 1; col < 4; col++) {
        colName = (String) ((EzGrid) hostGrid).getCellValue( row, col);
        instValue = colName;
        if( instValue == null || instValue.length() == 0)
          instValue = " ";
        SnmpResponse resp = theDevice.SnmpSet(arg.oid + "." + (col + 1) + "."
            + (row + 1), theDevice.fldTypeHost[col], instValue);
        if( resp.status == false)
          theStatus.error(resp.msg);
      }
  }

  /**
   * Column 1 decides the mode for each row. If columns 0 and 1 are both empty, the row is skipped.
   * If only column 1 is empty, field 2 gets an empty string, columns 2 to 4 are sent raw and
   * blanks are sent as empty strings. Otherwise column 1 is written, and columns 2 to 4 are turned
   * into "1" for "On" or "1" and into "2" for anything else, blank included.
   */
  void setCommunityData() {
    SnmpArg arg = theDevice.getArg( "Community");
    String instValue = "0", colName;
    theStatus.waitting( "Saving Community data");
    for( int row = 0; row < ((EzGrid) communityGrid).numberOfRows(); row++) {
      int commStatus = 0;
      if( ( colName = (String) ((EzGrid) communityGrid).getCellValue( row, 1)) == null ||
          colName.length() == 0) {
        if( ( colName = (String) ((EzGrid) communityGrid).getCellValue( row, 0)) == null ||
            colName.length() == 0) continue;
        commStatus = 1;
        instValue = "";
      }
      else instValue = colName;
      SnmpResponse resp = theDevice.SnmpSet(arg.oid + ".2." + (row + 1),
          theDevice.fldTypeCommunity[1], instValue);
      if( resp.status == false)
        theStatus.error(resp.msg);
      // Columns 2 to 4 go to fields 3 to 5 with the matching fldTypeCommunity entry.
      for( int col = 2; col < 5; col++) {
        colName = (String) ((EzGrid) communityGrid).getCellValue( row, col);
        instValue = colName;
        if( instValue == null || instValue.length() == 0) {
          if( commStatus != 0) {
            instValue = "";
          }
          else if( col == 1)
            break;
          else instValue = "2";
        }
        if( commStatus == 0) {
          if( instValue.toUpperCase().equals("ON") || instValue.equals("1")) {
            instValue = "1";
          }
          else instValue = "2";
        }
        resp = theDevice.SnmpSet(arg.oid + "." + (col + 1) + "."
            + (row + 1), theDevice.fldTypeCommunity[col], instValue);
        if( resp.status == false)
          theStatus.error(resp.msg);
      }
    }
  }

  /**
   * Key presses on a grid are consumed unless they are Tab, Enter (10), Escape (27) or space (32),
   * so typed characters never reach the grid cells.
   */
  public boolean handleEvent( Event e ) {
    if ( ( e.target instanceof EzGrid) && ( e.id == Event.KEY_PRESS)) {
      switch( e.key) {
        case Event.TAB:
        case 10:
        case 27:
        case 32:
          break;
        default:
          return true;
      }
    }
    return super.handleEvent( e );
  }




}
