package dorladex.lsw.toolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XLineChartTest {
  /** A rounded maximum of three digits was cut to its first two: 9900 labelled the axis "10". */
  @Test
  void topLabelIsTheRoundedMaximumOverTheFactor() {
    XLineChart c = new XLineChart();
    c.addDataSet(new double[] {9900});
    assertEquals(100, c.getAdjustFactor());
    assertEquals("108", c.yMaxStr);
  }
}
