package dorladex.dorladex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Traces, filtered by category ("FLOW", "SERVER", "BOOTP", "SHELL", "IMAGE") and level 0..9: a
 * message is printed when its level is at most the category's level (0 by default).
 */
public final class Debug {
   /**
    * Output is captured for the console window (F8); without console it is not echoed.
    */
   public static void init(Applet a, boolean console) {
      ConsolePrintStream.install(console);
   }

   public static void report(String msg) {
      report("FLOW", 5, msg);
   }

   public static void report(String category, int level, String msg) {
      Integer l = (Integer)levels.get(category);
      if (level <= (l == null ? 0 : l.intValue())) {
         System.out.println(category + ": " + msg);
      }
   }

   public static void printStackTrace(Throwable t) {
      t.printStackTrace(System.out);
   }

   /**
    * Levels as "CAT=n,CAT=n", the form kept in the Preferences.
    */
   static void setLevels(String s) {
      StringTokenizer st = new StringTokenizer(s, ",=");
      while (st.countTokens() >= 2) {
         levels.put(st.nextToken(), Integer.valueOf(st.nextToken().trim()));
      }
   }

   static String getLevels() {
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < CATEGORIES.length; i++) {
         Integer l = (Integer)levels.get(CATEGORIES[i]);
         b.append((i > 0 ? "," : "") + CATEGORIES[i] + "=" + (l == null ? 0 : l.intValue()));
      }
      return b.toString();
   }

   /**
    * F5: one level choice per category; OK applies and stores them.
    */
   public static void userSetDebugLevelsDialog(Frame parent, Preferences prefs) {
      final Dialog d = new Dialog(parent, "Debug Levels", true);
      final Choice[] ch = new Choice[CATEGORIES.length];
      final boolean[] ok = new boolean[1];
      Panel p = new Panel(new GridLayout(CATEGORIES.length, 2, 5, 5));
      for (int i = 0; i < CATEGORIES.length; i++) {
         ch[i] = new Choice();
         for (int j = 0; j <= 9; j++) {
            ch[i].add(String.valueOf(j));
         }
         Integer l = (Integer)levels.get(CATEGORIES[i]);
         ch[i].select(l == null ? 0 : l.intValue());
         p.add(new Label(CATEGORIES[i]));
         p.add(ch[i]);
      }
      d.add("Center", p);
      d.add("South", buttons(d, ok));
      d.pack();
      d.setVisible(true);
      if (ok[0]) {
         for (int i = 0; i < CATEGORIES.length; i++) {
            levels.put(CATEGORIES[i], Integer.valueOf(ch[i].getSelectedIndex()));
         }
         if (prefs != null) {
            prefs.put("debug.levels", getLevels());
         }
      }
   }

   /**
    * OK and Cancel buttons that close the dialog d (as its close box does); ok[0] tells which was
    * pressed.
    */
   static Panel buttons(final Dialog d, final boolean[] ok) {
      Panel p = new Panel();
      final Button okB = new Button("OK");
      Button cancelB = new Button("Cancel");
      ActionListener l = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            ok[0] = e.getSource() == okB;
            d.dispose();
         }
      };
      d.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            d.dispose();
         }
      });
      okB.addActionListener(l);
      cancelB.addActionListener(l);
      p.add(cancelB);
      p.add(okB);
      return p;
   }

   private static final String[] CATEGORIES = { "FLOW", "SERVER", "BOOTP", "SHELL", "IMAGE" };
   private static Hashtable levels = new Hashtable();
}
