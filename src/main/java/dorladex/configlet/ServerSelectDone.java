package dorladex.configlet;

/**
 * Told by ServerSelectDialog which unit the user picked, or that the user cancelled.
 */
public interface ServerSelectDone {
   public void serverSelected(
      ServerSelectDialog selectDialog,
      boolean cancelled,
      String name,
      String baseHelpLoc);
}
