/*
 * Lays out mutually exclusive checkboxes in a grid, optionally framed by a labelled Box, and keeps
 * the chosen index in curSelection. User clicks update it through action, and setSelection changes
 * it from code.
 */
package dorladex.lsw.toolbox;

import gjt.Box;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * RadioBox -- a grouped radio box window ...
 **/

public class RadioBox extends Panel {
	Checkbox[] checkBox;

	CheckboxGroup boxGroup = new CheckboxGroup();
	Panel thePanel = new Panel();
  protected int curSelection;

  /**
   * These shorter forms pass name.length as rows and 0 as columns, so the boxes stack in one
   * column.
   */
  public RadioBox(String[] name) { 
    this(null, name, 0, name.length, 0); 
  }
  public RadioBox(String label, String[] name) { 
    this(label, name, 0, name.length, 0); 
  }
  public RadioBox(String[] name, int selection) { 
    this(null, name, selection, name.length, 0); 
  }
	public RadioBox(String label, String[] name, int selection) { 
    this(label, name, selection, name.length, 0); 
  }
	public RadioBox(String label, String[] name, int selection, int rows, int cols) {
		int n = name.length;
		checkBox = new Checkbox[n];
	  // A selection outside 0 to n-1 leaves every box unchecked, while curSelection still holds
	  // that out-of-range value.
	  curSelection = selection;
		thePanel.setLayout(new GridLayout(rows, cols));
		for (int i = 0; i < n; i++) {
  		if (i == selection) {
  			checkBox[i] = new Checkbox(name[i], boxGroup, true);
  			thePanel.add(checkBox[i]);
  		} else {
  			checkBox[i] = new Checkbox(name[i], boxGroup, false);
  			thePanel.add(checkBox[i]);
  		}
  	}
  	if (label != null) add(new Box(thePanel, label));
  	else               add(thePanel);
	}

  public boolean action(Event evt, Object who) {
	  for (int i = 0; i < checkBox.length; i++) {
   		if (evt.target == checkBox[i]) {
   		  curSelection = i;
   		  return true;
   		}
   	}
   	return super.action(evt, who);
  }
	
  public final void setSelection(int selection) {
    // Each box's state is set explicitly, so an out-of-range index clears all boxes and leaves
    // curSelection as it was.
    for (int i = 0; i < checkBox.length; i++) {
      if (i == selection) {
        checkBox[i].setState(true);
        curSelection = i;
      } else checkBox[i].setState(false);
    }
  }
  public final int getSelection() { return curSelection; }
	public static void main(String[] args) {
    String[] test = {"Selection A", "Selection B", "Selection C"};
	  RadioBox box = new RadioBox("Test", test, 0);
	  Frame f = new Frame();
	  f.add("Center", box);
	  f.pack();
	  f.show();
	}
};
