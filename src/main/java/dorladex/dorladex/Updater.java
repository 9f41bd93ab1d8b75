package dorladex.dorladex;

/**
 * The owner of an Updatable, called back when it is time to update.
 */
public interface Updater {
   public void updateMe(Object source);

   public void resume();
}
