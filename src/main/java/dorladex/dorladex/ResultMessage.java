package dorladex.dorladex;

/**
 * One line of a command's result. A listener that acts on it sets handled.
 */
public class ResultMessage {
   public ResultMessage(String result, boolean error) {
      this.result = result;
      this.error = error;
   }

   public String toString() {
      return (error ? "error: " : "") + result;
   }

   public boolean error;
   public boolean handled;
   public String result;
}
