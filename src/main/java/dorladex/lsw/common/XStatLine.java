/*
 * Plots per-port statistics as a line chart on a black panel, with a rotated y-axis label, a time
 * caption and a port legend. The constructor only sizes the name array. initiate builds the chart
 * and its labels once, and refresh does nothing until that has run. Each refresh turns a Vector of
 * string series into chart data sets and keeps the y-axis label in step with the current statistic
 * type and the chart's scale factor.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.lsw.toolbox.DeferInitiable;
import dorladex.lsw.toolbox.Refreshable;
import dorladex.lsw.toolbox.XLabel;
import dorladex.lsw.toolbox.XLegend;
import dorladex.lsw.toolbox.XLineChart;

public final class XStatLine extends Panel
								implements Refreshable, DeferInitiable {

	/**
	 * Legend entries, which initiate fills as "Port 1", "Port 2" and so on, one per series slot.
	 */
	String []names;
	/**
	 * Refers to the StatisticsGroup.types array itself, not a copy; its last entry is the one
	 * labelled as a percentage.
	 */
	String []types;
	/**
	 * When true, refresh plots each counter as the difference from the previous sample; it is set
	 * on each refresh from the description.
	 */
	boolean deltaFlag = true;
	/**
	 * Eleven series colours. A refresh with a single series picks one of them by the current row,
	 * so that series keeps its colour from the multi-series view.
	 */
	Color []lineColor = new Color [] {
											new Color (0x148DC6),
											new Color (0x098D3A),
											new Color (0x7EB30E),
											new Color (0xF6E60A),
											new Color (0xF1A60A),
											new Color (0xD95B0F),
											new Color (0xC91F16),
											new Color (0xD1C9DF),
											new Color (0x8B0A62),
											new Color (0xC70542),
											new Color (0xFCE503),
										};
	boolean initFlag = false;
	double []theValue;
	/**
	 * Type index and scale factor last written to the y-axis label, so refresh rebuilds the label
	 * only when one of them changes.
	 */
	int curIndex;
	long curFactor;
	int maxData;
	XLineChart xline;
	XLabel yLabel, xLabel;
	XLegend legend;
	Panel linePanel;
	Font [] labelFont = new Font [] {
										new Font ("Helvetica", Font.PLAIN, 10), 
										new Font ("Helvetica", Font.PLAIN, 10) 
									};
    StatisticsGroup theParent;
		

	public XStatLine (StatisticsGroup theParent, int n, int max) {
		super ();
		this.theParent = theParent;
		maxData = max;
		names = new String [n];
		types = StatisticsGroup.types;
		this.setLayout (new BorderLayout ());
		this.setBackground (Color.black);
	}

	public final boolean isInitiated() {
		return initFlag;
	}

	/**
	 * Runs once; repeat calls return at once because initFlag is set only at the end.
	 */
	public void initiate () {
		if (initFlag) return;
		for (int i=0; i < names.length; i++) {
			names [i] = new String ("Port " + (i + 1));
		}
		for (int i=0; i < types.length; i++) {
			types [i] = new String (StatisticsGroup.types[i]);
		}
		xline = new XLineChart ();
		xline.setColors (lineColor);
		xline.setInsets (new Insets (10, 5, 5, 10));
		xline.setRange (1, 0, maxData, 8);
		int index = theParent.getCurrentType();
		String []label = new String [2];
		// The last type is shown as a percentage and the others as a count, e.g. "Number of "
		// followed by the type name.
		if (index == types.length - 1) {
			label [0] = new String (types [index] + " %");
		} else {
			label [0] = new String ("Number of " + types [index]);
		}
		label [1] = new String ("x" + xline.getAdjustFactor());
		yLabel = new XLabel (label);
		yLabel.setOrientation (270);
		yLabel.setLabelFont (labelFont);
		xLabel = new XLabel ("Time in specified intervals");
		xLabel.setLabelFont (labelFont);
		legend = new XLegend (names);
		legend.setForeground (Color.white);
		legend.setColors (lineColor);

		linePanel = new Panel();
		linePanel.setLayout (new BorderLayout());
		linePanel.add ("Center", xline);
		linePanel.add ("South", xLabel);
		linePanel.add ("East", legend);
		linePanel.add ("West", yLabel);
		add ("Center", linePanel);
		initFlag = true;
	}

	public void refresh (Object values, Object description) {
		// Before initiate the chart and labels do not exist, so the call is ignored.
		if (!initFlag) return;
		Vector vs = (Vector)values;
		// Null or empty input clears the chart rather than leaving the previous plot on screen.
		if (vs == null || vs.size() <= 0) {
			xline.resetData ();
			xline.repaint ();
			return;
		}
		if (vs.size() == 1) {
			// currentRow counts from 1, so row 1 maps to lineColor[0].
			int row = StatisticsGroup.currentRow - 1;
			Color [] clrs = new Color [1];
			clrs [0] = lineColor [row];
			xline.setColors (clrs);
		} else {
			xline.setColors (lineColor);
		}
		Enumeration l = vs.elements();
		double prevLap = 0.0;
		// Utilization values are plotted as given; every other description, including null, turns
		// on delta plotting.
		if (description != null && 
			((String)description).equals ("Utilization")) {
			deltaFlag = false;
		} else {
			deltaFlag = true;
		}
		xline.resetData ();
		while (l.hasMoreElements()) {
			Vector v = (Vector)l.nextElement();
			theValue = new double [v.size()];
			Enumeration elem = v.elements();
			boolean flag = true;
			int i=0;
			while (elem.hasMoreElements()) {
				String strLap = (String)elem.nextElement();
				double curLap;
				try {
					// A sample that is not a number is plotted as 0.0.
					curLap = (new Double(strLap)).doubleValue();
				} catch (NumberFormatException e) {
					curLap = 0.0;
				}
				// counters are plotted as the change since the previous sample
				if (deltaFlag) {
					// With raw samples 10, 15, 22 the points are 0, 5 and 7; prevLap keeps the raw
					// value, not the difference.
					double tmpLap = curLap;
					if (flag) {
						flag = false;
						curLap = 0.0;
					} else {
						curLap -= prevLap;
					}
					prevLap = tmpLap;
				}
				if (i < theValue.length) {
					theValue [i++] = curLap;
				}
			}
			xline.addDataSet (theValue);
		}
		int index = theParent.getCurrentType();
		long adjfactor = xline.getAdjustFactor();
		// Comparing with the stored index and factor skips rebuilding the label when neither has
		// changed.
		if (index != curIndex || adjfactor != curFactor) {
			String []labels = new String [2];
			if (index == types.length - 1) {
				labels [0] = new String (types [index] + " %");
			} else {
				labels [0] = new String ("Number of " + types [index]);
			}
			// For Utilization the factor is divided by 100, so 100 gives "x1.0", while counters
			// show it as a double, so 100 gives "x100.0".
			if (!deltaFlag) {
				labels [1] = new String ("x" + adjfactor / 100.0);
			} else {
				labels [1] = new String ("x" + (double) adjfactor);
			}
			curIndex = index;
			curFactor = adjfactor;
			yLabel.setLabel (labels);
		}
		xline.repaint ();
	}
}
