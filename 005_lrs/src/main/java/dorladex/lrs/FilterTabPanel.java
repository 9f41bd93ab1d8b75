package dorladex.lrs;

import dorladex.dorladex.TabPanel;

/** The tabs of the filter rule editor, one per rule part. */
class FilterTabPanel extends TabPanel
{
}
