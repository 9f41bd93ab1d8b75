package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;

public class BarGraph extends LabelledGraph{
	private Font markValueFont= null; // font for marking values
	private int maxBarWidth= Integer.MAX_VALUE;
	private int desiredSpacing= 4;

	public BarGraph(long flags, Updater owner, int minWidth, int minHeight, int prefWidth, int prefHeight, String title, boolean threaded, long sleeptime){
		super(flags, owner, minWidth, minHeight, prefWidth, prefHeight, title, threaded, sleeptime);
	}
	/** sets max bar width */
	public void setMaxBarWidth(int newmax){
		maxBarWidth= newmax;
		changeParameter();
	}
	/** sets the desired spacing between bars */
	public void setDesiredBarSpacing(int newspacing){
		desiredSpacing= newspacing;
		changeParameter();
	}
	// the actually graphing function which is called to do the drawing
	public void drawGraph(Graphics g){
		int charHeight;
		FontMetrics fm;
		Graphics newg= drawLegend(g, 0);
		Rectangle dims= newg.getClipBounds();
		Dimension xAxisTitleDims= getXAxisTitleSize(newg);
		Dimension xAxisLabelMaxHeight= getXAxisLabelMaxHeight(newg);
		Dimension yAxisTitleDims= getYAxisTitleSize(newg);
		AxisScalingValues asv= scaleYAxis(newg);
		int yAxisLabelMaxWidth= getYAxisLabelMaxWidth(newg, asv);
		int xAxisAreaHeight= xAxisTitleDims.height + 4 + xAxisLabelMaxHeight.width;
		int yAxisAreaWidth= getYAxisAreaWidth(yAxisTitleDims.width, yAxisLabelMaxWidth);
		// create subwindow obs to draw axi's into, using dims from before
		if (axisLabelFont != null){
			fm= newg.getFontMetrics(axisLabelFont);
		} else {
			fm= newg.getFontMetrics();
		}
		charHeight= fm.getHeight();
		int extraSpace= 0; // extra space for the data point labels
		// Option bit 2 prints each value above its bar, so one line of that font's height is held
		// back from the bar scale.
		if ((options & 2L) != 0) {
			if (markValueFont != null){
				fm= newg.getFontMetrics(markValueFont);
			} else {
				fm= newg.getFontMetrics();
			}
			extraSpace= fm.getHeight();
		}
		// The plot area starts one pixel right of the y axis area and half a text line down, so
		// the top axis label is not clipped.
		Graphics pointg= newg.create(dims.x + yAxisAreaWidth + 1, dims.y + charHeight / 2 + 1, dims.width - yAxisAreaWidth, dims.height - xAxisAreaHeight - charHeight);
		// finally draw points onto this subwindow, here's where graphing function comes in
		// interpret points (graph line data) and draw onto pointg
		// set graphing area bounding box (maximum space we can graph data in)
		Rectangle rect= pointg.getClipBounds();
		// work out bar width and spacing for the available width
		Dimension temp= getBarWidthAndSpacing(rect.width, maxBarWidth, desiredSpacing);
        int barwidth= temp.width;
        int spacing= temp.height;
        temp= null;
		// draw x axis now that we know the pointg bounds
        Graphics tempg= newg.create(dims.x + yAxisAreaWidth, dims.y + dims.height - xAxisAreaHeight - charHeight / 2, dims.width - yAxisAreaWidth, xAxisAreaHeight + charHeight / 2);
        drawXAxis(tempg, pointg, xAxisLabelMaxHeight.width, xAxisLabelMaxHeight.height,
                xAxisTitleDims.width, xAxisTitleDims.height, barwidth, spacing);
        tempg.dispose();

		tempg= newg.create(dims.x, dims.y, yAxisAreaWidth, dims.height - xAxisAreaHeight);
		drawYAxis(tempg, pointg, yAxisLabelMaxWidth, yAxisTitleDims.width, yAxisTitleDims.height, extraSpace, asv);
		tempg.dispose();
		if (markValueFont != null){
			pointg.setFont(markValueFont);
		}
		// Refetched after the value font is set, because the label position below uses its ascent
		// and leading.
		fm= pointg.getFontMetrics(); // recalculate with correct font
		charHeight= fm.getHeight();
		int x, y, ybottom, ytop;
		double ydiff;
		// Equal limits would make ydiff zero and every bar height NaN or infinite. Widening the
		// range by one keeps the scale finite. This changes ymax itself, not just a local copy.
		if (ymin == ymax){
		    ymax= ymin + 1;
		}
		x= rect.x;
		ybottom= rect.y + rect.height;
		ytop= rect.y;
		ydiff= ymax - ymin;
		Enumeration groupEnum= groups.elements();
		while (groupEnum.hasMoreElements()){
			Group group= (Group) groupEnum.nextElement();
			Enumeration valueEnum= group.values.elements();
			while (valueEnum.hasMoreElements()){
				DataItem di= (DataItem) valueEnum.nextElement();
				if (di.color == null) {
					Color c= (Color) groupColors.get(group.name);
					if (c == null){
						pointg.setColor(defaultColor);
					} else {
						pointg.setColor(c);
					}
				} else {
					pointg.setColor(di.color);
				}
                // Bar height in pixels, scaled to the plot height minus the label line so a value
                // label still fits above the tallest bar. Example: ymin 0, ymax 10, value 5,
                // height 110, extraSpace 10 gives 50.
                y= (int) ((di.y - ymin) / ydiff * ((double) rect.height - extraSpace)); // y pos of data point
				// The front face is narrowed by threeDIndentSize. The right side and top faces are
				// polygons shifted up and right by that amount.
				if ((options & 0x20L) != 0) {// if 3d bars
					Color saveColor= pointg.getColor();
					pointg.setColor(saveColor.darker()); // do fill in as darker color
					pointg.fillRect(x, ybottom - y + 1, barwidth - threeDIndentSize, y + 1);
					pointg.setColor(saveColor.brighter());
					Polygon shader= new Polygon();
					shader.addPoint(x + (barwidth - threeDIndentSize), ybottom - y + 1);
					shader.addPoint(x + barwidth, ybottom - y + 1 - threeDIndentSize);
					shader.addPoint(x + barwidth, ybottom - threeDIndentSize);
					shader.addPoint(x + (barwidth - threeDIndentSize), ybottom);
					pointg.fillPolygon(shader); // fill in as lighter color
					shader= new Polygon();
					shader.addPoint(x + (barwidth - threeDIndentSize), ybottom - y + 1);
					shader.addPoint(x + barwidth, ybottom - y + 1 - threeDIndentSize);
					shader.addPoint(x + threeDIndentSize, ybottom - y + 1 - threeDIndentSize);
					shader.addPoint(x, ybottom - y + 1);
					pointg.fillPolygon(shader);
					pointg.setColor(saveColor); // reset to true color
				} else {
					pointg.fillRect(x, ybottom - y + 1, barwidth, y + 1); // x, y, width, height
				}
				if ((options & 2L) != 0) { // print value at data point
                    double toPrint;
					// Only values strictly between -1 and 1 are rounded to two decimals, for
					// example 0.456 prints as 0.46. Larger values print in full.
					if (di.y < 1 && di.y > -1) {// round off to two decimals
						toPrint= Math.rint(di.y * 100.0) / 100.0;
					} else {
						toPrint= di.y;
					}
					String str= Double.toString(toPrint);
					pointg.setColor(Color.black);
					Graph.DrawHorzString(pointg, str, x, ybottom - y - 1 - 2 -	fm.getAscent() - fm.getLeading(), 1, barwidth);
				}
				// One run of bars across all groups. x never resets between groups, so groups sit
				// side by side.
				x += barwidth + spacing;
			}
		}
		drawLines(pointg);
		pointg.dispose();
		newg.dispose();
	}
}
