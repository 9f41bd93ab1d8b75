package dorladex.lsw.toolbox;

/**

For deferring the loading of the contents of a component. Usually a component
is constructed first, then its parameters are set. Finally, when the
component has been set up to suit the need, initiate the component
to activate it.

 */

public interface DeferInitiable {

	/*
	 * call to let the component use the attributes (values, entries) and
	 * enable it.
	  */	

	public void initiate();	


	/*
	 * Call to check if the component is initiated.
	 */

	public boolean isInitiated();
}
