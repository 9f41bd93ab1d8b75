package dorladex.dorladex;

/** Thrown when an image asked for by name cannot be had. */
public class NoSuchImageException extends Exception {
   public NoSuchImageException(String name) {
      super(name);
   }
}
