/*
 * Shows the serial port's counters in a two-column table that the table itself refreshes by
 * calling updateMe on this page. layoutPage must run first, because it creates the table that
 * displayed, undisplayed and aboutToExitStatistics resume, pause and stop. Each refresh sends one
 * query and puts four labelled values into four fixed rows.
 */
package dorladex.mss;

import java.awt.BorderLayout;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.UpdatableTable;
import dorladex.dorladex.Updater;
import dorladex.dorladex.server.GordianServer;

/**
 * Statistics: the serial port's counters ("show port counters"), read again every two seconds
 * while the page is shown.
 */
public final class StatsMainPage extends Page implements Updater
{
   /**
    * labels and rowNames are parallel: the value found after labels[i] fills the row named
    * rowNames[i], so both must keep the same order and length.
    */
   private static final String labels[] = {"Since Zeroed:", "Input:", "Output:", "Errors:"};
   private static final String rowNames[] = {"Seconds since zeroed", "Bytes received",
      "Bytes sent", "Errors"};
   UpdatableTable countersTable;

   public void layoutPage()
   {
      setLayout(new BorderLayout());
      add("North", new LinkLabel("Counters of the serial port of " + server.getServerName()
         + " (updated every two seconds):", 5, 5, 0));
      int widths[] = {24, 14};
      String headers[] = {"Counter", "Value"};
      countersTable = new UpdatableTable(2, widths, headers, 0, this, true, 2000);
      add("Center", countersTable);
   }

   /** Reads the counters into the table; on the table's own thread. */
   public synchronized void updateMe(Object source)
   {
      // the first call may come before the constructor has returned
      UpdatableTable t = (UpdatableTable)source;
      // The loop below reads values[0] to values[3], so both the server reply and the demo array
      // must hold at least four entries.
      String values[];
      try
      {
         values = ((GordianServer)server).GetTokenAfterTokens("show port counters", labels,
            new int[] {1, 1, 1, 1}, " \t\r\n");
      }
      catch (InDemoModeException e)
      {
         values = new String[] {"-", "-", "-", "-"};
      }
      // Rows are added only when missing, so the first call adds four rows (countRows 0 gives
      // addRows(4)) and every later call overwrites them in place.
      if (t.countRows() < rowNames.length)
         t.addRows(rowNames.length - t.countRows());
      for (int i = 0; i < rowNames.length; i++)
      {
         t.setCellString(i, 0, rowNames[i]);
         t.setCellString(i, 1, values[i]);
      }
   }

   public void displayed()
   {
      countersTable.resume();
   }

   public void undisplayed(boolean permanent)
   {
      // Pauses on every hide, whatever permanent is; only aboutToExitStatistics stops the table.
      countersTable.pause();
   }

   public void aboutToExitStatistics()
   {
      countersTable.stop();
   }

   public void resume()
   {
   }

   public String getDisplayName()
   {
      return null;
   }

   public boolean validateInputs()
   {
      return true;
   }

   public void generateConfiguration()
   {
   }

   public void setDefaults()
   {
   }
}
