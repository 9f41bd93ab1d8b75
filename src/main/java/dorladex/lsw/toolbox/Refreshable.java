package dorladex.lsw.toolbox;

/**
 * Refreshable -- an object that can be refreshed.
 **/

public interface Refreshable {
  /**
   * refresh(): refresh the object ...
   **/
  void refresh(Object obj1, Object obj2);
};
