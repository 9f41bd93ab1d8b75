/*
 * Sends every byte written to System.out through one OutputStream that echoes it and appends it,
 * decoded as text, to a shared buffer. The console window, once created, is filled from that
 * buffer and then gets each later append; the shared state is guarded by the class lock.
 */
package dorladex.dorladex;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Replaces System.out, keeping what is printed (the last 100000 characters) for the console
 * window that F8 opens, and echoing it to the real console when there is one.
 */
public class ConsolePrintStream extends PrintStream {
   private ConsolePrintStream(final PrintStream echo) {
      super(new OutputStream() {
         public void write(int b) {
            write(new byte[] { (byte)b }, 0, 1);
         }

         public void write(byte[] b, int off, int len) {
            if (echo != null) {
               echo.write(b, off, len);
            }
            append(new String(b, off, len));
         }
      }, true);
   }

   static void install(boolean echo) {
      // Guards against wrapping the stream twice; the echo target is the System.out in place
      // before the swap.
      if (!(System.out instanceof ConsolePrintStream)) {
         System.setOut(new ConsolePrintStream(echo ? System.out : null));
      }
   }

   private static synchronized void append(String s) {
      text.append(s);
      if (text.length() > 100000) {
         // Trims from the front: at 100050 characters the first 50 are deleted.
         text.delete(0, text.length() - 100000);
      }
      if (area != null) {
         area.append(s);
      }
   }

   static synchronized String getText() {
      return text.toString();
   }

   public static synchronized void showConsoleWindow() {
      if (window == null) {
         window = new Frame("Console");
         area = new TextArea(text.toString(), 25, 80);
         area.setEditable(false);
         window.add("Center", area);
         window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               // Only hides the window, so the same area keeps receiving text and is shown again
               // by the next call.
               window.setVisible(false);
            }
         });
         window.pack();
      }
      window.setVisible(true);
      window.toFront();
   }

   private static StringBuffer text = new StringBuffer();
   private static Frame window;
   private static TextArea area;
}
