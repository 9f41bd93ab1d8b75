package dorladex.dorladex;

/**
 * Thrown by device calls when the script runs without a unit (demo mode).
 */
public class InDemoModeException extends Exception {
   public InDemoModeException() {
      super("In demo mode");
   }
}
