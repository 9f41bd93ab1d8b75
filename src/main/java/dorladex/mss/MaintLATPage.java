/*
 * Edits the LAT settings in three fields: a circuit timer with units, a group list and an
 * identification text. setDefaults copies each "lat." node from the server into the fields that
 * layoutPage builds. validateInputs checks each field against the server's type spec for that
 * node, and generateConfiguration writes all three back under the same node names. The fields
 * exist only after layoutPage, so the other methods depend on it having run first.
 */
package dorladex.mss;

import java.awt.TextField;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.TypeSpec;

/**
 * Edits the LAT settings: circuit timer, groups and identification.
 */
public final class MaintLATPage extends GBRelativePage
{
   private DecWithUnitsEntryField circuitEF;
   private TextField groupsTF, identTF;

   public void layoutPage()
   {
      // The field gets width 3 and an empty units string, and is built from the type spec of the
      // same node that validateInputs later checks it against.
      circuitEF = new DecWithUnitsEntryField(server.getTypeSpec("lat.circuit timer"), 3, "");
      groupsTF = new TextField(20);
      identTF = new TextField(30);
      c.ipady = 2;
      addLeftPrompt("Enter the interval between LAT messages on a circuit\n"
         + "(<LATCircuit|circuit timer>):");
      addRightComponent(circuitEF);
      addLeftPrompt("Enter the LAT <LATGroups|groups> this server belongs to\n"
         + "(numbers and ranges, e.g. 0,3-5):");
      addRightComponent(groupsTF);
      addLeftPrompt("Enter the text shown to LAT users as this server's\n"
         + "<LATIdentification|identification>:");
      addRightComponent(identTF);
   }

   public String getDisplayName()
   {
      return "LAT";
   }

   public boolean validateInputs()
   {
      // Checks stop at the first failure: the dialog names that field and focus moves to it, so
      // each attempt reports one error.
      if (!server.getTypeSpec("lat.circuit timer").check(circuitEF))
      {
         TypeSpec.DisplayErrorDialog(window, "circuit timer");
         circuitEF.requestFocus();
         return false;
      }
      if (!server.getTypeSpec("lat.groups").check(groupsTF))
      {
         TypeSpec.DisplayErrorDialog(window, "group list");
         groupsTF.requestFocus();
         return false;
      }
      // a blank identification stays blank
      if (identTF.getText().length() > 0 && !server.getTypeSpec("lat.identification").check(identTF))
      {
         TypeSpec.DisplayErrorDialog(window, "identification");
         identTF.requestFocus();
         return false;
      }
      return true;
   }

   public void generateConfiguration()
   {
      // The identification is sent even when blank, as the empty text that validateInputs let
      // through without a type check.
      server.set("lat.circuit timer", circuitEF.getText());
      server.set("lat.groups", groupsTF.getText());
      server.set("lat.identification", identTF.getText());
   }

   public void setDefaults()
   {
      // Each server.get result is cast to String, so a non-String value for these nodes would
      // throw ClassCastException here.
      circuitEF.setText((String)server.get("lat.circuit timer"));
      groupsTF.setText((String)server.get("lat.groups"));
      identTF.setText((String)server.get("lat.identification"));
   }
}
