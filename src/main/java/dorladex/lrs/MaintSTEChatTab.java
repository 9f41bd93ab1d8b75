/*
 * Edits the current site's chat script as a three-column table of timeout, command and argument,
 * with one row per script line. setDefaults takes the site table the script holds under
 * "currSiteHash" and fills the table from its numbered "chat script.line" entries. The row buttons
 * then add, edit, delete and reorder rows, and their enabled state follows the selection events
 * handled in handleUserAction. Load and Save move whole scripts between disk and the table through
 * the server, using one shape for both: a "line" entry that holds lines keyed "1", "2" and so on.
 * generateConfiguration rewrites the site's line entries from the table, so setDefaults must have
 * run before it.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

import mlsoft.mct.MlGridEvent;

public final class MaintSTEChatTab extends MaintSTEAdvBaseTab
{
    /**
     * Site table from the script, set in setDefaults; generateConfiguration rewrites its chat
     * script lines in place.
     */
    private JMSHashtable siteInfo;
    private String siteName;
    private Table theTable;
    private Button addBTN, editBTN, deleteBTN, upBTN, downBTN;
    private Button loadBTN, saveBTN;

    public MaintSTEChatTab()
    {
    }

    public void layoutPage()
    {
    LinkLabel primaryPrompt, prompt;
    Panel eastPanel;
    int[] colWidths;
    String[] colHeaders;
    Panel center;
    Panel loadSavePanel;
    LinkLabel lsPrompt;

        primaryPrompt = new LinkLabel(
                new StringBuffer("Site ")
                    .append(getSiteName())
                    .append(" Chat Script Setup")
                    .toString(),
                5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        center = new Panel();
        center.setLayout(new BorderLayout());

        prompt = new LinkLabel("<ChatScript|Chat Scripts> are used to automate " +
                "the login sequence when connecting to a remote site.\n\n" +
                "Use the 'Add Row' button to add a new line to the chat script. " +
                "Use the 'Edit Row' button to\n" +
                "modify the selected row.  Use the 'Delete' button to remove the " + 
                "selected row from the chat script.\n" +
                "Use the 'Move Up' and 'Move Down' buttons to change the position " + 
                "of the selected row.",
                0, 4, 0);
      
        // The column order timeout, command, argument is the order that every cell index below
        // uses; the argument column is stored under the key "string".
        colWidths = new int[] { 10, 20, 40 };
        colHeaders = new String[] { "Timeout", "Command", "Argument" };
        theTable = new Table(3, colWidths, colHeaders, 1);
        theTable.setVisibleRows(5);

        addBTN = new Button("Add Row...");
        editBTN = new Button("Edit Row...");
        deleteBTN = new Button("Delete");
        upBTN = new Button("Move Up");
        downBTN = new Button("Move Down");
        loadBTN = new Button("Load...");
        saveBTN = new Button("Save...");
       
        // No row is selected yet, so only Add starts enabled; the other row buttons wait for a
        // SELECT_ROW event.
        upBTN.setEnabled(false);
        downBTN.setEnabled(false);
        addBTN.setEnabled(true);
        editBTN.setEnabled(false);
        deleteBTN.setEnabled(false);

        eastPanel = new Panel();
        eastPanel.setLayout(new GridLayout(0, 1));
        eastPanel.add(addBTN);
        eastPanel.add(editBTN);
        eastPanel.add(deleteBTN);
        eastPanel.add(upBTN);
        eastPanel.add(downBTN);

        loadSavePanel = new Panel();
        loadSavePanel.setLayout(new FlowLayout());
        lsPrompt = new LinkLabel("Use these buttons to load and save complete " +
                "chat scripts from/to disk:",
                5, 5, 0);
        loadSavePanel.add(lsPrompt);
        loadSavePanel.add(loadBTN);
        loadSavePanel.add(saveBTN);

        center.add("North", prompt);
        center.add("Center", theTable);
        center.add("East", eastPanel);
        center.add("South", loadSavePanel);

        setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);
        setToGrid(new Rectangle(0, 1, 5, 5), center,
                GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public void handleUserAction(Event evt)
    {
        // a table row was selected
        if (evt.id == MlGridEvent.SELECT_ROW)
        {
            editBTN.setEnabled(true);
            deleteBTN.setEnabled(true);
            // Move Up and Move Down depend on where the selected row sits, not just on whether a
            // row is selected.
            handleUpDownEnableDisable(theTable.getSelectedRow());
        }
        // the table selection was cleared
        else if (evt.id == MlGridEvent.DESELECT_ALL)
        {
            editBTN.setEnabled(false);
            deleteBTN.setEnabled(false);
            upBTN.setEnabled(false);
            downBTN.setEnabled(false);
        }
    }

    public void buttonClicked(Object target, String name)
    {
    // The selection is read once, before the dispatch; newRow treats a negative value as no
    // selection.
    int row = theTable.getSelectedRow(), row2;

        if (target == deleteBTN)
        {
            deleteRow(row);
        }
        else if (target == editBTN)
        {
            editRow(row);
        }
        else if (target == addBTN)
        {
            newRow(row);
        }
        else if (target == upBTN)
        {
            // Moving swaps cell contents with the neighbouring row and then moves the selection
            // along with them; for example, Move Up on row 3 swaps rows 3 and 2 and leaves row 2
            // selected and scrolled into view.
            row2 = row-1;
            swapRows(row, row2);
            theTable.selectRow(row2, true);
            theTable.scrollToRow(row2);
            handleUpDownEnableDisable(row2);
        }
        else if (target == downBTN)
        {
            row2 = row+1;
            swapRows(row, row2);
            theTable.selectRow(row2, true);
            theTable.scrollToRow(row2);
            handleUpDownEnableDisable(row2);
        }
        else if (target == loadBTN)
        {
            loadChatScript();
        }
        else if (target == saveBTN)
        {
            saveChatScript();
        }
    }

    private void loadChatScript()
    {
    FileDialog dilg;
    String dir, filename;
    File file;
    JMSHashtable hash;

        dilg = new FileDialog(window, "Load chat script:", FileDialog.LOAD);
        dilg.setVisible(true);

        filename = dilg.getFile();

        // getFile is null when the dialog is dismissed without a choice, and in that case nothing
        // happens.
        if (filename != null)
        {
            dir = dilg.getDirectory();
            // The path is built by plain concatenation of the directory and the file name returned
            // by the dialog.
            file = new File(dir+filename);

            if (file.exists())
            {
                try
                {
                    hash = server.loadFromDiskHash(file, "chat script");

                    // setTableFromHash clears the table first, so a loaded script replaces the
                    // current rows; a file with no "line" entry leaves the table empty.
                    if (hash != null)
                        setTableFromHash((JMSHashtable)hash.get("line"));
                }
                catch (FileNotFoundException fnfe)
                {
                    Debug.report("hugh! The file.exists check failed?");
                }
                catch (IOException ioe)
                {
                    // Read errors are only logged; the user gets no dialog for them.
                    Debug.printStackTrace(ioe);
                }
            }
            else
            {
                ButtonDialog.Report(window, "File Error",
                        new StringBuffer("File '")
                            .append(filename)
                            .append("' could not").append(" be read. Check to make sure\n")
                            .append("you typed in the correct ")
                            .append("filename and try again.").toString());
            }
        }
    }

    private void saveChatScript()
    {
    FileDialog dilg;
    File file;
    String filename, dir;
    JMSHashtable hash;

        dilg = new FileDialog(window,"Save chat script as...",FileDialog.SAVE);
        dilg.setVisible(true);

        filename = dilg.getFile();

        // Unlike loading, saving also treats an empty file name as no choice.
        if (filename != null && filename.length() > 0)
        {
            dir = dilg.getDirectory();
            file = new File(dir+filename);

            // The table is wrapped in the same "line" shape that loadChatScript unwraps.
            hash = buildHashForTable();

            try
            {
                // A failed save is reported to the user; success goes only to the debug log.
                if (!server.saveToDiskHash(file, hash, "chat script"))
                {
                    Debug.report("Failed to saved chat script!");
                    ButtonDialog.Report(window, "File Error",
                            "File '" + filename + "' could not be saved.");
                }
                else
                {
                    Debug.report("Successfully saved.");
                }
            }
            catch (Exception e)
            {
                Debug.printStackTrace(e);
                ButtonDialog.Report(window, "File Error",
                        "File '" + filename + "' could not be saved.");
            }
        }
    }

    private JMSHashtable buildHashForTable()
    {
    JMSHashtable hash, ht, res;
    String tmo, cmd, str;
    
        // Lines are keyed "1" to n in table order; for example, three rows give keys "1", "2" and
        // "3", each mapping to a three-entry table of command, string and timeout.
        hash = new JMSHashtable(theTable.countRows());

        for (int index=0; index<theTable.countRows(); index++)
        {
            ht = new JMSHashtable(3);

            tmo = theTable.getCellString(index, 0);
            cmd = theTable.getCellString(index, 1);
            str = theTable.getCellString(index, 2);

            ht.put("command", cmd);
            ht.put("string", str);
            ht.put("timeout", tmo);

            hash.put(String.valueOf(index+1), ht);
        }

        res = new JMSHashtable(1);
        res.put("line", hash);
        return res;
    }

    private void handleUpDownEnableDisable(int row)
    {
        // With 3 rows, row 0 enables only Down and row 2 enables only Up; row -1, which deleteRow
        // passes once the table is empty, turns both off.
        upBTN.setEnabled(row > 0);
        downBTN.setEnabled(row+1 < theTable.countRows());
    }

    private void deleteRow(int row)
    {
        // After a delete, the selection moves to the row that took the deleted one's place, or to
        // the new last row when the last row was removed; deleting row 2 of 3 leaves 2 rows and
        // selects row 1.
        theTable.deleteRows(row, 1);

        if (row >= theTable.countRows())
            row--;

        if (row >= 0)
            theTable.selectRow(row, true);

        // With no rows left, row has become -1, so nothing was reselected and all the row buttons
        // are turned off.
        if (theTable.countRows() < 1)
        {
            editBTN.setEnabled(false);
            deleteBTN.setEnabled(false);
            upBTN.setEnabled(false);
            downBTN.setEnabled(false);
        }

        handleUpDownEnableDisable(row);
    }

    private void editRow(int row)
    {
    ChatConfig config;

        // The dialog is prefilled with the row's current values, and the row changes only if the
        // dialog was not cancelled.
        config = new ChatConfig(theTable.getCellString(row, 0),
                theTable.getCellString(row, 1), theTable.getCellString(row,2));

        config = ChatDialog.display(script, server, config);

        if (!config.cancelled)
        {
            theTable.setCellString(row, 0, config.timeout);
            theTable.setCellString(row, 1, config.command);
            theTable.setCellString(row, 2, config.argument);
            theTable.selectRow(row, true);

            handleUpDownEnableDisable(row);
        }
    }

    private void newRow(int row)
    {
    ChatConfig config;

        // A negative selection becomes 0, so with no selection the new line is written at index 0;
        // otherwise it goes at the selected index.
        if (row < 0)
            row = 0;

        // A null config asks the dialog for a blank entry; the returned config's cancelled flag
        // decides whether a row is added.
        config = ChatDialog.display(script, server, null);

        if (!config.cancelled)
        {
            theTable.addRows(row, 1);
            theTable.setCellString(row, 0, config.timeout);
            theTable.setCellString(row, 1, config.command);
            theTable.setCellString(row, 2, config.argument);
            theTable.selectRow(row, true);

            handleUpDownEnableDisable(row);
        }
    }

    private void swapRows(int row1, int row2)
    {
    String saveValue;

        // Only cell strings are exchanged, one column at a time across all three columns; the
        // table rows themselves stay in place.
        for (int i=0; i<3; i++)
        {
            saveValue = theTable.getCellString(row1, i);
            theTable.setCellString(row1, i, theTable.getCellString(row2, i));
            theTable.setCellString(row2, i, saveValue);
        }
    }

    public String getDisplayName()
    {
        return "Site Chat Script";
    }

    public Page nextPage()
    {
        return super.getPage("ISPIntPortPage");
    }

    public void setupWindow()
    {
        // Both window navigation buttons are enabled for this tab, and then the window is
        // revalidated.
        window.leftButton.setEnabled(true);
        window.rightButton.setEnabled(true);
        window.validate();
    }

    public boolean validateInputs()
    {
        // No checks are made, so any table contents are accepted.
        return true;
    }

    public void generateConfiguration()
    {
    JMSHashtable baseHash, ht = null;
    String cmd, str, tmo;

        // The existing line table inside the site table is cleared and refilled in place, so stale
        // higher-numbered lines go as well: a script of 5 lines edited down to 3 rows ends with
        // keys "1" to "3" only.
        baseHash=(JMSHashtable)siteInfo.findInHash("chat script.line");

        Debug.report("Generate config for SiteMaintChatScript");

        baseHash.clear();

        for (int index=0; index<theTable.countRows(); index++)
        {
            ht = new JMSHashtable(3);

            tmo = theTable.getCellString(index, 0);
            cmd = theTable.getCellString(index, 1);
            str = theTable.getCellString(index, 2);

            ht.put("command", cmd);
            ht.put("string", str);
            ht.put("timeout", tmo);

            baseHash.put(String.valueOf(index+1), ht);
        }
    }

    public void setDefaults()
    {
    JMSHashtable chatHash;

        siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");

        // The numbered line table is read by its dotted path; if the result is null,
        // setTableFromHash returns with the table left empty.
        chatHash = (JMSHashtable)siteInfo.findInHash("chat script.line");

        setTableFromHash(chatHash);
    }

    private void setTableFromHash(JMSHashtable chatHash)
    {
    JMSHashtable line;
    String cmd, tmo, str;

        // Clearing first means a null or empty input leaves no rows.
        theTable.deleteAllRows();

        if (chatHash == null)
            return;

        try
        {
            // Lines are looked up as "1" to size(), so the keys must run without gaps from 1. With
            // keys "1", "2" and "4", the loop loads two rows, finds "3" missing and stops there,
            // keeping the rows it has already added.
            for (int i=1; i<= chatHash.size(); i++)
            {
                line = (JMSHashtable)chatHash.get(String.valueOf(i));

                if (line == null)
                    throw new NoSuchKeyNodeError();

                cmd = (String)line.get("command");
                tmo = (String)line.get("timeout");
                str = (String)line.get("string");

                // Each line is appended and then filled at index i-1, so key i becomes row i-1.
                theTable.addRows(1);
                theTable.setCellString(i-1, 0, tmo);
                theTable.setCellString(i-1, 1, cmd);
                theTable.setCellString(i-1, 2, str);
            }
        }
        catch (NoSuchKeyNodeError nske)
        {
            Debug.printStackTrace(nske);
        }
    }
}

/* end MaintSTEChatTab.java */
