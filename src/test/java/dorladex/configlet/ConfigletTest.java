/*
 * Starts the launcher, opens its Options dialog with a real mouse click, closes the dialog, clicks
 * back on the launcher and presses F8, then checks that a frame titled Console appears. Robot
 * drives the screen, so the test needs a visible display.
 */
package dorladex.configlet;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import dorladex.dorladex.IconButton;
import dorladex.dorladex.TestUnit;
import dorladex.dorladex.Ui;

class ConfigletTest {
   @Test
   void functionKeysReachTheLauncherAfterAButtonClick() throws Exception {
      // Kept and restored in finally, so any change made to System.out while the launcher runs
      // does not carry into other tests.
      PrintStream out = System.out;
      Configlet.main(new String[] { "target/classes" });
      try {
         ConfigletFrame f = (ConfigletFrame)window(ConfigletFrame.class, null);
         assertTrue(Ui.waitFor(() -> f.isFocused(), 10));
         IconButton options = null;
         // Keeps the last IconButton labelled Options; if there is none, options stays null and
         // the click below fails.
         for (Object b : TestUnit.all(f, IconButton.class, new Vector())) {
            if ("Options".equals(((IconButton)b).getLabel())) {
               options = (IconButton)b;
            }
         }
         Robot r = new Robot();
         click(r, options, 5, 5);
         Window d = window(Dialog.class, null);
         // Disposed through the event queue, so the window is closed on the AWT thread.
         EventQueue.invokeLater(d::dispose);
         // back to the launcher: a click on its prompt line
         Ui.waitFor(() -> !d.isShowing(), 10);
         // Clicks 10 pixels in from the right edge and 5 pixels below the top inset, inside the
         // frame's content.
         click(r, f, f.getWidth() - 10, f.getInsets().top + 5);
         Ui.waitFor(() -> f.isFocused(), 10);
         r.keyPress(KeyEvent.VK_F8);
         r.keyRelease(KeyEvent.VK_F8);
         // window returns null when no showing Console frame appears within the wait.
         assertTrue(window(Frame.class, "Console") != null, "F8 opens the console");
      } finally {
         Ui.disposeAll();
         System.setOut(out);
      }
   }

   /**
    * x and y are offsets from the component's top-left corner on screen.
    */
   private static void click(Robot r, Component c, int x, int y) {
      Point p = c.getLocationOnScreen();
      r.mouseMove(p.x + x, p.y + y);
      r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
   }

   /** The first showing window of class c (a Frame with the title, when not null), waiting up to 10 s. */
   private static Window window(Class c, String title) {
      Window[] w = new Window[1];
      // Polls Window.getWindows until a match is found or the wait ends; the Frame cast runs only
      // when a title is given.
      Ui.waitFor(() -> {
         for (Window k : Window.getWindows()) {
            if (c.isInstance(k) && k.isShowing() && (title == null || title.equals(((Frame)k).getTitle()))) {
               w[0] = k;
            }
         }
         return w[0] != null;
      }, 10);
      return w[0];
   }
}
