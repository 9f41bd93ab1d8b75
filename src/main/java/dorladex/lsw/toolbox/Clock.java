/*
 * Shows the current local date and time in a read-only text field, refreshed by its own thread.
 * addNotify starts that thread and removeNotify stops it by clearing the shared timer field, which
 * the run loop checks on each pass.
 */
package dorladex.lsw.toolbox;

import java.awt.Font;
import java.awt.TextField;
import java.util.Date;

/**
 *
 * A digital clock
 *
 */


public final class Clock extends TextField implements Runnable {
	private String time;
	private Date date;
	private int hh, mm, ss;
	private volatile Thread timer;
	private int interval = 5000 ; /* 5 seconds update interval */

//--    #######        Constructor     ####
	public Clock() {
		setEditable(false);
		setFont(new Font("Helvetica", Font.BOLD, 12));
	}

	public void setInterval(int seconds) {
		// Converts seconds to the milliseconds Thread.sleep expects, e.g. 5 becomes 5000.
		interval = seconds * 1000;
	}
	
	public void run() {
		date = new Date();
		setText(date.toLocaleString());
		while (timer == Thread.currentThread()) {
				try {
					Thread.sleep(interval );
				} catch (InterruptedException e) { }
			date = new Date();
			setText(date.toLocaleString());
		}
		if (timer == Thread.currentThread()) timer = null;
	}

	public void addNotify() {
		super.addNotify();
		if (timer == null) {
			timer = new Thread( this );
			timer.start();
		}
	}

	public void removeNotify() {
		Thread t = timer;
		// Cleared before the interrupt so that the woken loop sees it no longer owns timer and
		// exits.
		timer = null;
		if (t != null) t.interrupt();
		super.removeNotify();
	}

}
