/*
 * IP security editor. setDefaults copies "ip.security" into a four-column table, one row per
 * address, and keeps the entries it read as the original. The buttons only change rows on the
 * page. generateConfiguration then marks for deletion every original address left with no row, and
 * sets every row as an entry of mask, incoming and outgoing values.
 */
package dorladex.mss;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.util.Enumeration;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

import mlsoft.mct.MlGridEvent;

/**
 * Edits the IP security table ("ip.security"): per address and mask, whether incoming and
 * outgoing TCP/IP connections are allowed. The table is edited on the page; generateConfiguration
 * deletes the entries no longer listed and sets the others.
 */
public final class MaintIPSecurityPage extends GBGridPage
{
   /**
    * Column 0 holds the address, column 1 the mask, and columns 2 and 3 the incoming and outgoing
    * values as "Enabled" or "Disabled".
    */
   Table secTable;
   IPAddressEntryField addressEF, maskEF;
   JMCheckbox incomingCB, outgoingCB;
   Button setButton, delButton;
   /**
    * The entries read by setDefaults, keyed by address; generateConfiguration compares the rows
    * against it to find removed addresses.
    */
   private JMSHashtable original;

   public void layoutPage()
   {
      int widths[] = {16, 16, 10, 10};
      String headers[] = {"Address", "Mask", "Incoming", "Outgoing"};
      secTable = new Table(4, widths, headers, 1);
      secTable.setVisibleRowCount(5);
      addressEF = new IPAddressEntryField();
      maskEF = new IPAddressEntryField();
      incomingCB = new JMCheckbox("Incoming allowed");
      outgoingCB = new JMCheckbox("Outgoing allowed");
      setButton = new Button("Add/Change Entry");
      delButton = new Button("Delete Entry");
      // Delete starts disabled and is enabled only while a row is selected.
      delButton.setEnabled(false);
      Panel entry = new Panel();
      entry.add(new LinkLabel("Address:", 0, 0, 0));
      entry.add(addressEF);
      entry.add(new LinkLabel("Mask:", 0, 0, 0));
      entry.add(maskEF);
      Panel flags = new Panel();
      flags.add(incomingCB);
      flags.add(outgoingCB);
      Panel buttons = new Panel();
      buttons.add(setButton);
      buttons.add(delButton);
      setToGrid(0, 0, 1, 1, new LinkLabel("The <IPSecurity|IP security> table below restricts TCP/IP connections to and from\n"
         + "the addresses that each entry's address and mask select.", 5, 5, 0));
      setToGrid(0, 1, 1, 1, secTable, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
      setToGrid(0, 2, 1, 1, entry);
      setToGrid(0, 3, 1, 1, flags);
      setToGrid(0, 4, 1, 1, buttons);
   }

   public void handleUserAction(Event e)
   {
      // Selecting a row copies its cells into the entry fields; each check box is ticked only for
      // "Enabled".
      if (e.target == secTable && e.id == MlGridEvent.SELECT_ROW)
      {
         int row = secTable.getSelectedRow();
         addressEF.setText(secTable.getCellString(row, 0));
         maskEF.setText(secTable.getCellString(row, 1));
         incomingCB.setState("Enabled".equals(secTable.getCellString(row, 2)));
         outgoingCB.setState("Enabled".equals(secTable.getCellString(row, 3)));
      }
      // Both selecting and deselecting check again whether any row is selected, which decides
      // whether Delete is enabled.
      if (e.target == secTable && (e.id == MlGridEvent.SELECT_ROW || e.id == MlGridEvent.DESELECT_ALL))
         delButton.setEnabled(secTable.getSelectedRow() >= 0);
   }

   public void buttonClicked(Object target, String arg)
   {
      if (target == setButton)
      {
         // The address is checked against the table node's own type and the mask against its
         // "mask" child. Either failure stops the add before the table changes.
         if (!server.getTypeSpec("ip.security").check(addressEF))
         {
            TypeSpec.DisplayErrorDialog(window, "IP address");
            addressEF.requestFocus();
            return;
         }
         if (!server.getTypeSpec("ip.security.mask").check(maskEF))
         {
            TypeSpec.DisplayErrorDialog(window, "mask");
            maskEF.requestFocus();
            return;
         }
         // read first: selecting the row fills the fields from it
         String values[] = {maskEF.getText(), incomingCB.getState() ? "Enabled" : "Disabled",
            outgoingCB.getState() ? "Enabled" : "Disabled"};
         // The address goes into column 0 in sorted position, and the returned row then gets the
         // mask and the two flags in columns 1 to 3.
         int row = secTable.insertRowSorted(0, addressEF.getText(), true, false);
         for (int i = 0; i < values.length; i++)
            secTable.setCellString(row, i + 1, values[i]);
      }
      else if (target == delButton && secTable.getSelectedRow() >= 0)
      {
         // Removes only the selected row. Delete stays disabled until another row is selected.
         secTable.deleteRows(secTable.getSelectedRow(), 1);
         delButton.setEnabled(false);
      }
   }

   public String getDisplayName()
   {
      return "IP Security";
   }

   public boolean validateInputs()
   {
      return true;
   }

   /**
    * Linear search of column 0; returns -1 when the address has no row.
    */
   private int findRow(String address)
   {
      for (int i = 0; i < secTable.countRows(); i++)
         if (address.equals(secTable.getCellString(i, 0)))
            return i;
      return -1;
   }

   public void generateConfiguration()
   {
      for (Enumeration e = original.keys(); e.hasMoreElements(); )
      {
         String address = (String)e.nextElement();
         // An original address with no row is deleted on the unit, for example an entry removed
         // with Delete Entry.
         if (findRow(address) < 0)
            server.markForDelete("ip.security.\"" + address + "\"");
      }
      String keys[] = {"mask", "incoming", "outgoing"};
      for (int i = 0; i < secTable.countRows(); i++)
      {
         JMSHashtable entry = new JMSHashtable(3);
         for (int k = 0; k < keys.length; k++)
            entry.put(keys[k], secTable.getCellString(i, k + 1));
         // Every row, changed or not, is set as a new three-value entry under its quoted address.
         server.set("ip.security.\"" + secTable.getCellString(i, 0) + "\"", entry);
      }
   }

   public void setDefaults()
   {
      original = (JMSHashtable)server.get("ip.security");
      // The table is emptied first so that repeated calls do not duplicate rows.
      secTable.deleteAllRows();
      for (Enumeration e = original.keys(); e.hasMoreElements(); )
      {
         String address = (String)e.nextElement();
         JMSHashtable entry = (JMSHashtable)original.get(address);
         int row = secTable.insertRowSorted(0, address, false, false);
         secTable.setCellString(row, 1, (String)entry.get("mask"));
         secTable.setCellString(row, 2, (String)entry.get("incoming"));
         secTable.setCellString(row, 3, (String)entry.get("outgoing"));
      }
      delButton.setEnabled(false);
   }
}
