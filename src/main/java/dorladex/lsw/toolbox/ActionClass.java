package dorladex.lsw.toolbox;

public interface ActionClass { /* if a class implement this interface, it will receive anAction() method*/
	/**
	 * Called with any object; this interface puts no type or null rule on it.
	 */
	public abstract void anAction( Object obj );
}
