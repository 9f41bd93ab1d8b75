/*
 * Holds the settings for one grid column or row: heading text, data type, width, optional integer
 * range, alignment, editability and colours. EzGrid keeps lists of these and reads them when it
 * configures headings, cell widths and editability, and when it validates a cell's text by type.
 */
package dorladex.lsw.toolbox;

import java.awt.Color;

/**
 * The definition of the EzGrid column or row
 */
 

public class ColRowDef  {
		/**
		 * These values match EzGrid's type constants, which validateData compares getType()
		 * against, so the two sets must stay equal.
		 */
		public static final int STRING = 0;
		public static final int INT = 1;
		public static final int DOUBLE = 2;
		public static final int BOOLEAN = 3;
		public static final int IPADDRESS = 4;
		
		protected String name;
		protected int type = STRING;		// STRING, INT, DOUBLE, BOOLEAN, IPADDRESS
		protected int width;
		/**
		 * When both minInt and maxInt stay 0, EzGrid.validateData checks only that the text parses
		 * as an int, with no range.
		 */
		protected int minInt;
		protected int maxInt;
		protected int alignment = 1;
		protected boolean editable = false;
		protected Color background = Color.white;
		protected Color foreground = Color.black;

/**
 *  define the column of the grid 
 */	 
		public ColRowDef( String name ) {
				this.name = name;
				// Width defaults to the name length plus two, e.g. "Col 1" gives 7.
				this.width = name.length() + 2;
			}

/**
 *  define the column of the grid, with data type defined
 */	 
		public ColRowDef( String name, int type ) {
				this.name = name;
				this.type = type;
				// Boolean entries are validated as integers from 0 to 1, so "2" is rejected.
				if( type == BOOLEAN) {
					minInt = 0;
					maxInt = 1;
					}
				this.width = name.length() + 2;
			}

/**
 *  define the column of the grid, with data type and type checking
 */	 
		public ColRowDef( String name, int type, int width, int minInt, int maxInt ) {
				this.name = name;
				this.type = type;
				this.width = width;
				this.minInt = minInt;
				this.maxInt = maxInt;
			}

		public ColRowDef( String name, int type, int width ) {
				this.name = name;
				this.type = type;
				this.width = width;
			}
		public final Color getBackground() { return background; }
		public final Color getForeground() { return foreground; }
		public final void setForeground( Color col) { foreground = col; }
		public final void setBackground( Color col) { background = col; }
		public final void setEditable( boolean b ) { editable = b; }
		public final boolean isEditable() { return editable; }
		public final void setName( String name ) { this.name = name; }
		public final String getName() { return name; } 
		public final void setWidth( int width ) { this.width = width; }
		public final int getWidth() { return width; }
		public final void setType( int type ) { this.type = type; }
		public final int getType() { return type; }
		public final void setAlignment( int i ) { alignment = i; }
		public final int getAlignment() { return alignment; }
		public final int getMaxInt() { return maxInt; }
		public final int getMinInt() { return minInt; }

}
