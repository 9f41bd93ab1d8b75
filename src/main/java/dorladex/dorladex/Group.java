package dorladex.dorladex;

import java.util.Vector;

// A named run of DataItems drawn side by side in a LabelledGraph.
class Group {
   String name;
   Vector values = new Vector();
}
