package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

/**
 * Menu page offering four buttons. Each button switches to a different interview.
 */
public final class InterviewSelect extends MenuPage
{
   // strings
   
   private static String   internetTitle = "Network's internet connection [ISP Connection]";
   private static String   net2netTitle  = "Network to network connection [LAN-to-LAN]";   
   private static String   remNodeTitle  = "Remote user connection [Remote Node]";
   private static String   modemShTitle  = "Modem Sharing [Redirector Support]";
      
   // GUI components

   private IconButton   internetBtn;   
   private IconButton   net2netBtn;
   private IconButton   remNodeBtn;
   private IconButton   modemShBtn;

   //-------------------------------------------------------------------------------

   /**
    *  Invoked to handle setting in place all the various components that the 
    *  menu has to display.
    */

   public void layoutMenuPage()
   {
      // Prompts are built here rather than as static strings because they include the script's
      // family name.
      String internetPrompt = "Setup this " + script.getFamily() +
                              " to provide your network\nwith an internet connection.";
      String net2netPrompt  = "Setup this " + script.getFamily() +
                              " to connect your network\nto a remote network.";                        
      String remNodePrompt  = "Setup this " + script.getFamily() +
                              " to accept dial-in remote\naccess connections.";            
      String modemShPrompt  = "Setup this " + script.getFamily() +
                              " to provide modem sharing\nservices to your network.";

      Panel p = new Panel();
      // Zero gaps with LEFT alignment keep the prompt flush with the left edge of the title area.
      p.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));

      Label prompt = new Label(
        "Click on one of the following buttons to select an interview wizard.",Label.LEFT);
      prompt.setFont(new Font("Helvetica",Font.PLAIN,14));
      p.add(prompt);     
      this.addTitle(p);

      try
      {
         internetBtn = new IconButton(internetTitle,4L,"lrs","EarthBM",
                                      internetPrompt);
         net2netBtn  = new IconButton(net2netTitle,4L,"lrs","Net2NetBM",
                                      net2netPrompt);
         remNodeBtn  = new IconButton(remNodeTitle,4L,"lrs","RemNodeBM",
                                      remNodePrompt);
         modemShBtn  = new IconButton(modemShTitle,4L,"lrs","ModemSharingBM",
                                      modemShPrompt);
      }
      catch ( NoSuchImageException error )
      {
         // A missing icon is turned into an unchecked exception naming this class, so layout fails
         // instead of showing a partial menu.
         throw(new IllegalArgumentException(error + " in " + this.getClass().getName()));
      }

      // All buttons share one 12-point font, smaller than the 14-point prompt.
      Font f = new Font("Helvetica",Font.PLAIN,12);
    
      internetBtn.setFont(f);
      net2netBtn.setFont(f);
      remNodeBtn.setFont(f);
      modemShBtn.setFont(f);
      
      this.addButton(internetBtn);
      this.addButton(net2netBtn);
      this.addButton(remNodeBtn);
      this.addButton(modemShBtn);
   }

   //-------------------------------------------------------------------------------

   /**
    *  Returns a string that is to be used when the problem window's menu is
    *  created.
    *
    *  @return the title of the problem as a string.
    */

   public String getDisplayName() {return("Initial Setup Task Selection");}

   //-------------------------------------------------------------------------------

   /**
     *  Is invoked when the user clicks on one of the menu's buttons, and
     *  switches to the matching interview.
     *
     *  @param target the object that the user selected through a click.
     *  @param name   a string object containing the buttons label.
     */

   public void buttonClicked(Object target,String name)
   {
       // Buttons are matched by identity, and name is not used. Each branch names the main server
       // before switching to the sub-interview with the same name.
       if ( target == internetBtn )
       {
          Debug.report("FLOW",6,"Switch to ISP interview");
          script.setMainServer("ISPInterview",false);
          
          try
          {
            super.setSubInterview("ISPInterview",null,false,false);
          }          
          catch ( Exception error )
          {
             // A failed switch is only logged at level 0 with its stack trace, and the exception
             // does not leave this method.
             Debug.report("FLOW",0,error+" occurred when attempting switch to ISP interview.");
             Debug.printStackTrace(error);
          }
       }
       else if ( target == net2netBtn )
       {
          Debug.report("FLOW",6,"Switch to LAN to LAN interview");
          script.setMainServer("LTLInterview",false);
          
          try
          {
              super.setSubInterview("LTLInterview",null,false,false);
          }          
          catch ( Exception error )
          {
             Debug.report("FLOW",0,error+" occurred when attempting switch to LAN-to-LAN interview.");
             Debug.printStackTrace(error);
          }
       }
       else if ( target == remNodeBtn )
       {
          Debug.report("FLOW",6,"Switch to remote user interview");
          script.setMainServer("RNDInterview",false);

          try
          {      
             super.setSubInterview("RNDInterview",null,false,false);
          }
          catch ( Exception error )
          {
             Debug.report("FLOW",0,error+" occurred when attempting to switch to Remote Node interview.");
             Debug.printStackTrace(error);
          }
       }
       else if ( target == modemShBtn )
       {
          Debug.report("FLOW",6,"Switch to modem sharing interview");
          script.setMainServer("MSHInterview",false);
          
          try
          {      
            super.setSubInterview("MSHInterview",null,false,false);
          }
          catch ( Exception error )
          {
             Debug.report("FLOW",0,error+" occurred when attempting to switch to Modem Sharing interview.");
             Debug.printStackTrace(error);
          }
       }
   }
   
   //-------------------------------------------------------------------------------
   
   /**
     *  Modifies common window state variables for convience performing window
     *  operations.
     */
   
   public void setupWindow()
   {
      // The menu has no previous or next step, so only the exit button stays visible, relabelled
      // "Menu".
      window.leftButton.setVisible(false);      
      window.rightButton.setVisible(false);      
      window.exitButton.setVisible(true);
      window.exitButton.setLabel("Menu");
          
      try
      {
         window.exitButton.setImage(Script.getImage("Menu"));
      }
      catch ( Exception error )
      {
         // If the image cannot be loaded, the button keeps its text label and the error is only
         // logged.
         Debug.report("IMAGE",1,"InterviewSelect: " + error);
      }   
   }

   //-------------------------------------------------------------------------------
   
   /**
    *  Return always true because the InterviewSelect page contains no data that
    *  needs validation.
    *
    *  @return always <code>true</code>
    */   
   
   public boolean validateInputs() {return(true);}
   
   /**
    *  Empty method because the InterviewSelect page contains no data that needs
    *  to be entered into a server database.
    */
   
   public void generateConfiguration() {}
   
   /**
    *  Empty method because the InterviewSelect page contains no data that needs
    *  to be defaulted.
    */
   
   public void setDefaults() {};  
}
