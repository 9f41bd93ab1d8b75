/*
 * The opening tab of firewall-filter setup, collecting the filter name. validateInputs checks the
 * name against the server's "filter" type spec. generateConfiguration records the name and a rule
 * counter of "1" in the server database, creates an empty filter node, and links it as the site's
 * incoming filter. The DNS and NNTP tabs read FirewallFilterName and FirewallFilterCurRule, so
 * this tab's generateConfiguration has to run before theirs. setDefaults proposes a name from the
 * site's existing incoming filter or from the site name.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class MaintFWFAdvNameTab extends Page
{
  private TextField	filterNameTF;
  
  public void
  layoutPage()
  {
    filterNameTF = new TextField(20);
    GridBagLayout	gridbag = new GridBagLayout();
    GridBagConstraints	c = new GridBagConstraints();
    setLayout(gridbag);
    LinkLabel	prompt = new LinkLabel("After entering a filter name below, select other tabs to "+
				       "configure the characteristics\n"+
				       "of your firewall.",0,0,0);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(prompt,c);
    add(prompt);
    prompt = new LinkLabel("Enter the name to be used for the <FWFilter|Firewall Filter>.",0,0,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints(prompt,c);
    add(prompt);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(filterNameTF,c);
    add(filterNameTF);
  }
  public String
  getDisplayName()
  {
    return "Firewall Setup";
  }
  public boolean
  validateInputs()
  {
    // On failure, the error dialog is shown and the field is refocused with its text selected, so
    // the user can retype at once.
    if(server.getTypeSpec("filter").check(filterNameTF))
    {
      return true;
    }
    else
    {
      TypeSpec.DisplayErrorDialog(window,"filter name");
      filterNameTF.requestFocus();
      filterNameTF.selectAll();
      return false;
    }
  }
  public void
  generateConfiguration()
  {
    Debug.report("FWFiltNameTab.generateConfiguration()");
    String pageName = getClass().getName();
    String siteName = server.getItemFromDatabase("FirewallFilterSite");
    String filterName = filterNameTF.getText();
    if(filterName != null)
    {
      server.addItemToDatabase("FirewallFilterName",filterName);
    }
    server.addSummaryHeader(0,"Firewall Filter",pageName);
    int	ref = server.addSummaryValue(1,"Filter Name",filterName,pageName);
    server.addFocusAction(ref,filterNameTF);
    // This creates the filter node as an empty table that the other tabs fill with rules.
    server.set("filter."+filterName,new JMSHashtable(1));
    // An empty site name skips linking the filter to a site.
    if(!"".equals(siteName))
    {
      server.set("site."+siteName+".incoming filter",filterName);
    }
    // Resets the shared rule counter, so the rules of the following tabs start at 1.
    server.addItemToDatabase("FirewallFilterCurRule","1");
  }
  public void
  setDefaults()
  {
    String siteName = server.getItemFromDatabase("FirewallFilterSite");
    String filterName = "";
    // With no site name, there is no existing filter to look up.
    if(siteName.length() != 0)
    {
      try
      {
        filterName = (String )server.get("site."+siteName+".incoming filter");
        // A stored "none", in any case, counts as having no filter.
        if(filterName.equalsIgnoreCase("none"))
        {
          filterName = "";
        }
      }
      catch(NoSuchKeyNodeError no)
      {
        // A missing site key leaves filterName empty, so the fallback below applies.
        Debug.report("Entered site "+siteName+" doesn't exist.");
      }
    }
    if(filterName.length() == 0)
    {
      // Fallback name: site "Main" gives "MainFW", and an empty site gives just "FW".
      filterName = siteName+"FW";
    }
    filterNameTF.setText(filterName);
  }
}
