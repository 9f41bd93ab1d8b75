/*
 * A progress bar fed an Integer through the Listener update call: a negative value hides the
 * percentage text and shows zero, while zero or more shows the percentage and that value.
 */
package dorladex.lsw.toolbox;

import java.awt.Dimension;

import mlsoft.mct.MlPanel;
import mlsoft.mct.MlProgress;
import mlsoft.mct.MlResources;

/**
 * A Progress Bar.
 **/
 
public class Progress extends MlProgress implements Listener {
  MlResources res = new MlResources();
  public Progress() { 
    super();
    res.add("showPercentage", false);
    ((MlPanel) this).setValues(res);
  }
  public final void update(Object o) {
    // A non-Integer argument fails at the cast, and the exception is ignored.
    try {
      int value = ((Integer)o).intValue();
      if (value < 0) {
        res.add("showPercentage", false);
        ((MlPanel) this).setValues(res);
        value = 0;
      } else {
        res.add("showPercentage", true);
        ((MlPanel) this).setValues(res);
      }
      setValue(value);
      updateDisplay();
    } catch (Exception e) {}
  }
  public Dimension preferredSize() {
  	return new Dimension(150, 20);
  }
  public Dimension minimumSize() {
  	return new Dimension(150, 20);
  }
};
