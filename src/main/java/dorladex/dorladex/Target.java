package dorladex.dorladex;

/**
 * An opaque handle for one connection made by an Authentication.
 */
public class Target {
   public Target(String name) {
      this.name = name;
   }

   public String toString() {
      return "Target[" + name + "]";
   }

   protected String name;
}
