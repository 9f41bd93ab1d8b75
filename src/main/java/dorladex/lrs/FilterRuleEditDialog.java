/*
 * Presents a modal editor for one filter rule stored as a nested JMSHashtable, with a fixed type
 * tab plus one optional tab per rule component for the rule's protocol (IP, IPX or generic). The
 * constructor works out the protocol and creates the component panels. It pairs each panel with a
 * checkbox through cbList and flist, and opens tabs for components whose data in the hash is not
 * blank. Toggling a checkbox adds a tab or rebuilds the tab set. OK runs validData and then
 * buildRuleHash, which has the panels write back into the same dataHash and sets the iponly,
 * ipxonly and any flags.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.Script;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 *
 * This class contains all of the logic for filter rule creation.
 *
 */

public class FilterRuleEditDialog extends JMDialog implements ActionListener {
/**
 * Protocol codes kept in type; FILTER_ANY and FILTER_UNKNOWN get no component panels, so cbList
 * and flist stay null for them.
 */
static final int FILTER_UNKNOWN=0;
static final int FILTER_IP=1;
static final int FILTER_IPX=2;
static final int FILTER_GENERIC=3;
static final int FILTER_ANY=4;

/**
 * Parallel arrays: cbList[i] toggles the tab for flist[i], and this index order must match the
 * switch in handleCheckboxClick.
 */
JMCheckbox[] cbList;
FilterPanel[] flist;
TosPanel tosPanel;
ProtoPanel protoPanel;
SrcPanel srcPanel;
DstPanel dstPanel;
GenericPanel genericPanel;
TypePanel typePanel;
PacketTypePanel packetTypePanel;
SsockPanel ssockPanel;
DsockPanel dsockPanel;
SnetPanel snetPanel;
DnetPanel dnetPanel;
/**
 * Rule tree being edited; panels write into it in place, so a table passed to the constructor is
 * the one changed and returned.
 */
public JMSHashtable dataHash;
IconButton okButton;
IconButton cancelButton;
Panel cbPanel;
Panel southPanel;
Panel buttonPanel;
Script script;
/**
 * Replaced by a fresh instance in removeTab, so code must reach it through this field rather than
 * keep its own reference.
 */
FilterTabPanel ruleTP;
int type;

/**
 * A null dataHashIn starts from buildBlankHash; a non-null proto name decides the protocol,
 * otherwise it is read from the hash through findIntProto.
 */
public FilterRuleEditDialog(Script script, JMSHashtable dataHashIn, String proto,
    String allowDenyString) {
  super(script.getScriptWindow(), "Edit Filter Rule", true, script, script.getApplication(), false, false, 384, 256);
  setLayout(new BorderLayout(10, 10));
  this.script = script;
  if(dataHashIn == null)
    dataHash = buildBlankHash();
  else
    dataHash = dataHashIn;
  if(proto == null)
    type = findIntProto(dataHash);
  else
    type = displayIntProto(proto);
  ruleTP = new FilterTabPanel();
  cbPanel = new Panel();
  typePanel = new TypePanel(script, allowDenyString);
  genericPanel = new GenericPanel(script);
  ruleTP.addTab(typePanel.getName(), typePanel);
  // Each addTab below also ticks the matching checkbox and loads the panel's defaults from the
  // hash.
  if(type == FILTER_IP) {
    tosPanel = new TosPanel(script);
    protoPanel = new ProtoPanel(script);
    srcPanel = new SrcPanel(script);
    dstPanel = new DstPanel(script);
    cbList = new JMCheckbox[5];
    flist = new FilterPanel[5];
    cbList[0] = new JMCheckbox("<FilterTOS|Type of Service>");
    cbList[1] = new JMCheckbox("<FilterProto|Protocol>");
    cbList[2] = new JMCheckbox("<FilterSrc|Source Address>");
    cbList[3] = new JMCheckbox("<FilterDst|Dest Address>");
    cbList[4] = new JMCheckbox("<FilterGeneric|Generic>");
    flist[0] = tosPanel;
    flist[1] = protoPanel;
    flist[2] = srcPanel;
    flist[3] = dstPanel;
    flist[4] = genericPanel;
    if(dataHash != null) {
      if(!emptyHash(tosPanel))
        addTab(tosPanel, 0);
      if(!emptyHash(protoPanel))
        addTab(protoPanel, 1);
      if(!emptyHash(srcPanel))
        addTab(srcPanel, 2);
      if(!emptyHash(dstPanel))
        addTab(dstPanel, 3);
      // Name and spec are set before emptyHash and addTab, since both read the spec and addTab
      // uses the name as the tab title.
      genericPanel.setName("IP Generic");
      genericPanel.setSpec("ip.ipgeneric");
      if(!emptyHash(genericPanel))
        addTab(genericPanel, 4);
    }
  }
  else if(type == FILTER_IPX) {
    packetTypePanel = new PacketTypePanel(script);
    ssockPanel = new SsockPanel(script);
    dsockPanel = new DsockPanel(script);
    snetPanel = new SnetPanel(script);
    dnetPanel = new DnetPanel(script);
    cbList = new JMCheckbox[6];
    flist = new FilterPanel[6];
    cbList[0] = new JMCheckbox("<FilterPacketType|Packet Type");
    cbList[1] = new JMCheckbox("<FilterSSOCK|Source Socket");
    cbList[2] = new JMCheckbox("<FilterDSOCK|Dest Socket");
    cbList[3] = new JMCheckbox("<FilterSNET|Source Network");
    cbList[4] = new JMCheckbox("<FilterDNET|Dest Network");
    cbList[5] = new JMCheckbox("<FilterGeneric|Generic>");
    flist[0] = packetTypePanel;
    flist[1] = ssockPanel;
    flist[2] = dsockPanel;
    flist[3] = snetPanel;
    flist[4] = dnetPanel;
    flist[5] = genericPanel;
    if(dataHash != null) {
      if(!emptyHash(packetTypePanel))
        addTab(packetTypePanel, 0);
      if(!emptyHash(ssockPanel))
        addTab(ssockPanel, 1);
      if(!emptyHash(dsockPanel))
        addTab(dsockPanel, 2);
      if(!emptyHash(snetPanel))
        addTab(snetPanel, 3);
      if(!emptyHash(dnetPanel))
        addTab(dnetPanel, 4);
      genericPanel.setName("IPX Generic");
      genericPanel.setSpec("ipx.ipxgeneric");
      if(!emptyHash(genericPanel))
        addTab(genericPanel, 5);
    }
  }
  else if(type == FILTER_GENERIC) {
    cbList = new JMCheckbox[1];
    flist = new FilterPanel[1];
    cbList[0] = new JMCheckbox("<FilterGeneric|Generic>");
    cbList[0].setState(true);
    flist[0] = genericPanel;
    addTab(genericPanel, 0);
  }
  // For FILTER_ANY or FILTER_UNKNOWN cbList is null, and the dialog shows only the type tab with
  // no checkboxes.
  if(cbList != null) {
    for(int i=0;i<cbList.length;i++) {
      cbList[i].addActionListener(this);
      cbPanel.add(cbList[i]);
    }
  }
  try {
    okButton = createOkButton();
    cancelButton = createCancelButton();
  } catch (Exception e) {
    Debug.printStackTrace(e);
  }
  buttonPanel = new Panel();
  buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
  buttonPanel.add(okButton);
  buttonPanel.add(cancelButton);
  southPanel = new Panel();
  southPanel.setLayout(new BorderLayout());
  southPanel.add("North", cbPanel);
  southPanel.add("Center", buttonPanel);
  add("Center", ruleTP);
  add("South", southPanel);
  pack();
}

/**
 * Reports whether the hash section behind a panel is blank. The protocol panel covers three
 * sections, so it counts as empty only when ip.tcp, ip.udp and ip.proto are all blank; every other
 * panel is checked at its own spec. It assumes findInHash returns a table for each spec, as it
 * does for a tree built by buildBlankHash.
 */
private boolean emptyHash(FilterPanel panel)
{
 if(panel == protoPanel)
 {
  JMSHashtable data;
  data = (JMSHashtable) dataHash.findInHash("ip.tcp");
  if(!data.blank())
    return(false);
  data = (JMSHashtable) dataHash.findInHash("ip.udp");
  if(!data.blank())
    return(false);
  data = (JMSHashtable) dataHash.findInHash("ip.proto");
  if(!data.blank())
    return(false);
  return(true);
 }
 String hspec = panel.getSpec();
 JMSHashtable data =(JMSHashtable) dataHash.findInHash(hspec);
 if(data.blank())
   return(true);
 return(false);
}

/**
 * A ticked box adds the panel as a tab at checkbox index check; an unticked one rebuilds the tab
 * set without it. validate and repaint make the change show at once.
 */
private void updateTabs(JMCheckbox box, FilterPanel fp, int check)
{
 if(fp == null) return;
 if(box.getState()) {
   addTab(fp, check);
   ruleTP.validate();
   ruleTP.repaint();
 }
 else {
   removeTab(fp);
   ruleTP.validate();
   ruleTP.repaint();
 }
}

/**
 * Finds the index of the clicked box and maps it to its panel by protocol; the loop stops at the
 * first match, so i is that index when passed on. Example: for an IPX rule, clicking the fifth box
 * (index 4) selects dnetPanel and calls updateTabs(box, dnetPanel, 4).
 */
private void handleCheckboxClick(JMCheckbox box)
{
 FilterPanel fp=null;
 int i;
 for(i=0;i<cbList.length;i++) {
   if(box == cbList[i])
     switch(type) {
       case FILTER_IP:
         switch(i) {
           case 0:
             fp = tosPanel;
             break;
           case 1:
             fp = protoPanel;
             break;
           case 2:
             fp = srcPanel;
             break;
           case 3:
             fp = dstPanel;
             break;
           case 4:
             fp = genericPanel;
             break;
         }
         break;
       case FILTER_IPX:
         switch(i) {
           case 0:
             fp = packetTypePanel;
             break;
           case 1:
             fp = ssockPanel;
             break;
           case 2:
             fp = dsockPanel;
             break;
           case 3:
             fp = snetPanel;
             break;
           case 4:
             fp = dnetPanel;
             break;
           case 5:
             fp = genericPanel;
             break;
         }
         break;
       // Only FILTER_GENERIC reaches here with checkboxes, and its single box maps to the generic
       // panel.
       default:
         fp = genericPanel;
         break;
     }
   if(fp != null)
     break;
 }
 if(fp == null)
   return;
 updateTabs(box, fp, i);
}

/**
 * Rebuilds the whole tab panel instead of removing one tab: the type tab, then every panel whose
 * box is still ticked, in checkbox order. The panel argument is not read; the clicked panel drops
 * out because its box is already unticked. The new panel opens on the type page and the dialog is
 * repacked.
 */
private void removeTab(FilterPanel panel) {
 remove(ruleTP);
 ruleTP = new FilterTabPanel();
 ruleTP.addTab(typePanel.getName(), typePanel);
 for(int i=0;i<cbList.length;i++) {
   if(cbList[i].getState())
     ruleTP.addTab(flist[i].getName(), flist[i]);
 }
 ruleTP.showPage(typePanel.getName());
 add("Center", ruleTP);
 pack();
}

/**
 * Adds a panel as a tab only when its spec resolves in dataHash; otherwise nothing changes and
 * this call ticks no checkbox. Defaults are copied from the hash only on the first add, guarded by
 * referenced, so a tab removed and added again keeps the values typed into it.
 */
private void addTab(FilterPanel panel, int check) {
 String spec = panel.getSpec();
 String name = panel.getName();
 if(dataHash == null)
   return;
 JMSHashtable base =(JMSHashtable) dataHash.findInHash(spec);
 if(base == null)
   return;
 // Keeps the checkbox in step with the tab when tabs are opened from the constructor rather than
 // by a click.
 cbList[check].setState(true);
 if(!panel.referenced) {
   panel.setDefaults(base);
   panel.referenced = true;
 }
 ruleTP.addTab(name, panel);
}

/**
 * Every panel of the protocol is sent here by buildRuleHash, shown or not; the flag tells the
 * panel whether it is currently a tab in ruleTP.
 */
private void checkAndGenerate(FilterPanel p) {
  p.generateConfiguration(dataHash, ruleTP.containsComponent(p));
}

/**
 * Returns the tree as it stands; unlike buildRuleHash it does not collect panel values first.
 */
public JMSHashtable getRuleHash() {
  return(dataHash);
};

/**
 * Called after OK has passed validData. The type panel writes first, then every panel for the
 * protocol, whether or not it is a tab. After that iponly (or ipxonly) is Enabled when the whole
 * ip (or ipx) section is still blank and Disabled otherwise; the other protocol's flag is left as
 * it was.
 */
public JMSHashtable buildRuleHash() {
 checkAndGenerate(typePanel);
 if(type == FILTER_IP) {
   checkAndGenerate(tosPanel);
   checkAndGenerate(protoPanel);
   checkAndGenerate(srcPanel);
   checkAndGenerate(dstPanel);
   checkAndGenerate(genericPanel);
   if(((JMSHashtable) dataHash.get("ip")).blank())
     dataHash.put("iponly", "Enabled");
   else
     dataHash.put("iponly", "Disabled");
 }
 if(type == FILTER_IPX) {
   checkAndGenerate(packetTypePanel);
   checkAndGenerate(ssockPanel);
   checkAndGenerate(dsockPanel);
   checkAndGenerate(snetPanel);
   checkAndGenerate(dnetPanel);
   checkAndGenerate(genericPanel);
   if(((JMSHashtable) dataHash.get("ipx")).blank())
     dataHash.put("ipxonly", "Enabled");
   else
     dataHash.put("ipxonly", "Disabled");
 }
 if(type == FILTER_GENERIC) {
   checkAndGenerate(genericPanel);
 }
 // any is always written, and it is Enabled only for FILTER_ANY.
 if(type == FILTER_ANY) {
   dataHash.put("any", "Enabled");
 }
 else
   dataHash.put("any", "Disabled");
 return(dataHash);
}

/**
 * Validates fp only when it is a tab and not the current tab, which validData has already checked.
 * On failure the dialog switches to fp's page so the user sees it; panels that are not tabs pass.
 */
private boolean checkAndValidate(FilterPanel fp)
{
 boolean rv;
 rv = true;
 if(ruleTP.containsComponent(fp)) {
   if(!fp.getName().equals(ruleTP.getCurrentTabName())) {
     rv = fp.validateInput(script);
     if(!rv)
       ruleTP.showPage(fp.getName());
   }
 }
 return(rv);
}

/**
 * Returns true at once for FILTER_ANY or when there are no checkboxes. A generic rule with its box
 * unticked is rejected with a message, while IP and IPX rules may have no components ticked. The
 * current tab is checked first, then each remaining tab in checkbox order, stopping at the first
 * failure.
 */
private boolean validData() {
  boolean rv = true;
  int countCB;
  if((type == FILTER_ANY) || (cbList == null))
    return(true);
  countCB = 0;
  for(int i=0;i<cbList.length;i++)
    if(cbList[i].getState())
      countCB++;
  if((countCB == 0) && (type == FILTER_GENERIC)) {
    ButtonDialog.Report(script.getScriptWindow(), "Filter Rule Edit Error",
      "You must edit at least one rule component for\n" +
      "this to be a valid rule. To select a rule component\n" +
      "for editing, check the appropriate checkbox(es) below,\n" +
      "and fill in the information on the tabs which appear.");
    return(false);
  }
  // The current tab may be the type panel, which is also a FilterPanel.
  FilterPanel fp = (FilterPanel) ruleTP.getComponentForTab(
     ruleTP.getCurrentTabName());
  if(!fp.validateInput(script)) {
    return(false);
  }
  rv = false;
  switch(type) {
    case FILTER_IP:
      // The && chain stops at the first failing panel, so only that panel's page is shown.
      if(checkAndValidate(tosPanel) &&
         checkAndValidate(protoPanel) &&
         checkAndValidate(srcPanel) &&
         checkAndValidate(dstPanel) &&
         checkAndValidate(genericPanel))
        rv = true;
      break;
    case FILTER_IPX:
      if(checkAndValidate(packetTypePanel) &&
         checkAndValidate(ssockPanel) &&
         checkAndValidate(dsockPanel) &&
         checkAndValidate(snetPanel) &&
         checkAndValidate(dnetPanel) &&
         checkAndValidate(genericPanel))
        rv = true;
      break;
    case FILTER_GENERIC:
      if(checkAndValidate(genericPanel))
        rv = true;
      break;
    default:
      rv = true;
      break;
  }
  return(rv);
}

/**
 * OK with invalid data returns without closing, leaving the dialog on the failing page. Otherwise
 * valid records whether OK was accepted and the dialog closes; any other target also closes it
 * with valid unchanged.
 */
public void buttonClicked(Object target, String name)
{
 if(target == okButton) {
   if(!validData())
     return;
   valid = true;
   buildRuleHash();
 }
 else if(target == cancelButton) {
   valid = false;
 }
 close();
}

/**
 * Checkbox clicks toggle tabs here; all other actions go to the JMDialog handler.
 */
public void actionPerformed(ActionEvent evt) {
  if((evt.getSource() instanceof JMCheckbox))
    handleCheckboxClick((JMCheckbox) evt.getSource());
  else
    super.actionPerformed(evt);
}

/**
 * Shows the script's help for the clicked link's argument.
 */
public void linkClicked(Object target, String arg) {
  script.showHelp(arg);
}

/**
 * Builds an empty rule tree: four top-level flags set to Server.NO_VALUE, the ip and ipx sections
 * filled out from dotted specs with every leaf set to NO_VALUE, and empty tables for generic,
 * ip.ipgeneric and ipx.ipxgeneric. The constructor uses it when given no rule.
 */
public static JMSHashtable buildBlankHash() {
 JMSHashtable rv = new JMSHashtable(1);
 rv.put("iponly", Server.NO_VALUE);
 rv.put("ipxonly", Server.NO_VALUE);
 rv.put("any", Server.NO_VALUE);
 rv.put("allowdeny", Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.dst.address", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.dst.mask", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.src.address", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.src.mask", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tos.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tos.mask", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.proto.number", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.udp.dport.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.udp.dport.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.udp.sport.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.udp.sport.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tcp.dport.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tcp.dport.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tcp.sport.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tcp.sport.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ip.tcp.ack", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.type.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.ssock.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.ssock.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.dsock.operator", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.dsock.value", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.snet.network", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.snet.mask", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.dnet.network", true, Server.NO_VALUE);
 rv.buildHashFromSpec(rv, "ipx.dnet.mask", true, Server.NO_VALUE);
 rv.put("generic", new JMSHashtable(1));
 JMSHashtable ref;
 // These lookups rely on the spec calls above having created the ip and ipx tables, so they must
 // stay after them.
 ref = (JMSHashtable) rv.get("ip");
 ref.put("ipgeneric", new JMSHashtable(1));
 ref = (JMSHashtable) rv.get("ipx");
 ref.put("ipxgeneric", new JMSHashtable(1));
 return(rv);
}

/**
 * Tests in a fixed order, and the first match wins: IP when iponly is Enabled or the ip section
 * has data, then IPX likewise, then Any, then Generic when the generic table has entries. Example:
 * iponly Disabled with ip.src.address filled in still gives "IP". With none of these it returns
 * Server.NO_VALUE. The rule must hold the iponly, ipxonly and any strings and the ip, ipx and
 * generic tables, as a buildBlankHash tree does.
 */
public static String findStringProto(JMSHashtable rule) {
 if(((String) rule.get("iponly")).equalsIgnoreCase("Enabled") ||
    (((JMSHashtable) rule.get("ip")).blank() == false))
   return("IP");
 if(((String) rule.get("ipxonly")).equalsIgnoreCase("Enabled") ||
    (((JMSHashtable) rule.get("ipx")).blank() == false))
   return("IPX");
 if(((String) rule.get("any")).equalsIgnoreCase("Enabled"))
   return("Any");
 if(((JMSHashtable) rule.get("generic")).size() != 0)
   return("Generic");
 return(Server.NO_VALUE);
}

public static int findIntProto(JMSHashtable rule) {
 return(displayIntProto(findStringProto(rule)));
}

/**
 * Matching is exact and case-sensitive, so any other string, such as "ip" or "IP Only", gives
 * FILTER_UNKNOWN.
 */
public static int displayIntProto(String protoName) {
  if(protoName.equals("IP"))
    return(FILTER_IP);
  if(protoName.equals("IPX"))
    return(FILTER_IPX);
  if(protoName.equals("Any"))
    return(FILTER_ANY);
  if(protoName.equals("Generic"))
    return(FILTER_GENERIC);
  return(FILTER_UNKNOWN);
}

/**
 * Result of the dialog: true only after OK with data that passed validData; false after Cancel or
 * before any button is pressed.
 */
boolean valid = false;

}
