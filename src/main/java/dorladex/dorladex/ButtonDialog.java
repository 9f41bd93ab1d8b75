package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.util.StringTokenizer;

/** A modal message box with a row of buttons; it remembers the label of the button pressed. */
public class ButtonDialog extends JMDialog {
   ButtonDialog(Component parent, String title, String message, String[] buttons) {
      super(window(parent), title, true, null, 300, 150);
      setLayout(new BorderLayout(10, 10));
      Panel text = new Panel();
      setLines(text, message);
      add("Center", text);
      Panel south = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
      for (int i = 0; i < buttons.length; i++) south.add(new Button(buttons[i]));
      add("South", south);
      pack();
      setLocationRelativeTo(parent);
   }

   public void buttonClicked(Object target, String name) {
      result = name;
      close();
   }

   /** Shows the message with an OK button and waits until it is dismissed. */
   public static void Report(Component parent, String title, String message) {
      new ButtonDialog(parent, title, message, new String[] { "OK" }).setVisible(true);
   }

   /** Asks a question; returns "Yes", or "No" (also when the window is closed). */
   public static String YesNoDialog(Component parent, String title, String message, boolean b) {
      ButtonDialog d = new ButtonDialog(parent, title, message, new String[] { "Yes", "No" });
      d.setVisible(true);
      return d.result;
   }

   /** Fills p with one Label per line of text. */
   static void setLines(Panel p, String text) {
      p.removeAll();
      p.setLayout(new GridLayout(0, 1));
      StringTokenizer st = new StringTokenizer(text == null ? "" : text, "\n");
      while (st.hasMoreTokens()) p.add(new Label(st.nextToken()));
      p.validate();
   }

   private static Window window(Component c) {
      while (c != null && !(c instanceof Window)) c = c.getParent();
      return (Window)c;
   }

   private String result = "No";
}
