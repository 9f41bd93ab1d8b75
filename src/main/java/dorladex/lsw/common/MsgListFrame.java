/*
 * Keeps SNMP trap messages in a window as two lists. The current list grows at the front as
 * messages arrive, and the history list receives messages that are pushed out of it or removed
 * from it. Each message is a pair of entries at the same index in a data vector and a mark vector,
 * where the mark is "X" once acknowledged and a space otherwise. dataList and markList alias
 * whichever pair is on show. The buttons act on that pair through the AWT list's selection
 * indexes, and display() rebuilds that list from the pair. When the frame is served from a web
 * page, the current list is loaded from and saved to a per-device file on the server.
 */
package dorladex.lsw.common;

import Snmp.SASClient;

import gjt.EtchedBorder;
import gjt.ThreeDBorder;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.TwoStateButton;

public class MsgListFrame extends Frame implements Refreshable{
    Button closeBtn, deleteBtn, deleteAllBtn, markBtn, unMarkBtn, delMarkBtn, historyBtn, unMarkAllBtn;
    /**
     * Each list holds at most this many entries. Past that, the oldest current entry moves to
     * history and the oldest history entry is dropped.
     */
    int max = 1500;
    List theList;
    /**
     * Parallel vectors: data and mark at the same index describe one message, so every insert and
     * every removal is applied to both.
     */
    Vector dataList, markList, curDataList, curMarkList, histDataList, histMarkList;
    /**
     * True while the history pair is on show.
     */
    boolean histFlag = false;
    int visibleRow = 15;
    Panel upperPanel, buttonPanel;
    ThreeDBorder border;
    TwoStateButton alarmButton;
    Applet theApplet;
    boolean useServer;
    String fileName;

    String legend;

    /**
     * Stand-alone run that fills the current list with 50 messages and shows the frame. With a
     * null alarm button, checkIfEmpty() returns without doing anything.
     */
    public static void main(String args[]) {
        MsgListFrame frame = new MsgListFrame("Snmp Trap", null);
        for(int i = 0; i < 50; i++) {
            frame.addMessage(""+new Date().toLocaleString()+"  Alarm              Test alarm "+(i+1)+", safe to ignore    1.2.16.2.2.1.23.1.1");
        }
        frame.show();
    }

    public MsgListFrame(String label, TwoStateButton alarm) {
        super(label);
        alarmButton = alarm;
        setBackground(Color.lightGray);
        setFont(new Font("Courier", Font.PLAIN, 12));
        theList = new List(visibleRow, true);
        theList.setBackground(Color.black);
        theList.setForeground(Color.red);
        theList.setFont(new Font("Courier", Font.PLAIN, 12));
        upperPanel = new Panel();
        border = new ThreeDBorder(upperPanel, 5);
        border.inset();
        upperPanel.setLayout(new BorderLayout());
        // The header's spacing depends on whether the runtime version string starts with "1.0".
        if(System.getProperty("java.version").startsWith("1.0")) legend = new String("Ack  Time               Type           Description                        Object                       ");
        else legend = new String("Ack   Time                   Type           Description                        Object                       ");
        Label l = (new Label(legend));
        l.setFont(new Font("Courier", Font.PLAIN, 12));
        upperPanel.add("North", l);
        upperPanel.add("Center", theList);
        add("Center", border);
        buttonPanel = new Panel();
        setButton();
        add("South", buttonPanel);
        curDataList = new Vector();
        curMarkList = new Vector();
        histDataList = new Vector();
        histMarkList = new Vector();
        // The current pair is on show at first.
        dataList = curDataList;
        markList = curMarkList;
        pack();
    }

    /**
     * Resets all four vectors and loads this device's saved messages from a file named after the
     * device with a ".data" suffix. Server use is assumed whenever a URL relative to the applet's
     * document base can be formed. With a null applet nothing is loaded.
     */
    void initDataList(Applet applet, SnmpOperators theDevice) {
        fileName = ""+theDevice.getName()+".data";
        theApplet = applet;
        curDataList = new Vector();
        curMarkList = new Vector();
        histDataList = new Vector();
        histMarkList = new Vector();
        useServer = false;
        if(theApplet != null) {
            try {
                URL url = new URL(theApplet.getDocumentBase(), "SASocketPort");
                useServer = true;
            } catch(MalformedURLException mex) {}
        }
        if(useServer) {
            try {
                URL url = new URL(theApplet.getDocumentBase(), "SASusers/"+fileName);
                Vector lines = new Vector();
                try {
                    // Saved messages are read one per line, newest first, and added from the last
                    // line up so the stored order is kept. Only the text is stored, so they come
                    // back unacknowledged. An I/O error stops loading and keeps the lines read so far.
                    DataInputStream istream = new DataInputStream(url.openStream());
                    try {
                        String mess;
                        while((mess = istream.readLine()) != null) {
                            lines.addElement(mess);
                        }
                    } finally {
                        istream.close();
                    }
                } catch(IOException ex) {}
                for(int i = lines.size()-1; i >= 0; i--)
                    addMessage((String)lines.elementAt(i));
            } catch(MalformedURLException mex) {}
        }
        // The vectors were replaced above, so the shown aliases are pointed at the new current
        // pair.
        dataList = curDataList;
        markList = curMarkList;
    }

    /**
     * Saves the current messages, newest first and one per line, through the server client, then
     * hides and disposes of the frame. Only message text is saved, not marks or history, and an
     * empty list writes nothing. Without server use it returns at once and the frame stays as it
     * is.
     */
    public void destroy() {
        if(!useServer) return;
        Enumeration dataEnum = curDataList.elements();
        StringBuffer buf = new StringBuffer();
        while(dataEnum.hasMoreElements())
            buf.append((String)(dataEnum.nextElement())+'\n');
        String str = buf.toString();
        if(str.length() > 0) {
            byte data[] = new byte[str.length()];
            // This deprecated form keeps only the low eight bits of each char.
            str.getBytes(0, str.length(), data, 0);
            try {
                SASClient client = new SASClient(theApplet, false);
                client.saveFile(fileName, data);
            } catch(Exception ex) {}
        }
        hide();
        dispose();
    }

    private void setButton() {
        Container leftPanel = new Panel();
        leftPanel.setLayout(new GridLayout(2,3));
        leftPanel.add(markBtn = new Button("Acknowlege"));
        leftPanel.add(unMarkBtn = new Button("UnAcknowlege"));
        leftPanel.add(unMarkAllBtn = new Button("UnAcknowlege All"));
        leftPanel.add(deleteBtn = new Button("Remove"));
        leftPanel.add(delMarkBtn = new Button("Remove Acknowleged"));
        leftPanel.add(deleteAllBtn = new Button("Remove All"));
        buttonPanel.add(new EtchedBorder(leftPanel, 3));
        Container rightPanel = new Panel();
        rightPanel.setLayout(new GridLayout(2,1));
        rightPanel.add(historyBtn = new Button("History"));
        rightPanel.add(closeBtn = new Button("Close"));
        buttonPanel.add(new EtchedBorder(rightPanel, 3));
    }

    /**
     * Takes a new message as obj0; only obj0 is read.
     */
    public void refresh(Object obj0, Object obj1){
        addMessage((String)obj0);
        this.validate();
    }

    /**
     * Puts the message at the front, unacknowledged. For example, if 1500 entries grow to 1501,
     * the entry at index 1500 (the oldest) moves to history with its mark and is removed here. The
     * shown list is rebuilt only while the current pair is on show.
     */
    public void addMessage(String message) {
        curDataList.insertElementAt(message, 0);
        curMarkList.insertElementAt(" ", 0);
        int size;
        if((size = curDataList.size()) > max) {
            moveToHistory((String)curMarkList.elementAt(size-1),
                          (String)curDataList.elementAt(size-1));
            curDataList.removeElementAt(curDataList.size()-1);
            curMarkList.removeElementAt(curMarkList.size()-1);
        }
        if(!histFlag) {
            dataList = curDataList;
            markList = curMarkList;
            display();
        }
        checkIfEmpty();
        theList.validate();
    }

    /**
     * History is newest first as well. Once it grows past max, its oldest entry is dropped for
     * good.
     */
    public void moveToHistory(String markItem, String dataItem) {
        histDataList.insertElementAt(dataItem, 0);
        histMarkList.insertElementAt(markItem, 0);
        int size;
        if((size = histDataList.size()) > max) {
            histDataList.removeElementAt(histDataList.size()-1);
            histMarkList.removeElementAt(histMarkList.size()-1);
        }
        if(histFlag) {
            display();
        }
    }

    /**
     * Marks each selected row "X" and rewrites its text in place. Selection indexes match vector
     * indexes because display() adds rows in vector order.
     */
    public void mark() {
        int indx[] = theList.getSelectedIndexes();
        int ll = indx.length;
        while(--ll >= 0) {
            markList.setElementAt("X", indx[ll]);
            theList.replaceItem(makeItem((String)markList.elementAt(indx[ll]),
                                         (String)dataList.elementAt(indx[ll])), indx[ll]);
        }
        this.validate();
    }

    /**
     * Works like mark() but sets the mark back to a space.
     */
    public void unmark() {
        int indx[] = theList.getSelectedIndexes();
        int ll = indx.length;
        while(--ll >= 0) {
            markList.setElementAt(" ", indx[ll]);
            theList.replaceItem(makeItem((String)markList.elementAt(indx[ll]),
                                         (String)dataList.elementAt(indx[ll])), indx[ll]);
        }
        this.validate();
    }

    /**
     * Removes selected rows from the last index down, so each removal leaves the lower indexes
     * still to be handled unshifted. For example, with rows 2 and 5 selected, row 5 goes first and
     * row 2 still names the same message. In the current view each removed message moves to
     * history in order; in the history view it is simply dropped.
     */
    public void  delete() {
        int indx[] = theList.getSelectedIndexes();
        int ll = indx.length;
        while(--ll >= 0) {
            if(!histFlag) {
                moveToHistory((String)markList.elementAt(indx[ll]),
                              (String)dataList.elementAt(indx[ll]));
            }
            dataList.removeElementAt(indx[ll]);
            markList.removeElementAt(indx[ll]);
            theList.delItem(indx[ll]);
        }
        checkIfEmpty();
        this.validate();
    }

    /**
     * Collects the indexes of acknowledged entries in ascending order, then removes them from the
     * highest down so the lower ones stay valid. In the current view each one moves to history
     * still marked.
     */
    public void deleteMarked() {
        Enumeration dataEnum, markEnum;
        Vector vv = new Vector();
        dataEnum = dataList.elements();
        markEnum = markList.elements();
        int index = 0;
        while(markEnum.hasMoreElements()) {
            String dataItem = (String)dataEnum.nextElement();
            if(((String)markEnum.nextElement()).equals("X")) {
                vv.addElement(new Integer(index));
            }
            index++;
        }
        int ll = vv.size();
        while(--ll >= 0) {
            int kk = ((Integer)vv.elementAt(ll)).intValue();
            if(!histFlag) {
                moveToHistory("X",
                              (String)dataList.elementAt(kk));
            }
            dataList.removeElementAt(kk);
            markList.removeElementAt(kk);
            theList.delItem(kk);
        }
        checkIfEmpty();
        this.validate();
    }

    public void unmarkAll() {
        Enumeration dataEnum, markEnum;
        dataEnum = dataList.elements();
        markEnum = markList.elements();
        int index = 0;
        while(dataEnum.hasMoreElements()) {
            String dataItem = (String)dataEnum.nextElement();
            if(((String)markEnum.nextElement()).equals("X")) {
                markList.setElementAt(" ", index);
                // Six spaces give the same text as makeItem(" ", dataItem).
                theList.replaceItem("      "+dataItem, index);
            }
            index++;
        }
        this.validate();
    }

    /**
     * Toggles the shown pair between current and history, labels the button with the other view's
     * name and rebuilds the list.
     */
    public void history() {
        if(!histFlag) {
            dataList = histDataList;
            markList = histMarkList;
            historyBtn.setLabel("Current");
            histFlag = true;
        } else {
            dataList = curDataList;
            markList = curMarkList;
            historyBtn.setLabel("History");
            histFlag = false;
        }
        display();
    }

    /**
     * In the current view, every message moves to history oldest first, so history stays newest
     * first, and the current pair is replaced by empty vectors. In the history view, history alone
     * is emptied.
     */
    public void deleteAll() {
        if(!histFlag) {
            Enumeration dataEnum =  dataList.elements();
            Enumeration markEnum =  markList.elements();
            for(int i = dataList.size()-1; i >= 0; i--)
                moveToHistory((String)markList.elementAt(i),
                              (String)dataList.elementAt(i));
            curDataList = new Vector();
            curMarkList = new Vector();
        } else {
            histDataList = new Vector();
            histMarkList = new Vector();
        }
        // The shown aliases are pointed at the emptied vectors of the view being shown.
        dataList = histFlag ? histDataList : curDataList;
        markList = histFlag ? histMarkList : curMarkList;
        theList.delItems(0, theList.countItems()-1);
        display();
        checkIfEmpty();
        this.validate();
    }

    /**
     * The alarm follows the current list only, whichever view is shown: it is unset when that list
     * is empty and set otherwise.
     */
    void checkIfEmpty() {
        if(alarmButton == null) return;
        if(curDataList.size() <= 0)
            alarmButton.unset();
        else
            alarmButton.set();
    }

    /**
     * Closing the window only hides it, so the messages are kept and the alarm button can show it
     * again. destroy() is what disposes of it.
     */
    public boolean handleEvent(Event e) {
        switch(e.id) {
            case Event.WINDOW_DESTROY:
                this.hide();
                return true;
        }
        return super.handleEvent(e);
    }

    /**
     * Close hides the frame the same way the window's close box does.
     */
    public boolean action(Event e, Object arg) {
        if (e.target == markBtn) {
            mark();
            return true;
        } else if (e.target == unMarkBtn) {
            unmark();
            return true;
        } else if (e.target == unMarkAllBtn) {
            unmarkAll();
            return true;
        } else if (e.target == deleteBtn) {
            delete();
            return true;
        } else if (e.target == delMarkBtn) {
            deleteMarked();
            return true;
        } else if (e.target == deleteAllBtn) {
            deleteAll();
            return true;
        } else if(e.target == historyBtn) {
            history();
            return true;
        } else if(e.target == closeBtn) {
            hide();
            return true;
        } else return super.action(e,arg);
    }

    /**
     * Puts five spaces between mark and message, matching the row text that display() builds.
     */
    private String makeItem(String ack, String do1) {
        return ""+ack+"     "+do1;
    }

    /**
     * Builds a fresh AWT list from the shown pair and puts it in place of the old one, so any
     * selection is lost. Synchronized, so two rebuilds never run at once on this frame.
     */
    public synchronized void display() {
        if(theList != null) {
            upperPanel.remove(theList);
        }
        theList = new List(visibleRow, true);
        theList.setBackground(Color.black);
        theList.setForeground(Color.red);
        theList.setFont(new Font("Courier", Font.PLAIN, 12));
        Enumeration dataEnum =  dataList.elements();
        Enumeration markEnum =  markList.elements();
        while(dataEnum.hasMoreElements()) {
            String markItem = (String)markEnum.nextElement();
            String dataItem = (String)dataEnum.nextElement();
            String theItem = ""+markItem+"     "+dataItem;
            theList.addItem(theItem);
        }
        upperPanel.add("Center", theList);
        upperPanel.validate();
        border.validate();
        this.validate();
    }
}
