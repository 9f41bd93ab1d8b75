package dorladex.dorladex;

/**
 * An object refreshed by its Updater, on its own thread when threaded.
 */
public interface Updatable {
   public void update();

   public void start();

   public void stop();

   public void pause();

   public void resume();
}
