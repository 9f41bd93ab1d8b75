/*
 * Shows a dialog for adding or editing one dialback user, with a username, a telephone number and
 * a Bypass checkbox. A null incoming username means add mode, which shows a username field; edit
 * mode has no such field. Pressing OK runs validInput, which checks the entries against the
 * server's type specs. It also asks before reusing a name already in column 0 of the table. Only a
 * successful OK sets valid and fills userName, telephone and overwrite, and every button press
 * ends with close().
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class DBDialog extends JMDialog implements ActionListener {

  /**
   * The prompt, and whether the username field exists, depend on userNameIn being null. A phoneIn
   * equal to BYPASS in any letter case starts with Bypass checked and the number field disabled.
   */
  public DBDialog(Script s,String userNameIn,String phoneIn,Table dbTable) {
    super(s.getScriptWindow(),"Dialback User Entry",true,s,s.getApplication(),
          false,false,384,256);
    script = s;
    tableRef = dbTable;
    setLayout(new BorderLayout());

    LinkLabel prompt;
    if (userNameIn == null)
      prompt = new LinkLabel("Add new dialback user",5,5,1);
    else
      prompt = new LinkLabel("Edit dialback user \'"+userNameIn+"\'",5,5,
                             1);
    add("North",prompt);

    Panel centerPanel = new Panel();
    // userFlow and userNameTF stay null in edit mode, and validInput and buttonClicked test
    // userNameTF for that case.
    Panel userFlow = null;
    centerPanel.setLayout(new GridLayout(0,1));

    // username
    if (userNameIn == null) {
      userFlow = new Panel();
      userFlow.setLayout(new FlowLayout(FlowLayout.LEFT));
      userFlow.add(new Label("Username:"));
      userNameTF = new TextField(12);
      userFlow.add(userNameTF);
      centerPanel.add(userFlow);
    }

    // dial string
    
    dialPanel = new Panel();
    dialPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    dialPanel.add(new Label("Dialback Telephone Number:"));
    dialStringTF = new TextField(12);
    dialPanel.add(dialStringTF);
    dialCB = new JMCheckbox("Bypass");
    dialCB.addActionListener(this);
    dialPanel.add(dialCB);
    if (phoneIn != null) {
      if (phoneIn.equalsIgnoreCase("BYPASS")) {
        // While Bypass is checked this field's text is ignored, because buttonClicked reports
        // "BYPASS" instead.
        dialStringTF.setText(Server.NO_VALUE);
       
	dialStringTF.setEnabled(false);
        dialCB.setState(true);
      }
      else {
        dialStringTF.setText(phoneIn);
	dialCB.setState(false);
      }
    }
    else 
      dialCB.setState(false);
    centerPanel.add(dialPanel);

    add("Center",centerPanel);

    // create ok/cancel buttons
	    
    try {
      // If creating either button throws, only a debug report is made and construction goes on.
      okButton = createOkButton();
      cancelButton = createCancelButton();
    }
    catch (Exception e) { 
      Debug.report("Could not load needed image."); 
    }

    // bottom panel
	
    Panel southPanel = new Panel();
    southPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
    southPanel.add(okButton);
    southPanel.add(cancelButton);
    add("South",southPanel);
    pack();
  }

  /**
   * Checks run in order: username format, duplicate name, then telephone. The first failure
   * returns false, and the format checks also focus and select the bad field.
   */
  private boolean validInput() {
    Server server = script.getMainServer();

    // username
    
    if (userNameTF != null) {
      if (!server.getTypeSpec("dialback.user").check(userNameTF)) {
        TypeSpec.DisplayErrorDialog(script.getScriptWindow(),
                                    "dialback user name");
        userNameTF.requestFocus();
        userNameTF.selectAll();
        return false;
      }

      // check if username exists

      int oldrow;
      // Reset on every attempt, so a Yes given on an earlier OK press does not carry over to a
      // name that is no longer a duplicate.
      overwrite = -1;
      if ((oldrow=userExistsInTable(userNameTF.getText())) >= 0) {
        String rv = ButtonDialog.
          YesNoDialog(script.getScriptWindow(),"Warning",
                      "The user "+userNameTF.getText()+" is already defined.\n"+
		      "Do you wish to overwrite this user\'s database "+
		      "information?",false);
		    
        // Any answer but Yes (any case) returns false, so buttonClicked leaves the dialog open.
        if (!rv.equalsIgnoreCase("Yes"))
	  return false;

	// For example, a match in row 3 followed by Yes gives overwrite = 3.
	overwrite = oldrow;
      }
    } 

    // dialstring
    
    if (!dialCB.getState() &&
        !server.getTypeSpec("dialback.user.telephone").check(dialStringTF)) {
      TypeSpec.DisplayErrorDialog(script.getScriptWindow(),
                                  "dialback phone number");
      dialStringTF.requestFocus();
      dialStringTF.selectAll();
      return false;
    }

    return true;
  }

  // check if a user exists in this table

  private int userExistsInTable(String compareTo) {
    for (int i=0;i<tableRef.countRows();i++) {
      if (tableRef.getCellString(i,0).equals(compareTo))
	return i;
    }
    return -1;
  }

  // button clicked handler

  public void buttonClicked(Object target,String name) {
    // A failed validation returns before close(), so the user can correct the entry. Any other
    // target closes the dialog with valid still false.
    if (target == okButton) {
      if (!validInput())
        return;
      if (userNameTF != null) 
        userName = userNameTF.getText();
      else
        userName = null;
      if (!dialCB.getState())
        telephone = dialStringTF.getText();
      else
        telephone = "BYPASS";
      valid = true;    
    }
    close();
  }

  // action performed handler

  public void actionPerformed(ActionEvent evt) {
    // Enables the number field exactly when Bypass is unchecked. All other events go to JMDialog.
    if (evt.getSource() == dialCB) {
      dialStringTF.setEnabled(!dialCB.getState());
    }
    else super.actionPerformed(evt);
  }

  public boolean valid = false;

  // return variables, filled on valid done button press
  
  public  String userName;
  public  String telephone;
  /**
   * Holds the table row index confirmed in validInput, or -1 when nothing is replaced.
   */
  public  int    overwrite = -1;  // row that we will overwrite, -1 == no overwrite

  private JMCheckbox    dialCB;
  private Panel         dialPanel;
  private Script        script;
  private Table         tableRef;
  private TextField     dialStringTF;
  private TextField     userNameTF;
  private IconButton   okButton;
  private IconButton   cancelButton;
}
