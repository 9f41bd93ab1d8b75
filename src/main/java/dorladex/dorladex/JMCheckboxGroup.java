package dorladex.dorladex;

import java.util.Vector;

/** At most one of its JMCheckboxes is on; all may be off. */
public class JMCheckboxGroup {
   public void setSelectedCheckbox(JMCheckbox c) {
      if (c != null) c.setState(true);
      else clearOthers(null);
   }

   void clearOthers(JMCheckbox c) {
      for (int i = 0; i < members.size(); i++)
         if (members.elementAt(i) != c) ((JMCheckbox)members.elementAt(i)).setState(false);
   }

   Vector members = new Vector();
}
