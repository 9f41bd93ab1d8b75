/*
 * Carries one command's result lines as a Vector of ResultMessages, which listeners such as
 * Script.authEvent walk through messages().
 */
package dorladex.dorladex;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The results of one command, as ResultMessages.
 */
public class ResultMessageEvent extends AuthEvent {
   public ResultMessageEvent(Object source, Vector messages) {
      super(source);
      this.messages = messages;
   }

   /**
    * Every call starts a new Enumeration over the same objects, so a handled flag set by one
    * listener is seen by later ones.
    */
   public Enumeration messages() {
      return messages.elements();
   }

   private Vector messages;
}
