package dorladex.dorladex;

import java.awt.Color;

// One value of a Group; a null color takes the group's color.
class DataItem {
   Color color;
   double y;
}
