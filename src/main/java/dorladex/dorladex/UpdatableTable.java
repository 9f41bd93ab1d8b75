package dorladex.dorladex;

/**
 * <p>UpdatableTable models a table with fields which can be updated by an
 * independant process.  When threaded, this object calls its owner for an
 * update every sleeptime milliseconds.
 */

public class UpdatableTable
    extends Table
    implements Updatable, Runnable
{
    /**
     * Construct a table with the given dimensions.
     * @param cols the given number of columns
     * @param colWidths an array of column widths in screen pixels
     * @param colHeaders a string array of column headers
     * @param selectionPolicy whether and what kind of selection policy this table will have
     * @param owner the class responsible for table updates
     * @param threaded whether this is a threaded update object
     * @param sleeptime if threaded, the number of milliseconds between updates
     */
    public UpdatableTable(int cols, int colWidths[], String colHeaders[], int selectionPolicy, Updater owner, boolean threaded, long sleeptime)
    {
        // The superclass constructor must run first, and every field is set before the thread
        // starts, so run() sees owner and sleeptime.
        super(cols, colWidths, colHeaders, selectionPolicy);
        this.owner = owner;
        this.threaded = threaded;
        this.sleeptime = sleeptime;
        wantSuspend = false;
        if (threaded)
        {
            // The thread starts inside the constructor, so run() and the first update() may begin
            // before the constructor returns to the caller.
            me = new Thread(this);
            // Priority 4 is one below Thread.NORM_PRIORITY, so updates yield to normal-priority
            // work such as the UI.
            me.setPriority(4);
            me.start();
        }
    }

    /* 
     * Inherits description.
     */

    public void update()
    {
        owner.updateMe(this);
    }

    /*
     * Run method for the Runnable interface.  Updates the table every
     * sleeptime milliseconds, waiting while paused, until stopped.
     */

    public void run()
    {
        long t1 = System.currentTimeMillis();

        // The first update happens at once, so the table fills before any sleeptime wait.
        update(); // first time through

        // The loop ends only when stop() clears me; threaded is set only in the constructor.
        while (threaded && (me != null))
        {
            // sleep for a reasonable amount of time and then update the model
            try
            {
                Thread.sleep(sleeptime);
            }
            catch (Exception e)
            {
                // ignore anything, keep trucking
            }

            /*
             * The pause/resume methods touch wantSuspend, they sync on this object,
             * so check it here.  If we've been asked to suspend, wait() until resume()
             * comes and wakes the sucker.
             */ 

            synchronized (this)
            {
                // This is a loop rather than an if, so an interrupt or spurious wakeup rechecks
                // the flag and the thread stays parked until resume() clears it.
                while (wantSuspend == true)
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }

    
            /*
             * If it has been less than minDelay milliseconds since our
             * last update(), wait-n-see.
             */
    
            long t2 = System.currentTimeMillis();
            // This enforces at least minDelay (10 ms) since the end of the previous update, even
            // when sleeptime is 0.
            while ((t2-t1) < minDelay)
            {
                try
                {
                    Thread.sleep(t2-t1);
                }
                catch (Exception e)
                {
                    // keep truckin'
                }

                t2 = System.currentTimeMillis();
            }

            update();

            // t1 is taken after update() returns, so the gap is measured from the end of an
            // update, not its start.
            t1 = System.currentTimeMillis();
        }
    }

    /**
     * Enable thread for first time.
     */

    public void start()
    {
        if (me != null && me.getState() == Thread.State.NEW)
            me.start();
    }

    /**
     * Disable thread ever again.
     */

    @SuppressWarnings("deprecation")
    public void stop()
    {
        // me is cleared before resume(), so a paused thread wakes, does one more update(), and
        // then leaves the loop.
        me = null;
        resume();
    }

    /**
     * Suspend thread until notified.
     */

    public synchronized void pause()
    {
        // A pause takes effect only at the next check after the sleep; an update already running
        // completes.
        wantSuspend = true;
    }

    /** Let paused thread wake-up and continue. */

    public synchronized void resume()
    {
        wantSuspend = false;
        // run() is the only method of this class that waits on this object, so one notify() is
        // enough.
        notify();
    }

    //
    // Data.
    //

    private long minDelay = 10;              // shortest allowed interval between updates [ms]
    private Updater owner;                   // parent to notify when time to update
    private boolean wantSuspend;             // intend to suspend soon
    private long sleeptime;                  // interval between updates in [ms]
    private Thread me;                       // our run() thread object on a threaded updater
    private boolean threaded;                // true if updates run on our own thread
}
