package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * Page for the ISP connection's three timers, all in seconds. The session timer can be disabled,
 * which is stored as the value "0".
 */
public final class ISPIntTimersAdvPage extends Page
{
   // GUI components
   private Checkbox                    sessionDisableCB;    // allows session timer to be disabled
   private DecWithUnitsEntryField      sessionTimerEF;      // session timer entry field
   private DecWithUnitsEntryField      successTimerEF;      // success timer entry field
   private DecWithUnitsEntryField      failureTimerEF;      // failure timer entry field
   
   //-------------------------------------------------------------------------------

   /**
     *  Constructs various GUI components to collect information for the page.
     */
   
   public void layoutPage()
   {
      // Construct the GUI state associated with the page's labels
      
      sessionTimerEF  = new DecWithUnitsEntryField(super.server.getTypeSpec("site.time.session"),4,"seconds");
      sessionDisableCB    = new Checkbox("Disable");
      successTimerEF   = new DecWithUnitsEntryField(super.server.getTypeSpec("site.time.success"),4,"seconds");
      failureTimerEF  = new DecWithUnitsEntryField(super.server.getTypeSpec("site.time.failure"),4,"seconds");
      
      // Begin setting up the page for display   
      
      GridBagLayout      gridbag = new GridBagLayout();
      GridBagConstraints c    = new GridBagConstraints();
      
      this.setLayout(gridbag);
      
      // The constraints object is reused for every component, so ipady and anchor apply
      // throughout. Each later step resets fill and gridwidth explicitly.
      c.ipady   = 4;
      c.anchor  = GridBagConstraints.WEST;
      
      // Setup the page's prompts
      
      LinkLabel prompt = new LinkLabel("All timer values are entered in " + 
                   "seconds (for example, a value of 600 is equal " + 
                   "to 10 minutes).",5,0,0);
      c.fill = GridBagConstraints.HORIZONTAL;
      // REMAINDER ends the row, so the introductory label spans the whole width.
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(prompt,c);   
      this.add(prompt);   
   
      prompt = new LinkLabel("Enter the maximum time the "+script.getFamily() +
                             " can be connected to\nthe ISP " +
                             "before being disconnected (<SessionTimer|session timer>):",
                             5,5,0);
      // The label takes one cell so that the session field and checkbox can share its row.
      c.gridwidth = 1;
      gridbag.setConstraints(prompt,c);
      this.add(prompt);         
   
      // NONE keeps the entry field at its preferred width of 4 instead of stretching.
      c.fill = GridBagConstraints.NONE;      
      gridbag.setConstraints(this.sessionTimerEF,c);      
      this.add(this.sessionTimerEF);
      // The checkbox ends the session row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(this.sessionDisableCB,c);
      this.add(this.sessionDisableCB);
      
      prompt = new LinkLabel("Enter the minimum period of time required " +
                   "between a\nsuccessful connection and a later one " +
                   "(<SuccessTimer|success timer>):",
                   5,5,0);
      // Restore label settings left over from the previous field's row.
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      gridbag.setConstraints(prompt,c);
      this.add(prompt);

      c.fill = GridBagConstraints.NONE;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(this.successTimerEF,c);
      this.add(this.successTimerEF);  
      
      prompt = new LinkLabel("Enter the period of time between a failed connection\n" +
                   "attempt and a subsequent connection attempt "+
                   "(<FailureTimer|failure timer>):",5,5,0);
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      gridbag.setConstraints(prompt,c);
      this.add(prompt);
    
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(this.failureTimerEF,c);
      this.add(this.failureTimerEF);
   }

   //-------------------------------------------------------------------------------
   
   /**
    *  Is invoked to check whether the values the user has entered into page's entry
    *  fields are acceptable for the target server.  This page makes sure that 
    *  each of the three entry fields contain a value that is valid for the target
    *  server.
    *
    *  @return <code>true</code> if all of the values entered are valid; 
    *          <code>false</code> otherwise.
    */   
   
   public boolean validateInputs()
   {
      // A disabled session timer skips its range check, so any text left in its field is accepted.
      // Checks run session, then success, then failure. The first failure shows one dialog, moves
      // focus there and stops.
      if ( sessionDisableCB.getState() == true
            || super.server.getTypeSpec("site.time.session").check(sessionTimerEF) )
      {
         if ( super.server.getTypeSpec("site.time.success").check(successTimerEF) )
         {
            if ( super.server.getTypeSpec("site.time.failure").check(failureTimerEF) )
               return(true);
            else
               {
                  TypeSpec.DisplayErrorDialog(window,"failure timer");
                  failureTimerEF.requestFocus();
                  return(false);
               }
         }
         else
            {
               TypeSpec.DisplayErrorDialog(window,"success timer");
               successTimerEF.requestFocus();
               return(false);
            }      
      }
      else
         {
            TypeSpec.DisplayErrorDialog(window,"session timer");
            sessionTimerEF.requestFocus();
            return(false);
         }
   }

   //-------------------------------------------------------------------------------

   /**
     *  Is invoked to send to the target server the configuration information
     *  entered by the user.  Also, creates an entry in the associated 
     *  mirror image script for each of the configuration items entered by the
     *  user.
     */

   public void generateConfiguration()
   {
      String pageClass = this.getClass().getName();
      String siteName = super.server.getItemFromDatabase("ISPSiteName");
      // Keys are per site. For example, a site named "home" gives "site.home.time.session".
      String baseNode = "site." + siteName + ".time.";
      int update;

      // The header goes first, and the timer values follow it at level 1.
      super.server.addSummaryHeader(0, "Advanced Timers", pageClass);

      if ( sessionDisableCB.getState() == true )
      {
         // Disabling writes "0" whatever the field holds. setDefaults reads "0" back as the
         // checkbox being checked.
         super.server.set(baseNode + "session","0");
         update = super.server.addSummaryValue(1,"Session Timer","Disabled",pageClass);
         // Each summary entry is tied to the component that produced its value.
         super.server.addFocusAction(update,sessionDisableCB);
      }
      else
         {
            update = super.server.addSummaryValue(1,"Session Timer",sessionTimerEF.getText(),pageClass);
            super.server.addFocusAction(update,sessionTimerEF);
            super.server.set(baseNode + "session",sessionTimerEF.getText());
         }

      update = super.server.addSummaryValue(1,"Success Timer",successTimerEF.getText(),pageClass);
      super.server.addFocusAction(update,successTimerEF);
      super.server.set(baseNode + "success",successTimerEF.getText());
      update = super.server.addSummaryValue(1,"Failure Timer",failureTimerEF.getText(),pageClass);
      super.server.addFocusAction(update,failureTimerEF);
      super.server.set(baseNode + "failure",failureTimerEF.getText());
   }
   
   //-------------------------------------------------------------------------------
   
   /**
    *  Is invoked when the user acts on a component of the page.  Toggling the
    *  session timer's disable checkbox enables or disables the session timer
    *  entry field accordingly.
    *
    *  @param transaction the <code>Event</code> object that details the 
    *                     action the user just performed.
    */

   public void handleUserAction(Event transaction)
   {
      // Only the checkbox's action event matters here; everything else is ignored.
      if ( transaction.target == sessionDisableCB  
           && transaction.id == Event.ACTION_EVENT )
      {
         // For a Checkbox action event, arg holds the new checked state as a Boolean.
         boolean sessionDisableSet = ( (Boolean) transaction.arg ).booleanValue();         
         sessionTimerEF.setEnabled(!sessionDisableSet);
      }
   }
   
   //-------------------------------------------------------------------------------

   /**
     *  Sets the values of entry fields in the page from the appropriate keys in 
     *  the target server's database.  If no site name is known or a key is not
     *  found, the session timer is disabled and the success and failure timers
     *  are set to reasonable default values.  If the stored session timer is
     *  zero, then the session timer's disable checkbox is checked.
     */

   public void setDefaults()
   {
      String siteName = super.server.getItemFromDatabase("ISPSiteName");
      String setting;

      // With no site name, no keys can be built, so the defaults below are used.
      if ( siteName != null )
         try
         {
            setting = (String) super.server.get("site." + siteName + ".time.session");

            // The field still receives "0", so unchecking the box later shows a zero value.
            if ( setting.equals("0") )
            {
               sessionTimerEF.setEnabled(false);
               sessionDisableCB.setState(true);
            }
                  
            sessionTimerEF.setText(setting);            
            setting = (String) super.server.get("site." + siteName + ".time.success");
            successTimerEF.setText(setting);            
            setting = (String) super.server.get("site." + siteName + ".time.failure");
            failureTimerEF.setText(setting);
            // Skip the defaults once all three keys were read.
            return;
         }
         catch ( NoSuchKeyNodeError error )
         {     
         }

      // These defaults are reached on a null site name or when any of the three keys is missing. A
      // missing success or failure key also resets values already loaded above.
      sessionTimerEF.setText("0");
      sessionDisableCB.setState(true);
      sessionTimerEF.setEnabled(false);
      // Default success timer is 1 second and failure timer is 30 seconds.
      successTimerEF.setText("1");
      failureTimerEF.setText("30");
   }

   //-------------------------------------------------------------------------------

   /**
    *  Returns a string that is to be used when the problem window's menu is
    *  created.
    *
    *  @return the title of the problem as a string.
    */

   public String getDisplayName() {return("Advanced Timers");}

   //-------------------------------------------------------------------------------

}
