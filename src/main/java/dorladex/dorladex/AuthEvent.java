package dorladex.dorladex;

import java.util.EventObject;

/**
 * An event an Authentication reports to its Script through authEvent.
 */
public class AuthEvent extends EventObject {
   public AuthEvent(Object source) {
      super(source);
   }
}
