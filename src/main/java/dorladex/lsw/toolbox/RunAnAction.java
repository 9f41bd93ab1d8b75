package dorladex.lsw.toolbox;

/**
 * RunAnAction -- run ActionClass's anAction(Object) function.
 *
 * Usage: run ActionClass with given parameters, e.g.,
 *
 * 	void Function() {
 *   RunAnAction t = new RunAnAction(this, new Integer(100));
 *   if (someTestHappens()) t.stop();    
 * }
 *
 * 	public void anAction(Object obj) {
 *   Integer i = (Integer)obj;
 *      ...
 *  }
 **/

public class RunAnAction implements Runnable {ActionClass theTarget;Object theArg;private Thread t;public RunAnAction(ActionClass who, Object arg){theTarget=who;theArg=arg;t=new Thread(this);t.setPriority(Thread.NORM_PRIORITY-1);t.start();}public void run(){theTarget.anAction(theArg);}public void stop(){if(t!=null){try{t.stop();t.join();}catch(InterruptedException e){}catch(UnsupportedOperationException e){t.interrupt();}finally{t=null;}}}};
