/*
 * Draws a week of 7 day rows by 96 quarter-hour cells on an AWT canvas and lets the user drag out
 * a rectangular selection of cells. Each cell is a boolean in state, drawn red when true and green
 * when false, and darker while selected. The Deny/Permit buttons tracked by the canvas are enabled
 * after a press in the grid and disabled when the selection is cleared; setHighlighted writes one
 * value into every selected cell. Access is kept as a default plus ranges: setDefault fills every
 * cell with the opposite of accessDefault, setRange marks cells with accessDefault, and getRanges
 * turns runs of such cells back into day/time strings. Pixel layout lives in static fields
 * computed by getPreferredSize, which painting and mouse-to-cell translation both read.
 */
package dorladex.lrs;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

//==== ClockGrid ========================================================================
public class ClockGrid extends Canvas {
  
	//==========================================================================================
    static final Color lineColor = Color.black;

    /**
     * Colors for cells whose state is true; the darker shade marks such a cell while it is
     * selected.
     */
    static final Color onColor  = Color.red;
    static final Color onColor2 = onColor.darker();

    /**
     * Colors for cells whose state is false, with the darker shade used while selected.
     */
    static final Color offColor  = Color.green;
    static final Color offColor2 = offColor.darker();

    // Used for calculating the size of the drawable region
    static int cellH=30;
    /**
     * A cell is cellW pixels wide and an hour column holds four cells, so with the 1-pixel grid
     * line each hour takes hourW+1 = 17 pixels.
     */
    static int cellW=4;
    static int hourW=4*cellW;
    /**
     * Grid origin and far edges, all static, so every ClockGrid shares them and the last
     * getPreferredSize call sets them.
     */
    static int headerOffsetX;
    static int headerOffsetY;
    static int maxX;
    static int maxY;
    
	//===================================================================================================
    public ClockGrid () {
        super();
        
        // Init cell states and buttons
        for (int day=0; day<7; day++) {
            for (int tick=0; tick<96; tick++) {
                state[day][tick]=false;
            }
        }
        
        // The font must be set first because getPreferredSize measures it.
        setFont(new Font("Helvetica",Font.PLAIN,12));
        // Called for its side effect of filling in cellH and the static layout fields before any
        // paint or mouse event.
        getPreferredSize();
        setButtonState(false);
        // Enabling these events routes mouse presses, releases and drags to processMouseEvent and
        // processMouseMotionEvent with no listener registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Kept so setButtonState can enable or disable them; only the button from the latest
     * denyBTN/permitBTN call is tracked.
     */
    private Button theDenyBTN;
    private Button thePermitBTN;
    //=======================================================================================================
    public Button denyBTN() {
        // Each call makes a new button and replaces the tracked one, so a button from an earlier
        // call is no longer enabled or disabled with the selection.
        theDenyBTN = new Button("Deny");
        theDenyBTN.setBackground(onColor);
        return theDenyBTN;
    }

    //=======================================================================================================
    public Button permitBTN() {
        thePermitBTN = new Button("Permit");
        thePermitBTN.setBackground(offColor);
        return thePermitBTN;
    }

    //=======================================================================================================
    public Button denyAllBTN() {
        // This button is not tracked, so its enabled state never follows the selection.
        Button b = new Button("Deny All");
        b.setBackground(onColor);
        return b;
    }

    //=======================================================================================================
    public Button permitALLBTN() {
        Button b = new Button("Permit All");
        b.setBackground(offColor);
        return b;
    }

    //=======================================================================================================
    public Canvas Legend() {
        return new ClockGridLegend();
    }

    //=======================================================================================================
    public Canvas Legend(String str1, String str2) {
        return new ClockGridLegend(str1, str2);
    }

    //=======================================================================================================
	public Dimension getPreferredSize() {
	    Font f = getFont();
	    // If the font or its metrics are not available, the previous cellH and headerOffsetX stay
	    // in use.
	    if (f!=null) {
			FontMetrics fm = getFontMetrics(f);
	    	if (fm!=null) {
		        cellH = fm.getHeight();
	          // The left header column is sized from a sample string so the day labels fit beside
	          // the grid.
	          headerOffsetX = fm.stringWidth("WenX");
			}
	    }
		// The header row is one text line plus 1 pixel, plus 4 pixels for the even-hour lines that
		// reach up above the grid.
		headerOffsetY = 1+cellH+4;
    
		    // With hourW 16, the grid is 24*17 = 408 pixels wide; with cellH 15, it is 7*16 = 112
		    // pixels tall below the header.
		    maxX = headerOffsetX + 24*(hourW+1);
		    maxY = headerOffsetY + 7*(cellH+1);
	    
	    // One pixel is added so the closing lines drawn at maxX and maxY fall inside the
	    // component.
	    return new Dimension(maxX+1,maxY+1);
	}

    //=======================================================================================================
    public void clearAll() {
		// An "Enabled" default paints every cell false (green); ranges are then the true cells.
		accessDefault=true;
        // Selecting the whole 96-by-7 grid and calling setHighlighted is how every cell's state is
        // written and repainted.
        hilighted = new Rectangle(0,0,96,7);
        setHighlighted(false);
    }

    //=======================================================================================================
    public void setAll() {
		accessDefault=false;
        hilighted = new Rectangle(0,0,96,7);
        setHighlighted(true);
    }

    //=======================================================================================================
    private void setButtonState(boolean state) {
    	// The fields stay null until denyBTN or permitBTN has been called.
    	if (theDenyBTN!=null)  theDenyBTN.setEnabled(state);
    	if (thePermitBTN!=null) thePermitBTN.setEnabled(state);
    }

    //=======================================================================================================
    public void setHighlighted(boolean b) {
        if (hilighted!=null) {
            Rectangle r = hilighted;
            // The selection is cleared before painting so the cells are drawn in their normal
            // colors, not the darker selected shade.
            hilighted = null;
            Graphics g = getGraphics();
            for (int tick=r.x; tick<r.x+r.width; tick++) {
                for (int day=r.y; day<r.y+r.height; day++) {
                    state[day][tick] = b;
                    // When the component has no Graphics, the state is still written and paint
                    // draws it later.
                    if (g!=null) paintCell(tick,day,g);
                }
            }
            setButtonState(false);
        }
    }

    //=======================================================================================================
    public void setDefault(String timeDefault) {
    	// Any string other than "Enabled", such as "Disabled", takes the setAll path.
    	if (timeDefault.equalsIgnoreCase("Enabled")) clearAll();
    	else                                         setAll();
    }

    //=======================================================================================================
    public String getDefault() {
    	return (accessDefault?"Enabled":"Disabled");
    }

    //=======================================================================================================
    public void setRange(String startDay, String startTime,
                            String endDay, String endTime) {
	    // Both ends become minutes from the start of Sunday, day index times 1440 plus the clock
	    // minutes.
	    int startM = dayStringToI(startDay)*(24*60) + timeStringToI(startTime);
	    int endM   = dayStringToI(endDay)*(24*60)   + timeStringToI(endTime);

	    // Check if this range is backwards
	    if (startM>endM) throw new IllegalArgumentException("Access end time before start time");

		// Example: Mon 08:00 to Mon 17:00 gives 1920 to 2460; 2460 is a multiple of 15, so it
		// becomes 2459 and the cells run from 128 to 163, ending at the 16:45 quarter.
		if (endM%15==0 && startM!=endM) {
			// An end time on a quarter-hour boundary does not include
			// the quarter hour that starts there.
			endM--;
		}
	
	    // Convert minutes to 15-minute cell indices
	    startM=startM/15;
	    // A start equal to the end on a boundary is not decremented, so it still marks one cell.
	    endM=endM/15;

	    // Fill in array
	    for (int t=startM; t<=endM; t++) state[t/96][t%96]=accessDefault;
    }

	//=======================================================================================================
    public Vector getRanges() {
		// Returns a Vector of String[4] {startDay, startTime, endDay, endTime}, in the form
		// setRange accepts.
		Vector rc = new Vector();
		String startDay = "???";
		String startTime = "??:??";
		// lastCell starts at the background value, so the first cell equal to accessDefault opens
		// a range.
		boolean lastCell=  !accessDefault;
		boolean insideRange = false;
		
		// Days are scanned Sunday to Saturday as one sequence, so a run crossing midnight becomes
		// one range spanning two days.
		for (int d=0; d<7; d++) {
			for (int t=0; t<96; t++) {
				if (state[d][t]!=lastCell) {
					if (insideRange) {
						String endDay = dayHeader[d];
						// The range ends one minute before the first differing cell, e.g. tick 68
						// gives 1019, "16:59", which setRange maps back to cell 67.
						String endTime = iToTimeString((t*15)-1);
						// No range is open at the first cell of Sunday, so t==0 here implies d is
						// at least 1 and d-1 is a valid day.
						if (t==0) {
							// Range ended at midnight: it closes on the previous day
							endDay = dayHeader[d-1];
							endTime = "23:59";
						}
						String s[] = { startDay, startTime, endDay, endTime };
						rc.addElement(s);
						lastCell=!lastCell;
						insideRange=false;
					} else {
						startDay = dayHeader[d];
						startTime = iToTimeString(t*15);
						lastCell=!lastCell;
						insideRange=true;
					}
				}
			}
		}
	
		// A run still open after the last cell ends at the close of Saturday.
		if (insideRange) {
			String endDay = dayHeader[6];
			String endTime = "23:59";
			String s[] = { startDay, startTime, endDay, endTime };
			rc.addElement(s);
		}
	
		return rc;
    }

	//=======================================================================================================
	private String iToTimeString(int t) {
		String rc;
		// From getRanges the minutes are 0, 14, 15, 29, 30, 44, 45 or 59, so only 0 is padded
		// ("00"); hours are never padded ("8:00").
		int hr = t/60;
		int min = t%60;
		if (min>10) rc=(""+hr+":"+min);
		else        rc=(""+hr+":0"+min);
		return rc;
	}

	//=======================================================================================================
	private int timeStringToI(String s) {
		// Splits on colons or spaces, so "08:30" gives 510; a missing part throws
		// NoSuchElementException and a non-number throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(s,": ");
		String hours = st.nextToken();
		String minutes = st.nextToken();
		int hoursI=Integer.valueOf(hours).intValue();
		int minutesI=Integer.valueOf(minutes).intValue();
		return hoursI*60 + minutesI;
	}

    //=======================================================================================================
    // Turns the string s into an int between 0 and 6;
    private int dayStringToI(String s) {
        // Matching ignores case and uses the same labels drawn beside the rows.
        for (int i=0; i<7; i++) if (s.equalsIgnoreCase(dayHeader[i])) return i;
        throw new IllegalArgumentException("Bad day string \""+s+"\"");
    }

    //=======================================================================================================
    public void paint(Graphics g) {
        Font f = getFont();

        g.setColor(lineColor);

        //Draw vertical lines
        for (int tick=0; tick<25; tick++) {
            // Lines fall on each hour boundary; 25 of them close both ends of the 24 hours.
            int x = tick*(hourW+1);
            // Even-hour lines reach 4 pixels up into the header to mark where the time labels sit.
            int y = headerOffsetY-((tick%2==0)?4:0);
            g.drawLine(headerOffsetX+x,y,headerOffsetX+x,maxY);
        }

        //Draw horizontal lines
        for (int day=0; day<8; day++) {
            int y = day*(cellH+1);
            g.drawLine(headerOffsetX,headerOffsetY+y,maxX,headerOffsetY+y);
        }

        // Draw time headers
        FontMetrics fm = g.getFontMetrics(f);
        int yOffset = 1+fm.getAscent();
        for (int tick=0; tick<12; tick++) {
            // Each label is centered on an even-hour line, two hours apart, so "Mid." sits half
            // over the day column.
            int xOffset = 2*tick*(hourW+1);
            xOffset = xOffset-(fm.stringWidth(timeHeader[tick])/2);
            g.drawString(timeHeader[tick],headerOffsetX+xOffset,yOffset);
        }

        // Draw day headers
        for (int day=0; day<7; day++) {
            // Day labels are centered in the header column and placed on the text line of their
            // row.
            int xOffset = (headerOffsetX-fm.stringWidth(dayHeader[day]))/2;
            g.drawString(dayHeader[day],xOffset,headerOffsetY+yOffset+day*(cellH+1));
        }

        // Draw cells
        for (int tick=0; tick<96; tick++) {
            for (int day=0; day<7; day++) {
                paintCell(tick,day,g);
            }
        }
    }

    protected void processMouseEvent(MouseEvent evt) { 
        // When a handler returns true the event is not passed to the superclass; mouseUp always
        // returns true, while a press outside the grid is passed on.
        if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
            if (mouseDown(evt.getX(),evt.getY())) return;
        } else
        if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
            if (mouseUp(evt.getX(),evt.getY())) return;
        }
        super.processMouseEvent(evt); 
    } 

    protected void processMouseMotionEvent(MouseEvent evt) { 
        if (evt.getID() == MouseEvent.MOUSE_DRAGGED) {
            // mouseDrag always returns true, so drag events never reach the superclass.
            if (mouseDrag(evt.getX(),evt.getY())) return;
        } 
        super.processMouseMotionEvent(evt); 
    } 

    //=======================================================================================================
    Point startingPoint;
    /**
     * startingPoint is the anchor cell (x is the tick, y the day) and is null when no drag is
     * under way; lastPoint is the latest cell reached; hilighted is the selection in cell
     * coordinates, or null.
     */
    Point lastPoint;
    Rectangle hilighted;

    static final int tick=4;

    //=======================================================================================================
    public boolean mouseDown(int x, int y) {
        // Any press first removes the old selection, even one outside the grid.
        if (hilighted!=null) {
            // Remove the existing highlight
            Rectangle r = hilighted;
            // Set to null before repainting so the cells drop their darker shade.
            hilighted = null;
            setButtonState(false);
            Graphics g = getGraphics();
            for (int tick=r.x; tick<r.x+r.width; tick++) {
                for (int day=r.y; day<r.y+r.height; day++) {
                    paintCell(tick,day,g);
                }
            }
            if (g!=null) g.dispose();
        }

        if (inGrid(x,y)) {
            startingPoint = new Point(translateX2Time(x),translateY2Day(y));
            if (granularity!=1) {
                // The tick snaps down to a multiple of granularity, e.g. with granularity 4 tick 7
                // becomes 4 and a whole hour is selected.
                startingPoint.x = startingPoint.x-(startingPoint.x%granularity);
                lastPoint = startingPoint;
                hilighted = new Rectangle(startingPoint.x,startingPoint.y,granularity,1);
                for (int i=0; i<granularity; i++) paintCell(startingPoint.x+i,startingPoint.y);
            } else {
                lastPoint = startingPoint;
                hilighted = new Rectangle(startingPoint.x,startingPoint.y,1,1);
                paintCell(startingPoint.x,startingPoint.y);
            }
            // A selection now exists, so the Deny and Permit buttons are enabled.
            setButtonState(true);
            return true;
        } else {
            // A press outside the grid leaves no selection and lets the event reach the
            // superclass.
            return false;
        }
    }

    //=======================================================================================================
    public boolean mouseUp(int x, int y) {
        // Releasing only drops the anchor; the selection stays until the next press or
        // setHighlighted.
        startingPoint = null;
        return true;
    }

    //=======================================================================================================
    public boolean mouseDrag(int x, int y) {
        // A drag with no anchor, such as one started outside the grid, acts as a press at each
        // point until it enters the grid.
        if (startingPoint==null) mouseDown(x,y);
        else {
           // Clamping lets the pointer leave the grid while the selection runs to the edge; a
           // point 5 pixels left of the grid gives -1 and becomes tick 0.
           x = Math.max(0,Math.min(96-1,translateX2Time(x)));
           y = Math.max(0,Math.min(7-1,translateY2Day(y)));

           Point newPoint = new Point(x,y);
           if (granularity!=1) newPoint.x = newPoint.x-(newPoint.x%granularity);
		
		   // Nothing is repainted while the pointer stays in the same cell.
		   if (!lastPoint.equals(newPoint)) {
           
				// The box around anchor, previous end and new end covers every cell of both the
				// old and the new selection.
				int iMin = Math.min(Math.min(lastPoint.x,newPoint.x),startingPoint.x);
				int iMax = Math.max(Math.max(lastPoint.x,newPoint.x),startingPoint.x);
				int jMin = Math.min(Math.min(lastPoint.y,newPoint.y),startingPoint.y);
				int jMax = Math.max(Math.max(lastPoint.y,newPoint.y),startingPoint.y);
        
				if (granularity!=1) {
					iMin = iMin-(iMin%granularity);
					iMax = iMax+(granularity-(iMax%granularity))-1;
				}
				Rectangle oldRect = hilighted;
  
				// The selection spans anchor and pointer in either direction, e.g. anchor (10,2)
				// and pointer (12,1) give x 10, y 1, width 3, height 2.
				hilighted = new Rectangle(
									  Math.min(startingPoint.x,newPoint.x),
									  Math.min(startingPoint.y,newPoint.y),
									  1+Math.abs(startingPoint.x-newPoint.x),
									  1+Math.abs(startingPoint.y-newPoint.y)
									 );
				 setButtonState(true);
            
				if (granularity!=1) {
					hilighted.x = hilighted.x-(hilighted.x%granularity);
					hilighted.width = hilighted.width+(granularity-(hilighted.width%granularity));
				}
            
				// Repaint only the cells whose highlight state changed
				for (int i=iMin; i<=iMax; i++) {
					for (int j=jMin; j<=jMax; j++) {
						if (hilighted.contains(i,j)) {
							if (oldRect==null || !oldRect.contains(i,j)) {
								paintCell(i,j);
							}
						} else {
							if (oldRect!=null && oldRect.contains(i,j)) {
								paintCell(i,j);
							}
						}
					}
				}

				lastPoint = newPoint;
				return true;
		   }
	    }
		return true;
    }

    //=======================================================================================================
    private boolean inGrid(int x, int y) {
        // The bounds are strict, so a press on the outer grid lines does not start a selection.
        if (x>headerOffsetX && y>headerOffsetY && x<maxX && y<maxY) return true;
        return false;
    }

    //=======================================================================================================
    private int translateY2Day(int y) {
        // Each row is cellH plus a 1-pixel line tall.
        return (y-headerOffsetY)/(cellH+1);
    }

    //=======================================================================================================
    private int translateX2Time(int x) {
        x = x-headerOffsetX;
        // Example: 40 pixels into the grid gives hour 40/17 = 2 and cell (6-1)/4 = 1, so tick 9;
        // on a line pixel (-1)/4 truncates to 0.
        int hour   = x/(hourW+1);
        int minute = ((x%(hourW+1))-1)/(cellW);
        return hour*4+minute;
    }

    //=======================================================================================================
    private void paintCell(int time, int day) {
        // Gets its own Graphics and disposes it, so the component must be displayable when this
        // runs.
        Graphics g = getGraphics();
        paintCell(time,day,g);
        g.dispose();
    }

    //=======================================================================================================
    private void paintCell(int time, int day, Graphics g) {
        if (hilighted!=null && hilighted.contains(time,day)) {
            // A selected cell keeps its on/off hue but in the darker shade, so the selection shows
            // over both states.
            g.setColor((state[day][time]?onColor2:offColor2));
        } else g.setColor((state[day][time]?onColor:offColor));
        // Example: time 9 is hour 2 at 34 pixels, plus one cell of 4, plus 1 past the line, so it
        // is filled from headerOffsetX+39.
        int hourOffsetX = ((time/4)*(4*cellW+1));
        g.fillRect(1+headerOffsetX+hourOffsetX+((time%4)*cellW),1+headerOffsetY+day*(cellH+1),cellW,cellH);
    }

    //=======================================================================================================
    boolean[][] state = new boolean[7][96];

    /**
     * These labels are drawn beside the rows and are also the day names setRange accepts and
     * getRanges returns.
     */
    static final String[] dayHeader  = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    /**
     * Twelve labels, one for every two hours, matching the taller lines.
     */
    static final String[] timeHeader = {"Mid.","2am","4am","6am","8am","10am",
                                  "Noon","2pm","4pm","6pm","8pm","10pm"};

	/**
	 * Width in cells that selections snap to; it is static, so all ClockGrids share it, and 1
	 * means no snapping.
	 */
	private static int granularity = 1;
    /**
     * True means the "Enabled" default; only clearAll and setAll change it.
     */
    private boolean accessDefault = true;
}
