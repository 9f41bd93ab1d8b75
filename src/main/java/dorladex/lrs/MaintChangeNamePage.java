/*
 * Shows a prompt and one text field for editing the server name, loaded from and written back to
 * the server.name setting. layoutPage creates the field, so it must run before setDefaults,
 * validateInputs or generateConfiguration. On a failed server.name type-spec check, validateInputs
 * shows an error and moves focus and selection to the field.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class MaintChangeNamePage extends Page{
    public void layoutPage(){
	name = new TextField(20);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);
	c.ipady = 2;
	LinkLabel prompt = new LinkLabel("Enter the <ServerName|server name> " +
					 "for your " + script.getFamily() +
					 " (Using a name which indicates\nthe physical " +
					 "location of the " + script.getFamily() +
					 " is recommended):", 
					 5,
					 5,
					 0);
	// The prompt spans the whole row and stretches sideways; the same constraints object is then
	// reset to no fill, so the name field keeps its 20-column width and sits centred on its own
	// row.
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(prompt,c);
	add(prompt);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth= GridBagConstraints.REMAINDER;
	gridbag.setConstraints(name,c);
	add(name);
    }

    public String getDisplayName(){
	return "Change Name";
    }

    public boolean validateInputs(){
	if(!(server.getTypeSpec("server.name").check(name))){
	    TypeSpec.DisplayErrorDialog(window,"server name");
	    name.requestFocus();
	    name.selectAll();
	    return false;
	}
	return true;
    }

    public void generateConfiguration(){
	server.set("server.name",name.getText());
    }

    public void setDefaults(){
	name.setText((String)server.get("server.name"));
    }

    private TextField name;
}
