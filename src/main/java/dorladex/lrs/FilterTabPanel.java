package dorladex.lrs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import dorladex.dorladex.TabPanel;

/** The tabs of the filter rule editor, one per rule part. */
class FilterTabPanel extends TabPanel
{
   /** The editor validates the tabs after adding one: a tab larger than its dialog grows the dialog. */
   public void validate()
   {
      Component w = this;
      while (w != null && !(w instanceof Window))
         w = w.getParent();
      Dimension p = getPreferredSize();
      if (w != null && (p.width > getSize().width || p.height > getSize().height))
         ((Window) w).pack();
      super.validate();
   }
}
