package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

import mlsoft.mct.MlGridEvent;

/** The chat script setup page in the ISP connection wizard. */
public final class ISPIntChatScriptPage extends GBGridPage {
  
  private static final String NOT_APPLICABLE = "N/A";

  /** A table displaying the individual lines in the chat script. */
  private Table theTable;
  private Button addBTN, editBTN, deleteBTN, upBTN, downBTN;
  private Button loadBTN, saveBTN;

  /** Lays out the chat script page. */
  public void layoutPage() {
    // create the script area
    Panel center = new Panel();
    center.setLayout(new BorderLayout());
    
    // add a prompt
    String prompt = "<ChatScript|Chat Scripts> automate the login sequence " +
                    "for connecting to the remote network.\n\n" +
                    "Use the 'Add Row...' button to add a new line to the chat script. " +
                    "Use the 'Edit Row...'\nbutton to modify the selected row.  Use " +
                    "the 'Delete' button to remove the selected row from\nthe chat " +
                    "script. Use the 'Move Up' and 'Move Down' buttons to change the " +
                    "position of the\nselected row.";
    LinkLabel ell = new LinkLabel(prompt, 0, 4, 0);

    // create the table
    int colWidths[] = { 10, 20, 40 };
    String columnHeaders[] = { "Timeout", "Command", "Argument" };
    theTable = new Table(3, colWidths, columnHeaders, 1);
    theTable.setVisibleRows(4);

    // create the buttons
    addBTN = new Button("Add Row...");
    editBTN = new Button("Edit Row...");
    deleteBTN = new Button("Delete");
    upBTN = new Button("Move Up");
    downBTN = new Button("Move Down");
    loadBTN = new Button("Load...");
    saveBTN = new Button("Save...");
    
    // disable some buttons
    upBTN.setEnabled(false);
    downBTN.setEnabled(false);
    addBTN.setEnabled(true);
    editBTN.setEnabled(false);
    deleteBTN.setEnabled(false);

    // assemble the panel for the buttons
    Panel eastPanel = new Panel();
    eastPanel.setLayout(new GridLayout(0, 1));
    eastPanel.add(addBTN);
    eastPanel.add(editBTN);
    eastPanel.add(deleteBTN);
    eastPanel.add(upBTN);
    eastPanel.add(downBTN);

    // create a prompt label and the load/save panel
    Panel loadSavePanel = new Panel();
    loadSavePanel.setLayout(new FlowLayout());
    LinkLabel lsPrompt = new LinkLabel("Use these buttons to load and save complete chat " +
                                       "scripts from/to disk:", 5, 5, 0);
    loadSavePanel.add(lsPrompt);
    loadSavePanel.add(loadBTN);
    loadSavePanel.add(saveBTN);

    // add them to the center panel
    center.add("North", ell);
    center.add("Center", theTable);
    center.add("East", eastPanel);
    center.add("South", loadSavePanel);

    // add the center panel to this page
    super.setToGrid(new Rectangle(0, 0, 5, 5), center, GridBagConstraints.WEST, 0);
  }

  private String getSiteName() {
    return super.server.getItemFromDatabase("ISPSiteName");
  }

  public void handleUserAction(Event evt) {
    // Only these two event ids change button state; any other event leaves the buttons as they
    // are.
    if (evt.id == MlGridEvent.SELECT_ROW) {
      // a row was selected
      editBTN.setEnabled(true);
      deleteBTN.setEnabled(true);

      // enable/disable the operation buttons
      handleUpDownEnableDisable(theTable.getSelectedRow());
    } else if (evt.id == MlGridEvent.DESELECT_ALL) {
      // the selection was cleared
      editBTN.setEnabled(false);
      deleteBTN.setEnabled(false);
      upBTN.setEnabled(false);
      downBTN.setEnabled(false);
    }
  }

  /** This method is called if one of the 'standard' buttons were pressed. */
  public void buttonClicked(Object target, String name) {
    // Can be -1 when nothing is selected; the row buttons are disabled then, so only Add, Load and
    // Save reach here with -1.
    int row = theTable.getSelectedRow();
    if (target == deleteBTN) {
      deleteRow(row);
    } else if (target == editBTN) {
      editRow(row);
    } else if (target == addBTN) {
      newRow(row);
    } else if (target == upBTN) {
      // swap the row with the previous one and select the new position of the row
      int row2 = row - 1;
      swapRows(row, row2);
      theTable.selectRow(row2, true);
      theTable.scrollToRow(row2);
      handleUpDownEnableDisable(row2);
    } else if (target == downBTN) {
      // swap the row with the next one and select the new position of the row
      int row2 = row + 1;
      swapRows(row, row2);
      theTable.selectRow(row2, true);
      theTable.scrollToRow(row2);
      handleUpDownEnableDisable(row2);
    } else if (target == loadBTN) {
      // load a chat script from disk
      loadChatScript();
    } else if (target == saveBTN) {
      // save the chat script to a file
      saveChatScript();
    }
  }

  /** Loads a chat script and inserts it into the table. */
  private void loadChatScript() {
    // get a filename
    FileDialog dilg = new FileDialog(super.window, "Load chat script:", FileDialog.LOAD);  
    dilg.setVisible(true);
    String filename = dilg.getFile();
    if (filename == null) {
      // they cancelled
      return;
    }

    // get the directory name
    String dir = dilg.getDirectory();

    // we have the filename and directory, we're ready to try loading
    File file = new File(dir + filename);
    // A missing file gets a dialog for the user; errors while reading go only to debug output.
    if (file.exists()) {
      try {
        JMSHashtable hash = super.server.loadFromDiskHash(file, "chat script");
        if (hash != null) {
          // The file holds the same wrapper that buildHashForTable writes, so the lines sit under
          // "line". The table is emptied before it is refilled, so loading replaces the script
          // rather than appending to it.
          setTableFromHash((JMSHashtable)hash.get("line"));
        }
      } catch (FileNotFoundException e) {
        Debug.report("hugh! The file.exists check failed?");
      } catch (IOException e) {
        Debug.printStackTrace(e);
      }
    } else {
      String errmsg = new StringBuffer("File '").append(filename).append("' could not")
                          .append(" be read. Check to make sure\n")
                          .append("you typed in the correct ")
                          .append("filename and try again.").toString();
      ButtonDialog.Report(super.window, "File Error", errmsg);
    }
  }
  
  /** Saves the current chat script to a file on disk. */
  private void saveChatScript() {
    // get a filename
    FileDialog dilg = new FileDialog(super.window, "Save chat script as...", FileDialog.SAVE);  
    dilg.setVisible(true);    
    String filename = dilg.getFile();
    // An empty name is treated the same as a cancelled dialog.
    if ( (filename == null) || (filename.length() < 1) ) {
      return;
    }

    // get the directory name
    String dir = dilg.getDirectory();

    // we have a filename and a directory, we're ready to try saving

    File file = new File(dir + filename);

    // build the hash from the table
    JMSHashtable hash = buildHashForTable();
    // A failed save is reported to the user; success goes only to debug output.
    try {
      boolean tst;
      tst = server.saveToDiskHash(file, hash, "chat script");
      if (tst == false) {
        Debug.report("Failed to saved chat script!");
        ButtonDialog.Report(super.window, "File Error",
            "File '" + filename + "' could not be saved.");
      } else {
        Debug.report("Successfully saved.");
      }
    } catch (Exception e) {
      Debug.printStackTrace(e);
      ButtonDialog.Report(super.window, "File Error",
          "File '" + filename + "' could not be saved.");
    }  // end of try-catch
  }  // end of method
  
  /** Converts the contents of the table into a hash so that the script can
      be saved to disk.
      @return A hash containing a representation of the table's contents. */
  private JMSHashtable buildHashForTable() {
    JMSHashtable hash = new JMSHashtable(theTable.countRows());

    // Cells are written as they are shown, so a 'fail' row loaded earlier is saved with "N/A" as
    // its timeout.
    for (int index = 0; index < theTable.countRows(); index++) {
      JMSHashtable ht = new JMSHashtable(3);
      String tmo = theTable.getCellString(index, 0);
      String cmd = theTable.getCellString(index, 1);
      String str = theTable.getCellString(index, 2);
      ht.put("command", cmd);
      ht.put("string", str);
      ht.put("timeout", tmo);

      // Keys are 1-based and contiguous ("1".."n") because setTableFromHash reads "1" up to size()
      // and stops at the first gap. Three rows become "1", "2" and "3".
      hash.put(String.valueOf(index + 1), ht);
    }  // end of for
    
    // convert to a hash to be written to disk by creating an enclosing hash
    // with one entry, which is the real chat script hash
    JMSHashtable res = new JMSHashtable(1);
    res.put("line", hash);
    
    return res;
  }


////////////////////////// SUPPORT FUNCTIONS FOR THE TABLE /////////////////////////


  /** Enables/disables the move up and move down buttons depending on the current 
      row value. */
  private void handleUpDownEnableDisable(int row) {
    // Row -1 turns both off when the table is empty. With 4 rows, row 3 enables Up only and row 0
    // enables Down only.
    upBTN.setEnabled(row > 0);
    downBTN.setEnabled(row + 1 < theTable.countRows());
  }


  /** Deletes the selected row, if there is one. */
  private void deleteRow(int row) {
    // Note - table rows start at row 0

    // delete the row
    theTable.deleteRows(row, 1);

    // change the row to recognize the moved rows, but be careful with going too far
    if (row >= theTable.countRows()) {
      row--;
    }
    
    // select a row if any remain
    if (row >= 0)
      theTable.selectRow(row, true);

    // disable the correct buttons
    if (theTable.countRows() < 1) {
      editBTN.setEnabled(false);
      deleteBTN.setEnabled(false);
      upBTN.setEnabled(false);
      downBTN.setEnabled(false);
    }

    handleUpDownEnableDisable(row);
  }


  /** Called if 'edit' is clicked with a selected row; self-explanatory. */
  private void editRow(int row) {
    ChatConfig config = new ChatConfig(theTable.getCellString(row, 0),
                                       theTable.getCellString(row, 1),
                                       theTable.getCellString(row, 2));

    // display the chat script dialog for editing the current line
    config = ChatDialog.display(super.script, super.server, config);

    // A cancelled dialog leaves the row untouched.
    if (!config.cancelled) {
      // fill in the rows
      theTable.setCellString(row, 0, config.timeout);
      theTable.setCellString(row, 1, config.command);
      theTable.setCellString(row, 2, config.argument);
      theTable.selectRow(row, true);
      handleUpDownEnableDisable(row);
    }
  }


  /** Called if 'new' is clicked. */
  private void newRow(int row) {
    // Note - table rows start at row 0

    // add rows if: 1) >=0 rows are selected or 2) none are selected
    // (ie, row 1st selected = 0 or =-1)
    // then add a row
    if (row < 0) {
      row = 0;
    }

    ChatConfig config = ChatDialog.display(super.script, super.server, null);
    // Cancelling adds no row.
    if (!config.cancelled) {
      // add and update the new row

      theTable.addRows(row, 1);
      theTable.setCellString(row, 0, config.timeout);
      theTable.setCellString(row, 1, config.command);
      theTable.setCellString(row, 2, config.argument);
      theTable.selectRow(row, true);
      handleUpDownEnableDisable(row);
    }  // end of if
  }

  
  /** Swaps two rows of the table. */
  private void swapRows(int row1, int row2) {
    // The 3 matches the column count the table was created with.
    for (int i = 0; i < 3; i++) {
      String saveValue = theTable.getCellString(row1, i);
      theTable.setCellString(row1, i, theTable.getCellString(row2, i));
      theTable.setCellString(row2, i, saveValue);
    }
  }
  

  /** Sets up the window for this page. */
  public void setupWindow() {
    super.window.leftButton.setEnabled(true);
    super.window.rightButton.setEnabled(true);
    super.window.validate();
  }

  /** No inputs need validating on this page. */
  public boolean validateInputs() {

    return true;
  }

  /** Stores the chat script lines and adds them to the summary. */
  public void generateConfiguration() {

    // setup the set actions for the elements of the chat script
    String pageName = getClass().getName();
    String cmd, str, tmo;
    server.addSummaryHeader(0, "Site Chat Script", pageName);
    for (int index = 0; index < theTable.countRows(); index++) {
      JMSHashtable ht = new JMSHashtable(3);
      tmo = theTable.getCellString(index, 0);
      cmd = theTable.getCellString(index, 1);
      str = theTable.getCellString(index, 2);
      ht.put("command", cmd);
      ht.put("string", str);
      ht.put("timeout", tmo);
      
      // build the line for the summary screen
      String line = new String();
      // 'fail' lines show no timeout, which matches the "N/A" shown in the table for them.
      if (!cmd.equalsIgnoreCase("fail")) {
        // only put timeouts on non-failure commands
        line += "timeout " + tmo + " ";
      }
      
      line += cmd + " " + str;

      // Each line is stored under "site.<site>.chat script.line.<n>" with n starting at 1, which
      // is the node setDefaults reads back.
      server.set("site." + getSiteName() + ".chat script.line." + (index+1), ht);
      int ref = server.addSummaryValue(1, "Chat Line " + (index+1), line, pageName);
      // The 1-based key ties the summary entry back to its table row.
      server.addSetAction(ref, theTable, String.valueOf(index + 1));
    }  // end of for
  }

  public void setDefaults() {
    JMSHashtable chat = null;
    try {
      // If the node is missing, NoSuchKeyNodeError skips setTableFromHash and leaves the table as
      // it was. A null value clears the table.
      Object o = server.get("site." + getSiteName() + ".chat script.line");
      if (o != null) {
        chat = (JMSHashtable) o;
      }
      setTableFromHash(chat);
    } catch (NoSuchKeyNodeError e) {
    }
  }

  private void setTableFromHash(JMSHashtable chatHash) {
    theTable.deleteAllRows();
    
    // if the hashtable doesn't exist, we're done
    if (chatHash == null) {
      return;
    }
    
    // the chat script exists, read it from the database
    String cmd, tmo, str;
    Hashtable line;
    try {
      // A gap in the keys stops the load and keeps the rows added so far. Keys "1", "2", "4" with
      // size 3 load two rows and then stop at "3".
      for (int i = 1; i <= chatHash.size(); i++) {
        line = (JMSHashtable) (chatHash.get(String.valueOf(i)));
        if (line == null) {
          throw new NoSuchKeyNodeError();
        }

        cmd = (String) line.get("command");
        tmo = (String) line.get("timeout");
        str = (String) line.get("string");
      
        // first add a row to the table
        theTable.addRows(1);
  
        // we have to change the visual display of this table row to 'N/A' if the
        // command is 'fail'
        if (cmd.equalsIgnoreCase("fail")) {
          tmo = NOT_APPLICABLE;
        }

        // the new row is at index i-1
        // just pass the value we got into all the relevant table cells
        theTable.setCellString(i - 1, 0, tmo);
        theTable.setCellString(i - 1, 1, cmd);
        theTable.setCellString(i - 1, 2, str);
      }  // end of for
    } catch (NoSuchKeyNodeError e) {
      Debug.printStackTrace(e);
    }
  }

  public String getDisplayName() {
    return "Chat Script Setup";
  }

  public Page nextPage() {
    return super.getPage("ISPIntPortPage");
  }

}
