/*
 * A one-line status display built on a Choice that holds up to nHistory recent messages, newest
 * first. Each of info, waitting, warnning and error sets the severity flag and adds a prefixed
 * message. setText stores it, and adjust rebuilds the Choice in a colour chosen by the flag, then
 * revalidates this panel and the parent, if one was given.
 */
package dorladex.lsw.toolbox;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Status class -- a simple status window ...
 **/
 
public final class Status extends Panel {
  public static final int INFO     = 1;
  public static final int WAIT     = 2;
  public static final int WARN     = 3;
  public static final int ERROR    = 4;
  protected int nHistory           = 10;
  protected int flag               = INFO;
  protected int count;
  protected Vector theList         = new Vector();
  protected Choice theChoice;
  protected Container theParent;
  public Status() {
    theChoice = new Choice();
    setLayout(new BorderLayout());
    add("Center", theChoice);
  }
  public Status(Container theParent) {
  	this.theParent = theParent;
  	theChoice = new Choice();
    setLayout(new BorderLayout());
    add("Center", theChoice);
  }
  protected synchronized void setText(String theStr) {
    // The blank entry that clear adds is removed when the next message arrives, so blanks do not
    // pile up at the top.
    if (theList.size() > 0 &&
      ((String)theList.elementAt(0)).equals(" "))
      theList.removeElementAt(0);
    theList.insertElementAt(theStr, 0);
    // Dropping one oldest item is enough to hold the list at nHistory, because each call adds
    // exactly one.
    if (theList.size() > nHistory)
      theList.removeElementAt(theList.size() - 1);
    adjust();
  }
  protected void adjust() {
    if (theList.size() == 0) return;
    // The Choice is replaced rather than edited, so the newest message at index 0 becomes the
    // shown item.
    remove(theChoice);
    theChoice = new Choice();
    switch (flag) {
      case INFO: theChoice.setForeground(Color.green.darker().darker()); break;
      case WAIT: theChoice.setForeground(Color.blue.brighter()); break;
      case WARN: theChoice.setForeground(Color.yellow.darker().darker()); break;
      case ERROR: theChoice.setForeground(Color.red.brighter()); break;
    }
    for (Enumeration en = theList.elements(); en.hasMoreElements();) {
      theChoice.addItem((String)en.nextElement());
    }
    add("Center", theChoice);
    validate();
    if (theParent != null) theParent.validate();
  }
  public final void clear() { setText(" "); }
  public final void info(String what) {
    flag = INFO;
    setText("Status:" + what);
  }
  public final void waitting(String what) {
    flag = WAIT;
    setText(what + ", please wait ...");
  }
  public final void warnning(String what) {
    flag = WARN;
    setText("WARNNING:" + what);
  }
  public final void error(String what) {
    flag = ERROR;
    setText("ERROR:" + what);
  }
  public boolean action(Event evt, Object who) {
  	// Picking an older message rebuilds the Choice, which snaps the display back to the newest
  	// message.
  	if (evt.target == theChoice)
  	  adjust();
    return super.action(evt, who);
  }
};
