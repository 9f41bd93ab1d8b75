/*
 * Pairs a ScrollerCanvas arrow button with a text field showing an integer. A click on the
 * button's upper half raises the value and a click on its lower half lowers it, adding factor or
 * multiplying by it according to type. The result is clamped to max or min and written back to the
 * field after each click.
 */
package dorladex.lsw.toolbox;

import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

/**
 * IntScroller Class -- an integer scroll bar.
 **/

public class IntScroller extends Panel {
  public static int PLUS      = 1;
  public static int MULTIPLY  = 2;
  TextField theField;
  ScrollerCanvas theBar;
  int value;
  int min, max = 100;
  int type = PLUS;
  int factor = 1;

  public IntScroller() { this(0, 0, 100, 6); }
  public IntScroller(int min, int max) { this(0, min, max, 6); }
  public IntScroller(int value) { this(value, 0, 100, 6); }
  public IntScroller(int value, int min, int max) { this(value, min, max, 6); }
  public IntScroller(int value, int min, int max, int n) {
    this.value = value; 
    this.min = min;
    this.max = max;
    theField = new TextField(n);
    theField.setText(String.valueOf(value));
    theBar = new ScrollerCanvas();
    add(theBar);
    add(theField);    
  }
  public void setType(int type, int factor) { 
    this.type = type;
    this.factor = factor;
  }
  public Insets Insets() {
    return new Insets(0, 0, 0, 0); 
  }
  public boolean mouseDown(Event evt, int x, int y) {
    if (evt.target == theBar) {
      // y is checked against half of the bar's height. With MULTIPLY and factor 2, 40 becomes 80
      // going up and 20 going down, and integer division turns 1 into 0 before min is applied.
      if (y <= size().height / 2) {
        if (type == MULTIPLY) value *= factor;
        else value += factor;
        if (value > max) value = max;
      } else {
        if (type == MULTIPLY) value /= factor;
        else value -= factor;
        if (value < min) value = min;
      }
      theField.setText(String.valueOf(value));
      return true;
    }
    return super.mouseDown(evt, x, y);
  }
};
