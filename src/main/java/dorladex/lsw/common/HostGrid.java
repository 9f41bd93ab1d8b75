/*
 * Builds a four-column host table grid. The constructor attaches one help text per column, and
 * initiate lays the columns out, configures the grid and clears the status, returning early once
 * initFlag is set.
 */
package dorladex.lsw.common;

import java.awt.Color;
import java.awt.Label;

import dorladex.lsw.toolbox.ColRowDef;

// Host table grid

public final class HostGrid extends SnmpGrid
{
   static final String helpStr[] =
   {  "The number uniquely identifies this host.",
      "The name of the SNMP management station.",
      "The IP address of the SNMP management station.",
      "The community which the host belongs."
   };
   
   public HostGrid(ContentPanel theFrame, int rows)
   {
      super(theFrame, rows);

      helpString = helpStr;
   }

   public void initiate()
   {
      if(initFlag) return;

      ColRowDef[] cols = new ColRowDef[4];

      cols[0] =  new ColRowDef("Index", Label.CENTER, 6);
      cols[1] =  new ColRowDef("hostInfoName", Label.LEFT, 20);
      cols[2] =  new ColRowDef("hostInfoIPAddress", Label.LEFT, 20);
      cols[3] =  new ColRowDef("hostInfoCommunity", Label.LEFT, 20);

      for(int i = 0; i < cols.length; i++)
      {
         // Column 0 holds the index that identifies the host, so it stays read-only; the other
         // three can be edited.
         if(i != 0) cols[i].setEditable(true);
         cols[i].setBackground(Color.green.darker().darker());
         cols[i].setForeground(Color.white);
      }

      addColumnDef(cols);
      setQuickRow(nRows,Color.green.darker().darker(),Color.white);
      
      configureGrid();

      theStatus.clear();
      // Set only after configuration, so a repeat call returns at once.
      initFlag = true;
   }
  }
