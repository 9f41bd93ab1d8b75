package dorladex.lsw.common;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Panel;
import java.util.Vector;

import dorladex.lsw.snmpwrapper.SnmpOperators;
import dorladex.lsw.toolbox.ActionClass;
import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.HelpText;
import dorladex.lsw.toolbox.Lock;
import dorladex.lsw.toolbox.Progress;
import dorladex.lsw.toolbox.RunAnAction;
import dorladex.lsw.toolbox.Status;

/**
 * Base class for a content area that shows one page at a time from members. The page number is the
 * position in members, and each member must be both a Component and DeferInitiable.
 */
public abstract class ContentPanel extends Panel implements ActionClass
{
	/** A Vector which holds all components of this page */
	public Vector members=new Vector();
	public MainPanel thePanel;
	public SnmpOperators theDevice;

	protected boolean noUpdateFlag;
	protected Lock pageLock=new Lock();
	protected static boolean DEBUG=false;
	/** Your Applet handler. */
	protected Applet theApplet;
	/** Help text display panel */
	protected static HelpText theHelp;
	/** Info status display panel */
	protected static Status theStatus;
	/** Page's string identifier */
	protected String[] pageNames;
	/**
	 * Indexed by page number in showPage, once per page switch.
	 */
	protected String[] helpStrings;
	/** Page currently displayed */
	protected int currentPage=-1;
	/** Control panel */
	protected ControlPanel theControl;
	protected Panel[] buttonPanels;
	/**
	 * -1 means no button panel is selected.
	 */
	protected int btnPanelIndex=-1;
	protected Button cancelButton=new Button("Cancel");
	protected RunAnAction newAction;
	protected Progress theProgress;

	/**
	 * Constructor.
	 */
	public ContentPanel(MainPanel panel)
	{
		thePanel=panel;
		theApplet=thePanel.theApplet;
		theStatus=thePanel.theStatus;
		theControl=thePanel.theControl;
		theProgress=thePanel.theProgress;
		// theHelp and theStatus are static, so every instance shares the pair from the most
		// recently built panel. The static display methods below need at least one ContentPanel to
		// have been constructed.
		theHelp=thePanel.theHelp;
	}

	public final void setNoUpdate(boolean flag)
	{
		noUpdateFlag=flag;
	}

	/**
	 * Enable or disable the control panel.
	 */
	public final void enableControl(boolean flag)
	{
		theControl.enable(flag);
	}

	/**
	 * Set the SNMP device to work with.
	 */
	public synchronized void setDevice(SnmpOperators device)
	{
		theDevice=device;
	}

	/**
	 * Adjust button disable/enable according to current array index.
	 */
	protected void adjustButtons(int index)
	{
	}

	/**
	 * Enable all button on then specified button panel.
	 *
	 * @param index the button panel to work with.
	 */
	protected void enableAllButtons(int index)
	{
		// With no button panels or a negative index, there is nothing to change.
		if (buttonPanels==null || index<0) return;

		synchronized(buttonPanels[index])
		{
			Component members[]=buttonPanels[index].getComponents();
			for(int i=0;i<members.length;i++)
			{
				members[i].enable(true);
			}

			// Cancel is always set to the opposite state from the other buttons. While an
			// operation runs, only Cancel is usable.
			cancelButton.enable(false);
		}
	}

	/**
	 * Disable all button on then specified button panel.
	 *
	 * @param index the button panel to work with.
	 */
	protected void disableAllButtons(int index)
	{
		if (buttonPanels==null || index<0) return;

		synchronized(buttonPanels[index])
		{
			Component members[]=buttonPanels[index].getComponents();
			for(int i=0;i<members.length;i++)
			{
				members[i].enable(false);
			}

			cancelButton.enable(true);
		}
	}

	/**
	 * Add a member to the panel if it is not already there.
	 */
	public void addMember(Object theMember)
	{
		// Adding a member already present (by equals) leaves the list and the page numbering
		// unchanged.
		if (!members.contains(theMember))
			members.addElement(theMember);
	}

	/**
	 * Do something with the given argument.
	 */
	public void anAction(Object theArg)
	{
	}

	public void start()
	{
	}

	public void stop()
	{
	}

	/**
	 * Display help message.
	 */
	public static final void displayHelp(String theMsg)
	{
		theHelp.displayString(theMsg);
	}

	/**
	 * Display info status : warning message.
	 */
	public static final void warnning(String theMsg)
	{
		theStatus.warnning(theMsg);
	}

	/**
	 * Display info status : error message.
	 */
	public static final void error(String theMsg)
	{
		theStatus.error(theMsg);
	}

	/**
	 * Display info status : waiting.
	 */
	public static final void waitting(String theMsg)
	{
		theStatus.waitting(theMsg);
	}

	/**
	 * Display info status : informative.
	 */
	public static final void info(String theMsg)
	{
		theStatus.info(theMsg);
	}

	/**
	 * Clear current status display.
	 */
	public static final void clear()
	{
		theStatus.clear();
	}

	/**
	 * Get the name of specified page.
	 */
	public final String getPageName(int index)
	{
		// An index outside the names, or no names at all, gives null.
		if (pageNames!=null && index>=0 && index < pageNames.length)
			return pageNames[index];
		else return null;
	}

	/**
	 * Display the nth component.
	 */
	public void showPage(int index)
   {
		// The help text is refreshed even when the requested page is already showing. Only then
		// does the method return early.
		if (helpStrings!=null)
			theHelp.displayString(helpStrings[index]);

		if (index==currentPage) return;

      try
      {
        	// The lock covers the remove and add swap, and finally releases it even if initiate()
        	// throws.
        	pageLock.getLock();
	      // currentPage is -1 before the first page is shown, so nothing is removed then.
	      if (currentPage >=0)
				remove((Component)members.elementAt(currentPage));
	      if (DEBUG) System.out.println(new StringBuffer("currentPage=").append(currentPage).append(", new page=").append(index).toString());
	      currentPage=index;
	      // Pages are built on first display. A RunAnAction is created only at that first
	      // initiation, not on later visits.
	      if (!((DeferInitiable)members.elementAt(currentPage)).isInitiated())
	      {
	         ((DeferInitiable)members.elementAt(currentPage)).initiate();
	         newAction=new RunAnAction(this, members.elementAt(currentPage));
	      }
	      add("Center", (Component)members.elementAt(currentPage));
	      adjustButtons(index);
      }
      finally
      {
			pageLock.freeLock();
      }
   }
}
