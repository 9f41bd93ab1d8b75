package dorladex.dorladex;

// The y axis scale that LabelledGraph.scaleYAxis worked out: ticks from min to max every step.
class AxisScalingValues {
   double min, max, step;
}
