package dorladex.dorladex;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test support: acting on windows that block the test thread (modal dialogs), bounded waits. */
public class Ui
{
   /** Runs act, on a thread of its own, on the first showing window of class c (waits up to 90 s). */
   public static Thread whenShown(Class c, Consumer<Window> act)
   {
      Thread t = new Thread(() -> {
         for (int i = 0; i < 1800; i++) {
            for (Window w : Window.getWindows())
               if (c.isInstance(w) && w.isShowing()) {
                  act.accept(w);
                  return;
               }
            pause(50);
         }
      });
      t.setDaemon(true);
      t.start();
      return t;
   }

   /** The first component of class c in p (a Button only with the given label, when not null). */
   public static <T extends Component> T find(Container p, Class<T> c, String label)
   {
      for (Component k : p.getComponents()) {
         if (c.isInstance(k) && (label == null || label.equals(((Button) k).getLabel())))
            return c.cast(k);
         if (k instanceof Container && find((Container) k, c, label) != null)
            return find((Container) k, c, label);
      }
      return null;
   }

   /**
    * The texts of the LinkLabels below c that, with c's window laid out at its own size, get less
    * than their minimum size or reach beyond a container's sides (so their text is cut).
    */
   public static Vector<String> squeezed(Component c)
   {
      Component w = c;
      while (!(w instanceof Window))
         w = w.getParent();
      w.validate();
      Vector<String> v = new Vector<String>();
      for (Object o : TestUnit.all(c, LinkLabel.class, new Vector())) {
         LinkLabel l = (LinkLabel) o;
         Rectangle r = new Rectangle(l.getSize());
         boolean cut = r.width < l.getMinimumSize().width || r.height < l.getMinimumSize().height;
         for (Component k = l; k != w; k = k.getParent()) {
            r.translate(k.getX(), k.getY());
            cut |= !new Rectangle(k.getParent().getSize()).contains(r);
         }
         if (cut)
            v.addElement(l.getText());
      }
      return v;
   }

   public static boolean waitFor(BooleanSupplier b, int seconds)
   {
      for (int i = 0; i < seconds * 20 && !b.getAsBoolean(); i++)
         pause(50);
      return b.getAsBoolean();
   }

   public static void disposeAll()
   {
      for (Window w : Window.getWindows())
         w.dispose();
   }

   static void pause(int ms)
   {
      try { Thread.sleep(ms); } catch (InterruptedException e) {}
   }
}
