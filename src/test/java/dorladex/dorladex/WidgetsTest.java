/*
 * Drives AWT widgets directly with synthetic events. A click on a link in a LinkLabel reaches the
 * window's linkClicked with the link's key. An IP address field refuses out-of-range text and
 * keystrokes. A ConditionalPanel enables its contents only while its switch is on. A Yes/No dialog
 * returns the label of the button pressed. Events are dispatched to the component itself, so no
 * mouse or keyboard is needed, although the link and dialog tests show real windows.
 */
package dorladex.dorladex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class WidgetsTest {
   @Test
   void linkClickReachesTheWindowWithItsKey() throws Exception {
      Vector keys = new Vector();
      // linkClicked is overridden to record each key the frame receives.
      JMFrame f = new JMFrame(null, null, "t", 300, 100) {
         public void linkClicked(Object target, String tag) { keys.addElement(tag); }
      };
      // The markup <key|text> shows the text as a link whose key is reported. Here "Serial Delay"
      // is shown, with the key SerialDelay.
      LinkLabel l = new LinkLabel("See <SerialDelay|Serial Delay> here", 0, 0, 0);
      f.add("Center", l);
      f.pack();
      f.setVisible(true);
      try {
         // invokeAndWait runs the painting and both clicks on the event thread and returns only
         // after them, so keys is complete when it is checked.
         EventQueue.invokeAndWait(() -> {
            l.paint(l.getGraphics());
            FontMetrics fm = l.getFontMetrics(l.getFont());
            int y = 8 + fm.getAscent() / 2;
            click(l, 9, y);                                      // "See": no link
            click(l, 8 + fm.stringWidth("See ") + 3, y);         // "Serial"
         });
         assertEquals("[SerialDelay]", keys.toString());
      } finally {
         f.dispose();
      }
   }

   /**
    * A press followed by a release at the same point makes one click.
    */
   private static void click(Component c, int x, int y) {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
   }

   @Test
   void ipAddressFieldRefusesBadAddresses() {
      IPAddressEntryField ef = new IPAddressEntryField();
      ef.setText("1.2.3.256");
      assertEquals("0.0.0.0", ef.getText());
      ef.setText("10.0.0.1");
      assertEquals("10.0.0.1", ef.getText());
      assertArrayEquals(new int[] { 10, 0, 0, 1 }, ef.getValues());
      ef.setText("1.2.3.25");
      ef.setCaretPosition(8);
      assertTrue(type(ef, '6').isConsumed());
      assertFalse(type(ef, '5').isConsumed());
   }

   /**
    * Returns the event so the test can see whether the field consumed it.
    */
   private static KeyEvent type(IPAddressEntryField c, char ch) {
      KeyEvent e = new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
      c.processKeyEvent(e);   // a typed key, as the focus manager hands it on
      return e;
   }

   @Test
   void conditionalPanelSwitchDisablesItsContents() {
      // Contents added to the panel start disabled while its switch is off.
      ConditionalPanel cp = new ConditionalPanel("Act as <ATSeed|seed router>");
      TextField tf = new TextField();
      cp.add(tf);
      assertFalse(tf.isEnabled());
      cp.setState(true);
      assertTrue(tf.isEnabled());
      // The switch checkbox sits inside the panel's first component, a JMCheckbox.
      Checkbox box = (Checkbox)((JMCheckbox)cp.getComponent(0)).getComponent(0);
      box.setState(false);   // the user unchecks the switch
      // setState fires no item event in AWT, so the event a user's click would send is dispatched
      // by hand.
      box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.DESELECTED));
      assertFalse(cp.getState());
      assertFalse(tf.isEnabled());
   }

   @Test
   void yesNoDialogReturnsTheYesButton() throws Exception {
      // The dialog blocks its caller, so it runs on a pool thread while this thread looks for it.
      CompletableFuture<String> answer = CompletableFuture.supplyAsync(
         () -> ButtonDialog.YesNoDialog(null, "Delete", "Delete the site?", false));
      Button yes = null;
      // Polls up to 100 times at 50 ms, about 5 s, for the showing dialog's Yes button.
      for (int i = 0; i < 100 && yes == null; i++) {
         Thread.sleep(50);
         for (Window w : Window.getWindows())
            if (w instanceof ButtonDialog && w.isShowing()) yes = find(w, "Yes");
      }
      Button b = yes;
      // The press is dispatched on the event thread. The future then completes with the button's
      // label.
      EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Yes")));
      assertEquals("Yes", answer.get(5, TimeUnit.SECONDS));
   }

   /**
    * A depth-first search for a button with the given label. Returns null when there is none.
    */
   private static Button find(Component c, String label) {
      if (c instanceof Button && ((Button)c).getLabel().equals(label)) return (Button)c;
      if (c instanceof java.awt.Container)
         for (Component k : ((java.awt.Container)c).getComponents()) {
            Button b = find(k, label);
            if (b != null) return b;
         }
      return null;
   }
}
