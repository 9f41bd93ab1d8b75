/*
 * On mouse release, switches a TwoStateButton to its next image, repaints it, and calls
 * activateButton before the inherited release handling.
 */
package dorladex.lsw.toolbox;

import gjt.SpringyImageButtonController;

import java.awt.Event;

/**
 * this is controller for alternating two state buttons ...
 **/
 
public class TwoStateButtonController extends SpringyImageButtonController {
  public TwoStateButtonController(TwoStateButton tsb) { super(tsb); }
  public boolean mouseUp(Event e, int x, int y) {
    TwoStateButton sb = (TwoStateButton)getButton();
    sb.setImage(sb.nextImage());
    sb.repaint();
    activateButton(e);
    return super.mouseUp(e, x, y);
  }
};
