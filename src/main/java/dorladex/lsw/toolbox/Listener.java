package dorladex.lsw.toolbox;

/**
 * Listener -- gets notified of a running thread's progress ...
 **/

public interface Listener {
  /**
   * update() -- get an update from running thread ...
   **/
  void update(Object o);
};
