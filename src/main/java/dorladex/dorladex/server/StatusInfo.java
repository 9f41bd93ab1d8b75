package dorladex.dorladex.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.StatusDialog;

/**
 * Progress and cancel of a send: counts the items sent out of total, and asks the status dialog
 * (may be null) whether the user cancelled.
 */
public class StatusInfo {

   StatusDialog dialog;
   int total, done;

   StatusInfo(StatusDialog sd, int n) {
      dialog = sd;
      total = n;
   }

   public boolean checkCancel() {
      return dialog != null && dialog.cancelled();
   }

   void step() {
      done++;
      Debug.report("SERVER", 5, "sent " + done + " of " + total);
      if (dialog != null)
         dialog.setText("Sent " + done + " of " + total + " changes...");
   }

}
