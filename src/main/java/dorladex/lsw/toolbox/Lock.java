/*
 * Gives a reentrant lock: the owning thread may take it again and again, and waiting threads are
 * woken only after as many freeLock calls as successful acquisitions.
 */
package dorladex.lsw.toolbox;

/**
 * Lock -- a reentrant lock using wait() and notifyAll().
 **/

public class Lock {
  public static final boolean FAIL = false;
  public static final boolean OK   = true;
  private Thread locker;
  private int count;

  public synchronized void getLock() {
    while (!tryToLock()) {
      try { wait(); }
      catch (Exception e) {}
    } 
  }
  public synchronized boolean tryToLock() {
    if (locker == null) {
      locker = Thread.currentThread();
      count = 1;
      return OK;
    }
    if (locker == Thread.currentThread()) {
      count++;
      return OK;
    }
    return FAIL;
  }
  public synchronized void freeLock() {
    // A call from a thread that does not hold the lock changes nothing.
    if ((locker == Thread.currentThread()) && 
      (--count == 0)) {
      locker = null;
      notifyAll();
    }
  }
};
