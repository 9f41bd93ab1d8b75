package dorladex.lsw.toolbox;

/**
 * Stopable -- an object that can be started and stopped.
 **/

public interface Stopable {
  /**
   * start() -- start the object ...
   **/
  void start();
  /**
   * stop() -- stop the object ...
   **/
  void stop();
};
