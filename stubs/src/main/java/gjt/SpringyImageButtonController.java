// Stand-in for the Graphic Java Toolkit's gjt.SpringyImageButtonController (outside library, not
// available): a small working replacement written from its callers. A press arms the button and
// paints it inset; the release paints it raised and, when still armed and inside, activates it
// (an ACTION_EVENT from the button). Mouse events are never consumed, so they go on to the parent.
package gjt;

import java.awt.Event;

public class SpringyImageButtonController {
   private ImageButton button;
   private boolean armed;

   public SpringyImageButtonController(ImageButton button) {
      this.button = button;
      button.setController(this);
   }
   public ImageButton getButton() { return button; }
   public void activateButton(Event e) { button.deliverEvent(new Event(button, Event.ACTION_EVENT, null)); }
   public boolean mouseDown(Event e, int x, int y) {
      armed = true;
      button.paintInset();
      return false;
   }
   public boolean mouseDrag(Event e, int x, int y) {
      if (armed && button.isInside(x, y) == button.isRaised()) {
         if (button.isRaised()) button.paintInset(); else button.paintRaised();
      }
      return false;
   }
   public boolean mouseUp(Event e, int x, int y) {
      boolean fire = armed && button.isInside(x, y);
      armed = false;
      button.paintRaised();
      if (fire) activateButton(e);
      return false;
   }
}
