package dorladex.dorladex;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * Loads images by name from <base>[<dir>/]images/<name>.gif (or the same path on the class path)
 * and caches them. A name with no file gets a blank placeholder, so no screen fails for want of art.
 */
public class PictureManager {
   public PictureManager(String baseURL) {
      base = baseURL;
   }

   public Image getImage(String name) throws NoSuchImageException {
      return getImage(null, name);
   }

   public synchronized Image getImage(String dir, String name) throws NoSuchImageException {
      String path = (dir == null ? "" : dir + "/") + "images/" + name + ".gif";
      Image img = (Image)cache.get(path);
      if (img != null) return img;
      URL url = null;
      try {
         if (base != null) url = new URL(base + path);
         InputStream in = url.openStream();
         in.close();
      } catch (Exception e) {
         url = PictureManager.class.getResource("/dorladex/" + path);
      }
      if (url != null) img = Toolkit.getDefaultToolkit().getImage(url);
      else {
         Debug.report("IMAGE", 5, "no file for image " + path + ", using a blank one");
         img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
      }
      cache.put(path, img);
      return img;
   }

   private String base;
   private Hashtable cache = new Hashtable();
}
