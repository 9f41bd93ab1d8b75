package dorladex.lsw.toolbox;

import gjt.ImageButton;

import java.awt.Image;

/**
 * A two state image button: images[0] when unset, images[1] when set. A click flips it through
 * TwoStateButtonController.
 **/

public class TwoStateButton extends ImageButton {
  private Image[] images;
  private int state;

  public TwoStateButton(Image[] images) {
    super(images[0]);
    this.images = images;
    new TwoStateButtonController(this);
  }
  public Image nextImage() {
    state = 1 - state;
    return images[state];
  }
  public void set() { select(1); }
  public void unset() { select(0); }
  private void select(int s) {
    state = s;
    setImage(images[s]);
    repaint();
  }
};
