package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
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

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;

/********************************************************************************
 * A page to allow the user to edit, load and save the
 * chat script used to log in to the remote network.
 */

// Class LTLIntChatScriptPage //
public final class LTLIntChatScriptPage extends GBGridPage {

    /**
     * Shown in the timeout column for fail commands, which carry no timeout.
     */
    private static final String NOT_APPLICABLE = "N/A";
        /********************************************************************************
         * Instance Variables
         */
    private Table theTable;
    private Button addBTN;
    private Button editBTN;
    private Button deleteBTN;
    private Button upBTN;
    private Button downBTN;
    private Button loadBTN;
    private Button saveBTN;


    /********************************************************************************
     * lays out the widgets on the page and sets default
     * values for the widgets where neccessary.
     */

    public void layoutPage(){
        Panel center = new Panel();
        center.setLayout(new BorderLayout());
                        // create the widgets //
        LinkLabel prompt = new LinkLabel(
            "<ChatScript|Chat Scripts> automate the login sequence for connecting to the remote network.\n\n" +
            "Use the 'Add Row...' button to add a new line to the chat script. Use the 'Edit Row...'\n" +
            "button to modify the selected row.  Use the 'Delete' button to remove the selected row from\n" +
            "the chat script. Use the 'Move Up' and 'Move Down' buttons to change the position of the\n" +
            "selected row.",
            0, 4, 0
        );

        int[] colWidths = new int[3];
        colWidths[0] = 10;
        colWidths[1] = 20;
        colWidths[2] = 40;

        String[] colHeaders = new String[3];
        colHeaders[0] = "Timeout";
        colHeaders[1] = "Command";
        colHeaders[2] = "Argument";

        // Columns are timeout, command and argument. Every other method indexes them as 0, 1 and
        // 2.
        theTable = new Table(3, colWidths, colHeaders, 1);
        ((MlGrid) theTable).setVisibleRows(4);

        addBTN = new Button("Add Row...");
        editBTN = new Button("Edit Row...");
        deleteBTN = new Button("Delete");
        upBTN = new Button("Move Up");
        downBTN = new Button("Move Down");
        loadBTN = new Button("Load...");
        saveBTN = new Button("Save...");

        // set the initial button states.
        upBTN.setEnabled(false);
        downBTN.setEnabled(false);
        addBTN.setEnabled(true);
        editBTN.setEnabled(false);
        deleteBTN.setEnabled(false);

        Panel eastPanel = new Panel();
        eastPanel.setLayout(new GridLayout(0, 1));

        eastPanel.add(addBTN);
        eastPanel.add(editBTN);
        eastPanel.add(deleteBTN);
        eastPanel.add(upBTN);
        eastPanel.add(downBTN);

        Panel loadSavePanel = new Panel();
        loadSavePanel.setLayout(new FlowLayout());
        LinkLabel lsPrompt = new LinkLabel("Use these buttons to load and save complete chat scripts from/to disk:",
            5, 5, 0
        );

        loadSavePanel.add(lsPrompt);
        loadSavePanel.add(loadBTN);
        loadSavePanel.add(saveBTN);

        // add the widgets
        center.add("North", prompt);
        center.add("Center", theTable);
        center.add("East", eastPanel);
        center.add("South", loadSavePanel);

        setToGrid(new Rectangle(0, 0, 5, 5), center, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    private String getSiteName(){
        return server.getItemFromDatabase("LTLIntSiteName");
    }

    /********************************************************************************
     * handleUserAction channels mouse-click and keyboard
     * events into nice neat button events.
     */

    public void handleUserAction(Event evt) {
        // The first event id enables the row buttons for the selected row. The second disables all
        // row buttons.
        if(evt.id == MlGridEvent.SELECT_ROW){
            editBTN.setEnabled(true);
            deleteBTN.setEnabled(true);
            handleUpDownEnableDisable(theTable.getSelectedRow());
        }else if(evt.id == MlGridEvent.DESELECT_ALL){
            editBTN.setEnabled(false);
            deleteBTN.setEnabled(false);
            upBTN.setEnabled(false);
            downBTN.setEnabled(false);
        }
    }

    /********************************************************************************
     * handles button events on the page.
     */

    public void buttonClicked(Object target, String name){
        int row = theTable.getSelectedRow();
        if(target == deleteBTN){
            deleteRow(row);
        }else if(target == editBTN){
            editRow(row);
        }else if(target == addBTN){
            newRow(row);
        }else if(target == upBTN){
            // The index stays in range only because handleUpDownEnableDisable disables Move Up on
            // the first row and Move Down on the last.
            int row2 = row-1;
            swapRows(row, row2);
            // we want the row we just moved to be selected.
            theTable.selectRow(row2, true);
            theTable.scrollToRow(row2);
            handleUpDownEnableDisable(row2);
        }else if(target == downBTN){
            int row2 = row+1;
            swapRows(row, row2);
            // we want the row we just moved to be selected.
            theTable.selectRow(row2, true);
            theTable.scrollToRow(row2);
            handleUpDownEnableDisable(row2);
        }else if(target == loadBTN){
            loadChatScript();
        }else if(target == saveBTN){
            saveChatScript();
        }
    }

    /********************************************************************************
     * loadChatScript() allows the user to load a chat
     * script from disk.
     */

    private void loadChatScript(){
        FileDialog dialog = new FileDialog(
            window, "Load chat script:", FileDialog.LOAD
        );
        dialog.setVisible(true);
        String filename = dialog.getFile();
        if(filename != null){
            String dir = dialog.getDirectory();
            File file = new File(dir + filename);
            if(file.exists()){
                try {
                    // The file must hold a "line" node shaped as buildHashForTable writes it.
                    JMSHashtable hash = server.loadFromDiskHash(file, "chat script");
                    if(hash != null){
                        setTableFromHash((JMSHashtable)hash.get("line"));
                    }
                } catch(FileNotFoundException e){
                    // This is reached only if the file disappears between the exists check and the
                    // load.
                    Debug.report("hugh! The file.exists check failed?");
                } catch(IOException e){
                    Debug.printStackTrace(e);
                }
            } else {
                ButtonDialog.Report(
                    window, "File Error",
                    "File '" + filename + "' could not be read. Check to make sure\n" +
                    "you typed in the correct filename and try again."
                );
            }
        }
    }

    private void saveChatScript(){
        FileDialog dialog = new FileDialog(
            window, "Save chat script as...", FileDialog.SAVE
        );
        dialog.setVisible(true);
        String filename = dialog.getFile();
        // An empty name is treated the same as a cancelled dialog.
        if((filename != null) && (filename.length() > 0)){
            String dir = dialog.getDirectory();
            File file = new File(dir + filename);
            // we've got a file, time to build a hash.
            JMSHashtable hash = buildHashForTable();
            try {
                if(!server.saveToDiskHash(file, hash, "chat script")){
                    Debug.report("Failed to saved chat script!");
                    ButtonDialog.Report(window, "File Error",
                        "File '" + filename + "' could not be saved.");
                } else {
                    Debug.report("Successfully saved.");
                }
            } catch(Exception e){
                Debug.printStackTrace(e);
                ButtonDialog.Report(window, "File Error",
                    "File '" + filename + "' could not be saved.");
            }
        }
    }

    private JMSHashtable buildHashForTable(){
        // Rows are keyed "1".."n", one-based, under a single "line" node, the shape
        // setTableFromHash reads back. Two rows give {"line": {"1": {...}, "2": {...}}}.
        JMSHashtable lines = new JMSHashtable(theTable.countRows());
        for(int index=0;index<theTable.countRows();index++){
            JMSHashtable entry = new JMSHashtable(3);
            String timeout = theTable.getCellString(index, 0);
            String command = theTable.getCellString(index, 1);
            String argument = theTable.getCellString(index, 2);
            entry.put("command", command);
            // The argument column is stored under "string", not "argument". Loading and
            // generateConfiguration use the same key.
            entry.put("string", argument);
            entry.put("timeout", timeout);
            lines.put(String.valueOf(index+1), entry);
        }
        JMSHashtable root = new JMSHashtable(1);
        root.put("line", lines);
        return root;
    }

    /**
     * Move Up is enabled unless the first row is selected, and Move Down unless the last is. With
     * 3 rows and row 2 selected, up is on and down is off, since 2+1 < 3 is false.
     */
    private void handleUpDownEnableDisable(int row){
        upBTN.setEnabled(row > 0);
        downBTN.setEnabled(row+1 < theTable.countRows());
    }

    /********************************************************************************
     * deleteRow() removes the currently selected row from
     * the chat script table.
     */

    private void deleteRow(int row) {
        // After deleting the last row, the selection moves to the new last row. Deleting row 2 of
        // 3 leaves 2 rows, so row becomes 1. Deleting the only row makes row -1, and nothing is
        // selected.
        theTable.deleteRows(row, 1);
        // now reselect a row.
        if(row >= theTable.countRows()){
            row--;
        }
        if(row >= 0){
            theTable.selectRow(row, true);
        }
        if(theTable.countRows() < 1){
            editBTN.setEnabled(false);
            deleteBTN.setEnabled(false);
            upBTN.setEnabled(false);
            downBTN.setEnabled(false);
        }
        // With row -1 on an empty table, both checks fail, so Move Up and Move Down stay disabled.
        handleUpDownEnableDisable(row);
    }

    /********************************************************************************
     * editRow() gets the currently selected row and allows
     * the user to view and modify the contents of the row.
     * NOTE: this routine uses ChatDialog to do its job.
     */

    private void editRow(int row) {
        ChatConfig config = new ChatConfig(
               theTable.getCellString(row, 0),     // timeout
               theTable.getCellString(row, 1),     // command
               theTable.getCellString(row, 2)      // argument
        );
        // A cancelled dialog leaves the row's cells as they were.
        config = ChatDialog.display(
            script, server, config
        );
        if(!config.cancelled){
            theTable.setCellString(row, 0, config.timeout);
            theTable.setCellString(row, 1, config.command);
            theTable.setCellString(row, 2, config.argument);
            theTable.selectRow(row, true);
            handleUpDownEnableDisable(row);
        }
    }

    /********************************************************************************
     * newRow() adds a new row to the chat script table,
     * and allows the user to enter values for the various
     * fields in that row.
     * NOTE: this routine uses ChatDialog to do its job.
     */

    private void newRow(int row) {
        // A negative row, with nothing selected, inserts the new line at the top.
        if(row < 0){
            row = 0;  // default to the beginning of the table.
        }
        ChatConfig config = ChatDialog.display(
            script, server, null
        );
        if(!config.cancelled){
            // The table changes only after the dialog returns without cancelling, so a cancel
            // leaves it untouched.
            theTable.addRows(row, 1);
            theTable.setCellString(row, 0, config.timeout);
            theTable.setCellString(row, 1, config.command);
            theTable.setCellString(row, 2, config.argument);
            theTable.selectRow(row, true);
            handleUpDownEnableDisable(row);
        }
    }

    /**
     * Both rows must exist; all three columns are exchanged cell by cell.
     */
    private void swapRows(int row1, int row2) {
        for(int i=0;i<3;i++){
            String saveValue = theTable.getCellString(row1, i);
            theTable.setCellString(row1, i, theTable.getCellString(row2, i));
            theTable.setCellString(row2, i, saveValue);
        }
    }

    /********************************************************************************
     * sets the page state to indicate to the window an
     * appropriate state to enable the following buttons:
     *               <left button> (back button)
     *               <right button> next button
     */

    public void setupWindow(){
        window.leftButton.setEnabled(true);
        window.rightButton.setEnabled(true);
        ((Container) window).validate();
    }

    /********************************************************************************
     * verifies that the user entered values for the widgets
     * on the page are valid values.
     */

    public boolean validateInputs(){
        return true;
    }

    /********************************************************************************
     * saves all the configuration values for this page.
     * NOTE: this routine adds a set action for every
     * chat script line.
     */

    public void generateConfiguration(){
        String pageName = getClass().getName();
        server.addSummaryHeader(0,
                "Site Chat Script", pageName);

        // now add the individual rows for the script commands
        for(int index=0;index<theTable.countRows();index++){
            JMSHashtable entry = new JMSHashtable(3);
            String timeout = theTable.getCellString(index, 0);
            String command = theTable.getCellString(index, 1);
            String argument = theTable.getCellString(index, 2);
            entry.put("command", command);
            entry.put("string", argument);
            entry.put("timeout", timeout);
            String line = new String();
            // Fail lines leave out the timeout in the summary. Timeout "30", command "expect" and
            // argument "login:" give "timeout 30 expect login:".
            if(!command.equalsIgnoreCase("fail")){
                line = line + "timeout " + timeout + " ";
            }
            line = line + command + " " + argument;
            // Keys are one-based, matching the ".chat script.line" node that setDefaults reads
            // back.
            server.set("site." + getSiteName() + ".chat script.line." + (index + 1), entry);
            int ref = server.addSummaryValue(
                1,
                "Chat Line " + (index + 1), line, pageName
            );
            // This links the summary line to the table row with the same one-based key.
            server.addSetAction(ref, theTable, String.valueOf(index+1));
        }
    }

    public void setDefaults(){
        // in case the user is changing pages we need
        // to place the defaults from the database
        // (if any) into the table.
        try {
            // If the site has no stored script, NoSuchKeyNodeError skips the reload.
            JMSHashtable chatHash = (JMSHashtable)
                server.get("site." + getSiteName() + ".chat script.line");
            setTableFromHash(chatHash);
        } catch(NoSuchKeyNodeError e){
            // no chat script stored for this site; leave the table as it is.
        }
    }

    private void setTableFromHash(JMSHashtable chatHash){
        // The table is cleared before the null check, so a null hash leaves it empty.
        theTable.deleteAllRows();
        if(chatHash == null){
            return;
        }
        try {
            // Keys must run 1..size with no gap. With keys "1", "2" and "4" the size is 3, so "3"
            // is missing: the loop throws and stops, leaving only the first two rows loaded.
            for(int i=1;i<=chatHash.size();i++){
                JMSHashtable line = (JMSHashtable) chatHash.get(String.valueOf(i));
                if(line == null){
                    throw new NoSuchKeyNodeError();
                }
                String command = (String)line.get("command");
                String timeout = (String)line.get("timeout");
                String argument = (String)line.get("string");
                theTable.addRows(1);
                // Fail lines show N/A for the timeout, whatever value was stored.
                if(command.equalsIgnoreCase("fail")){
                    timeout = NOT_APPLICABLE;
                }
                // Cells are written at i-1 because the table was emptied first, so key "1" lands
                // in row 0.
                theTable.setCellString(i-1, 0, timeout);
                theTable.setCellString(i-1, 1, command);
                theTable.setCellString(i-1, 2, argument);
            }
        } catch(NoSuchKeyNodeError e){
            Debug.printStackTrace(e);
        }
    }

    public String getDisplayName(){
        return "Chat Script Setup";
    }

    /********************************************************************************
     * returns the next Page instance in the sequence of pages
     * for this script.
     */

    public Page nextPage(){
            return super.getPage("LTLIntPortsPage");
    }

}  // end of Page Class //
