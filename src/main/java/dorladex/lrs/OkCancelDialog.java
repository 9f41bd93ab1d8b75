package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LauncherInterface;
import dorladex.dorladex.Script;

/**
 * A dialog closed by its OK or Cancel button; Cancel also answers the closing of the window.
 */
class OkCancelDialog extends JMDialog
{
   protected IconButton okButton, cancelButton;

   OkCancelDialog(Frame owner, String title, boolean modal, Script script, LauncherInterface app,
         boolean b1, boolean b2, int width, int height)
   {
      super(owner, title, modal, script, app, b1, b2, width, height);
   }

   /** Makes okButton and cancelButton and returns them in a centred row with the given gaps. */
   protected Panel okCancelRow(int hgap, int vgap)
   {
      try {
         okButton = createOkButton();
         cancelButton = createCancelButton();
         setCancelButton(cancelButton);
      }
      catch (Exception e) {
         Debug.printStackTrace(e);
      }
      Panel row = new Panel(new FlowLayout(FlowLayout.CENTER, hgap, vgap));
      row.add(okButton);
      row.add(cancelButton);
      return row;
   }
}
