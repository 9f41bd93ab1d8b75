/*
 * Shows a bold, read-only line of text inside an inset 3D border; the first text is padded with
 * spaces, while text passed to setText is shown as given.
 */
package dorladex.lsw.toolbox;

import gjt.ThreeDBorder;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextField;

/**
 * TextBox class - a non-editable, bold text field.
 **/

public final class TextBox extends Panel {
 TextField theText;
  public TextBox(String text) {
    Panel tmp = new Panel();
  	theText = new TextField("   " + text + "    ");
		theText.setFont(new Font("TimesRoman", Font.BOLD, 14));
  	theText.setEditable(false);
    ThreeDBorder raisedBorder = new ThreeDBorder(theText, 2, 2);
    raisedBorder.inset();
    tmp.setLayout(new BorderLayout());
    tmp.add("Center", raisedBorder);
    setLayout(new BorderLayout());
    add("Center", tmp);
  }
  public void setText(String text) { 
  	theText.setText(text); 
  	repaint();
  }
};
