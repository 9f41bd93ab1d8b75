package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;

// One slice of a PieGraph; the dimensions are the measured label and value strings.
class PiePiece {
   double value;
   String label;
   Color color;
   Dimension labelDims;
   Dimension valueDims;

   PiePiece(double value, String label, Color color) {
      this.value = value;
      this.label = label;
      this.color = color;
   }
}
