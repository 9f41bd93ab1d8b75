/*
 * Wraps a grid whose columns or rows are described by ColRowDef lists, and moves cell text in and
 * out as strings. Callers add definitions and then call configureGrid, which sets the sizes, the
 * heading cells (or numbered rows in quick-row mode), the content defaults and editability.
 * Orientation decides whether the column or the row definitions govern editability and validation.
 * Data travels as bar- or newline-separated strings through setData and getData, and validateData
 * checks one cell against its definition's type.
 */
package dorladex.lsw.toolbox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlPanel;
import mlsoft.mct.MlResources;

import unnamed.Ml30Key;

public class EzGrid extends MlGrid
{

	public static final int STRING = 0;
	public static final int INT = 1;
	public static final int DOUBLE = 2;
	public static final int BOOLEAN = 3;
	public static final int IPADDRESS = 4;
	/**
	 * Indexed by the type constants, e.g. typeName[IPADDRESS] is "IPADDRESS".
	 */
	public String[] typeName = {"STRING", "INTEGER", "DOUBLE", "BOOLEAN", "IPADDRESS"};

	public static final int COLUMN = 0;
	public static final int ROW = 1;
	/**
	 * COLUMN or ROW; picks whether colVector or rowVector supplies per-cell editability in
	 * contentConfig and the type in validateData.
	 */
	protected int orientation;

	/**
	 * When set, configureGrid sizes the rows to quickRowSize and numbers them 1..n instead of
	 * using rowVector.
	 */
	protected boolean quickRow; // To have a row with predefined size for input
	/**
	 * Scratch field reused by getData, getRowData and getColumnData while each cell is read.
	 */
	String tmpStr;
	String errorMsg;

	protected Vector colVector;
	protected Vector rowVector;
	/**
	 * Sent to the grid as headingColumns and headingRows; a 0 makes the heading config methods
	 * stop right after setting the row or column count.
	 */
	protected int nColumnHeading = 1;
	protected int nRowHeading = 1;

	protected int quickRowSize;
	protected Color quickRowBackground;
	protected Color quickRowForeground;

	protected Color cellBackground = Color.white;
	protected Color editForeground = Color.blue;
	protected Color nonEditForeground = Color.black;

	/**
	 * Demo: a ROW-oriented grid with one INT column definition and ten editable INT row
	 * definitions. With no heading row, colHeadingConfig returns after setting the column count.
	 */
	public static void main( String[] args ) {
		

		EzGrid ez = new EzGrid( ROW );
		Frame frame = new Frame();
		   ez.setHeadingRowNumber( 0 );
		   ColRowDef cr1 = new ColRowDef( "Col 1", INT, 20);
		   ColRowDef[] cr2 = new ColRowDef[10];
  		  for( int i =0; i < 10; i++ ) {
  		  	
  		      cr2[i] = new ColRowDef( "Row "+i );
  		      cr2[i].setBackground( Color.blue );
  		      cr2[i].setForeground( Color.white );
  		      cr2[i].setEditable( true );
  		      cr2[i].setType( INT );
  		      }
  		      if( ez.colVector == null )   ez.colVector = new Vector();
  		   ez.colVector.addElement( cr1 );
  		    ez.addRowDef( cr2 ); 
  		   ez.configureGrid();
  		   frame.add( "Center", ez );
  		   frame.pack();
  		   frame.show();
  		    
		}


//  ###################################################
	public EzGrid() {
		// Passes zero counts, which the four-argument constructor leaves out, so no rows or
		// columns resource is set.
		this(COLUMN, 0,0);
		}
	
//  ###################################################
	public EzGrid(int c, int r ) {
		this(COLUMN, c,r);
		}
	
//  ###################################################
	public EzGrid(int mode) {
	// Sets only the orientation; no row or column counts are sent to the grid.
	if( mode == ROW ) { orientation = ROW;}
	else orientation = COLUMN;
	}
//  ###################################################
	public EzGrid(int mode, int c, int r ) {
		super();
		if( mode == ROW ) { orientation = ROW;}
		else orientation = COLUMN;
		MlResources mlr1 = new MlResources();
		// Counts of zero or less are left out rather than sent.
		if( c > 0 ) mlr1.add( "columns", c );
		if( r > 0 ) mlr1.add( "rows", r );
		setValues( mlr1 );
		}

//  ###################################################
	public final void setQuickRow( int n, Color background, Color foreground ) {
		quickRow = true;
		quickRowSize = n;
		quickRowBackground = background;
		quickRowForeground = foreground;
		}

//  ###################################################
	public final void setOrientation( int n ) {
		orientation = n;
		}

//  ###################################################
	public final int getOrientation() { return orientation; }

//  ###################################################
	public final void setHeadingRowNumber( int n ) { nRowHeading = n; }

//  ###################################################
	public final void setHeadingColumnNumber( int n ) { nColumnHeading = n; }


   	/**
   	 * Applies all definitions in one batch. colVector must be non-null, and rowVector too unless
   	 * quick-row mode is on, since their sizes are read first. layoutFrozen is held true while the
   	 * many setValues calls run and is released at the end. generalConfig runs first so the heading
   	 * counts are set before any heading cells are written.
   	 */
   	protected void configureGrid() {
   	
        enable( new Ml30Key() );
        setValue( "layoutFrozen", true );

        MlResources mlr1 = new MlResources();
  		mlr1.add( "columns", colVector.size() );
  		if( !quickRow ) {
  			mlr1.add( "rows", rowVector.size() );
  		} else {
  			mlr1.add( "rows", quickRowSize );
  		}
        mlr1.add( "visibleColumns", 10 );
        mlr1.add( "visibleRows", 10 );
		setValues( mlr1 );

        generalConfig();
        colHeadingConfig();
  		if( !quickRow ) {
        	rowHeadingConfig();
  		} else {
  			quickRowHeading();
  		}

        contentConfig();

        setValue( "layoutFrozen", false );
		}

	/**
	 * Sends the heading counts plus fixed display settings: scrollbars always shown, single-cell
	 * selection and resizable columns.
	 */
	public void generalConfig() {
		MlResources mlr1 = new MlResources();
        mlr1.add ("headingColumns", nColumnHeading );
        mlr1.add ("headingRows", nRowHeading );
        mlr1.add ("hsbDisplayPolicy", "DISPLAY_ALWAYS" );
        mlr1.add ("vsbDisplayPolicy", "DISPLAY_ALWAYS" );
        mlr1.add ("highlightRowMode", false );
        mlr1.add ("selectionPolicy", "SELECT_CELL" );
        mlr1.add ("allowColumnResize", true );
        mlr1.add ("shadowThickness", 2 );
        mlr1.add ("immediateDraw", true );

		setValues( mlr1 );	
		}


   	public void colHeadingConfig() {
   		// Sets the column count to the number of definitions. Then, if there is a heading row, it
   		// writes each definition's name, width, alignment and colours into heading row 0 of that
   		// column.
   		if( colVector == null ) return;
   		int i, sizeOfVector = colVector.size();
   		MlResources mlr1 = new MlResources();
   		mlr1.add( "columns", sizeOfVector );
   		setValues( mlr1 );
  	 	mlr1.clear();
  	 	if( nRowHeading < 1 ) return;
   		  mlr1.add( "columnSizePolicy", "SIZE_TO_FIT" );
   		  for( i =0; i < sizeOfVector; i++ ) {
   		  	ColRowDef cr = (ColRowDef) colVector.elementAt( i );
   		  	
				mlr1.add( "rowType", "HEADING" ); 
				mlr1.add( "column", i ); 
				mlr1.add( "row", 0 ); 
				mlr1.add( "columnWidth", cr.getWidth() ); 
    			mlr1.add( "cellAlignment", cr.getAlignment());
       			mlr1.add( "cellBackground", cr.getBackground() );	
       			mlr1.add( "cellForeground", cr.getForeground() );	
         		mlr1.add( "cellString", cr.getName() ); 
         		setValues( mlr1 ); 
   		     }
       	}


	  /**
	   * Sets quickRowSize rows. If there is a heading column, it labels heading column 0 with 1 to
	   * quickRowSize in rows 0 to quickRowSize-1 (size 3 gives labels 1, 2, 3), then fixes that
	   * column's width at 6.
	   */
	  public void quickRowHeading()	{  
	  			MlResources mlr = new MlResources();
				mlr.add( "rows", quickRowSize );
				setValues( mlr );				   	 	
	  			mlr.clear();
   	 if( nColumnHeading < 1 ) return;
   	 		mlr.add( "columnType", "HEADING" ); 
			mlr.add( "column", 0 );
    		mlr.add( "cellBackground", quickRowBackground );	
    		mlr.add( "cellForeground", quickRowForeground );	
			for( int j = 1; j <= quickRowSize; j++ ) {
				mlr.add( "row", j-1 );
         		mlr.add( "cellString", String.valueOf( j )); 
				setValues( mlr );	
				  }
				 mlr.clear();
   	 			 mlr.add( "columnSizePolicy", "SIZE_TO_FIT" );
   	 			 mlr.add( "columnType", "HEADING" ); 
				 mlr.add( "column", 0 );
				 mlr.add( "columnWidth", 6 );
				 setValues( mlr );
   	  }  		

		/**
		 * Mirrors colHeadingConfig for rows: names go into heading column 0 of each row, and that
		 * column's width becomes the widest definition plus 2, e.g. widths 7 and 9 give 11.
		 */
		public void rowHeadingConfig() {
   	 	if( rowVector == null ) return;
   	 	int j, size = rowVector.size();
   	 	MlResources mlr1 = new MlResources();
   		mlr1.add( "rows", size );
   		setValues( mlr1 );
   	 	mlr1.clear();
   	 	if( nColumnHeading < 1 ) return;
   	 	int max = 0;
   			mlr1.add( "columnType", "HEADING" ); 
			mlr1.add( "column", 0 ); 
   		for( j = 0; j < size;	 j++ ) {
  	 		ColRowDef cr = (ColRowDef) rowVector.elementAt( j );
				mlr1.add( "row", j ); 
    			mlr1.add( "cellAlignment", cr.getAlignment());
       			mlr1.add( "cellBackground", cr.getBackground() );	
       			mlr1.add( "cellForeground", cr.getForeground() );	
         		mlr1.add( "cellString", cr.getName() ); 
         		max = Math.max( max, cr.getWidth() ); 
         		setValues( mlr1 ); 
   		}
   		mlr1.clear();
   	 			  mlr1.add( "columnSizePolicy", "SIZE_TO_FIT" );
   	 			  mlr1.add( "columnType", "HEADING" ); 
				  mlr1.add( "column", 0 );
				  mlr1.add( "columnWidth", max + 2);
				  setValues( mlr1 );
   	  }  		

   	/**
   	 * Sets the content-cell defaults (font, size-to-fit, no left or top borders). Then it sets
   	 * each column's width and background from colVector whatever the orientation, and then
   	 * editability and foreground for each entry of the oriented list.
   	 */
   	public void contentConfig() {
   		MlResources mlr1 = new MlResources();
         /* Create the font to use in all cells. */
			Font font = new Font ("Helvetica", Font.BOLD, 12);
		Vector vector;
		String str;
		// str becomes the resource key naming the index, so the same loop targets either columns
		// or rows.
		if( orientation == COLUMN) {
			vector = colVector;
			str = new String ( "column" );
		} else {
			vector = rowVector;
			str = new String ( "row" );
		}

		mlr1.add( "rowType", "CONTENT" ); 
		mlr1.add( "columnType", "CONTENT" );

		mlr1.add( "rowSizePolicy", "SIZE_TO_FIT" );
		mlr1.add( "columnSizePolicy", "SIZE_TO_FIT" );

		mlr1.add( "cellFont", font );
		mlr1.add( "cellDefaults", true );

		mlr1.add( "cellLeftBorderType", "BORDER_NONE" );
		mlr1.add( "cellTopBorderType", "BORDER_NONE" );

		setValues( mlr1 );		
			mlr1.clear();
		// Widths always come from colVector, so it is read even in ROW orientation.
		int i, sizeOfVector = colVector.size();

// column width and background color	
  		  for( i =0; i < sizeOfVector; i++ ) {
  		  	ColRowDef cr = (ColRowDef) colVector.elementAt( i );
   				 mlr1.add( "column", i ); 
	   			 mlr1.add( "cellBackground", cellBackground );
   				 mlr1.add( "columnWidth", cr.getWidth() ); 

   			  setValues( mlr1 );
   			  mlr1.clear();
   		 }

		sizeOfVector = vector.size();

// editable and non-editable cells' foreground color
  		  for( i =0; i < sizeOfVector; i++ ) {
  		  	ColRowDef cr = (ColRowDef) vector.elementAt( i );
   				 mlr1.add( str, i ); 
   				 // Editable cells get editForeground (blue by default), so they differ visibly
   				 // from fixed ones.
   				 if( cr.isEditable() ) {
   				 	mlr1.add( "cellForeground", editForeground );
   				 	mlr1.add( "cellEditable", true );
   				 } else {
   				 	mlr1.add( "cellForeground", nonEditForeground );
   				 	mlr1.add( "cellEditable", false );
   				 	}
   				 setValues( mlr1 );
   		 	 	}
   		}

	/**
	 * Lazily creates the list; definitions are appended in order, and each one's index becomes its
	 * column index in configureGrid.
	 */
	public final void addColumnDef(ColRowDef cr) {
		if( colVector == null )  colVector = new Vector();
		colVector.addElement( cr );
		}

	public final void addColumnDef( ColRowDef[] cr) {
		if( colVector == null )  colVector = new Vector();
			for( int ii =0; ii < cr.length; ii++ ) {
				colVector.addElement( cr[ii] );
				}	
   	 	}



	public final void addRowDef( ColRowDef cr ) {
		if( rowVector == null )  rowVector= new Vector();
		rowVector.addElement( cr );
		}

	public final void addRowDef( ColRowDef[] cr) {
		if( rowVector == null )  rowVector= new Vector();
			for( int ii =0; ii < cr.length; ii++ ) {
				rowVector.addElement( cr[ii] );
				}	
   	 	}

// Return -1 if not found  with the specific column matched
	 public final int findRowByValue( int col, String str) {
		// Scans every row of column col, skipping null cells, and returns the first row whose text
		// equals str exactly; an out-of-range column gives -1.
		int i, row = getIntValue( "rows" ), column = getIntValue( "columns" );
		if( col < 0 || col >= column ) return -1;
		for( i =0; i < row; i++ ) {
			
			String value = (String) this.getCellValue( 1, i, 1, col, "cellString" );
			if( value == null ) {
			  continue;
			} else {
				if( value.equals( str ) ) return i;
 				}
			  }
		return -1;
		}

//  return the smallest index number (1-based) not yet used in the column
	  public final Object getNextIndexValue( int column ) {
		// Marks which numbers 1..rows already appear as integers in the column; blanks,
		// non-numbers and out-of-range values are ignored. The answer is the first unmarked
		// number: with 4 rows holding "1", "3", "", "x" it returns "2", and if 1..4 are all
		// present it returns "5". col holds the column count only for the bounds check, because
		// the loop reuses it for parsed values.
		int i, row = getIntValue( "rows" ), col= getIntValue( "columns" );
		boolean[] b = new boolean[row];
		if( column < 0 || column >= col ) return null;
		for( i =0; i < row; i++ ) {
			b[i] = false;
			String value = (String) this.getCellValue( 1, i, 1, column, "cellString" );
			if( value == null || value.length() <= 0) {
			  continue;
			} else {
				 try{
					col = Integer.parseInt( value );
					if( col >= 1 && col <= row) b[col-1] = true;
					  } catch ( NumberFormatException nfe ) {}
				}
			  }
		
		for( i =0; i < row; i++ ) { if( !b[i] ) break; }

		return String.valueOf( i+1 );
		}
	
	public final void setCellRaw( int i, int j, Object o ) {
		MlResources mlr = new MlResources();
		mlr.add( "row", i );
 		mlr.add( "column", j );
       	// Writes o's text with no range check; a null o throws on toString.
       	mlr.add( "cellString", o.toString() );	
		setValues( mlr );
		}

	/**
	 * Returns null without calling the grid when row or col is outside the current size.
	 */
	public final Object getCellValue( int row, int col ) {
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( row < 0 || row >= rows ) return null;
		if( col < 0 || col >= columns ) return null;
		return getCellValue( 1, row, 1, col, "cellString" ); 
		}

	public final boolean setCell( int i, int j, double val ) {
		// Formats with Double.toString, e.g. 2 becomes "2.0".
		return setCell( i, j, new Double( val ).toString() ); 
		}

	public final boolean setCell( int i, int j, Double val) {
		return setCell( i, j, val.toString() ); 
		}

	public final boolean setCell( int i, int j, String str ) {
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		// Out-of-range indices return false and write nothing; the size is read from the grid on
		// each call.
		if( i < 0 || i >= rows ) return false;
		if( j < 0 || j >= columns ) return false;
     		setStrings( 1, i, 1, j,  str ); 
		return true;
		}

	public final boolean setRow ( int i, String str ) {
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( i < 0 || i >= rows ) return false;
     	// Passes the whole string to setStrings starting at column 0 of row i.
     	setStrings( 1, i, 1, 0,  str ); 
		return true;
		}

	public final boolean clearRow( int i ) {
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( i < 0 || i >= rows ) return false;
		for( int j = 0; j < columns; j++ )
     	setStrings( 1, i, 1, j,  "" ); 
		return true;
		}

	public final void clearAllRows() {
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		int i, j;
		for( i = 0; i <rows; i++)
			for( j = 0; j < columns; j++ )
     			setStrings( 1, i, 1, j,  "" ); 
		}

	public final boolean setRow(int i, String[] str ) {
		if( str == null ) return false;
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( i < 0 || i >= rows ) return false;
		// Entries past the last column are ignored, and columns beyond the array's length keep
		// their text.
		for( int j = 0; j < str.length && j < columns; j++ )
     		setStrings( 1, i, 1, j, str[j] ); 
		return true;
		}

	public final boolean setCol(int j, String str ) {
		if( str == null ) return false;
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( j < 0 || j >= columns ) return false;
		// Delimiters are not returned, so "a||b" yields just two tokens and cannot leave a blank
		// cell, unlike setData. Tokens past the last row are dropped.
		StringTokenizer st = new StringTokenizer( str, "|\n" );
		int i;
		i = 0;
		while(  i < rows && st.hasMoreTokens() ) {
    		  		setStrings( 1, i++, 1, j, st.nextToken() ); 
    			}
		return true;
		}

	public final boolean setCol(int j, String[] str ) {
		if( str == null ) return false;
		int rows = getIntValue( "rows" ), columns = getIntValue( "columns" );
		if( j < 0 || j >= columns ) return false;
		for( int i = 0; i < str.length && i < rows; i++ )
     			setStrings( 1, i, 1, j, str[i] ); 
		return true;
		}
					 

// Sets the cells row by row from a "|" or newline separated string. An empty
// cell is signified by two "|" in a row.
	
	synchronized public void setData( String str ) {

// nothing to do for null, an empty string clears all cells
		if( str == null ) return;
		if( str.length() == 0 ) { clearAllRows(); return; }

		int row = getIntValue( "rows" ), column = getIntValue( "columns" );
		// Delimiters come back as tokens so that a "|" right after another "|" can be recognised
		// as an empty cell.
		StringTokenizer st = new StringTokenizer( str, "|\n", true );
		
// the last token tells whether the current cell is empty, caused by two "|"
// in a row
		String lastToken = new String( );
		String token;
		int i, j;
		i = 0; j = 0;
		while(  st.hasMoreTokens() ) {
			 		token = st.nextToken();
			 		if( token.equals( "|" ) || token.equals( "\n" ) ) {
			 			// Trace with 3 columns and "a||b": "a" goes to (0,0); the first "|"
			 			// follows "a" and is skipped; the second follows "|", so (0,1) gets a
			 			// space; "b" fills (0,2) and j wraps to row 1. A leading "|" writes
			 			// nothing, since lastToken starts empty.
			 			if( lastToken.equals( "|" ) && token.equals( "|" ) ) {
			 				setCell( i, j, " " );
							j++;
							if( j >= column ) { j = 0; i++; }
							}
					} else {
						// Past the last row setCell returns false, so surplus tokens are dropped.
						setCell( i, j, token );
						j++;
					  	if( j >= column ) { j = 0; i++; }
					  	}
					 lastToken = token;
					  }
		}

	/**
	 * Writes all rows in order with "|" after every cell, e.g. a 1x2 grid holding "a" and "b"
	 * gives "a|b|". No row break is written; setData refills the grid by wrapping at the column
	 * count.
	 */
	public String getData( ) {
		int i, j, row = getIntValue( "rows" ), column = getIntValue( "columns" );
		StringBuffer sb = new StringBuffer();
		for( i =0; i < row; i++ ) {
	 			for( j =0; j < column; j++ ) {
	 			 	tmpStr = (String) this.getCellValue( 1, i, 1, j, "cellString" );
// an empty cell is written as a space
					if( tmpStr != null ) { sb.append( tmpStr ); }
					else { sb.append( " " );}
// bar appended after every cell
						sb.append( '|' );
 					}
 				}

			return sb.toString();
 		}

	 /**
	  * Same format as getData for one row; an out-of-range row gives an empty string.
	  */
	 public String getRowData( int row ) {

		int nRows  = getIntValue( "rows" );
		int column = getIntValue( "columns" );
		StringBuffer sb = new StringBuffer();
		if( row < 0 || row >= nRows ) return sb.toString();

	 			for( int j =0; j < column; j++ ) {
	 			 	tmpStr = (String) this.getCellValue( 1, row, 1, j, "cellString" );
// an empty cell is written as a space
					if( tmpStr != null ) { sb.append( tmpStr ); }
					else { sb.append( " " );}
// bar appended after every cell
						sb.append( '|' );
 					}

			return sb.toString();
 		}


	 /**
	  * Goes through getCellValue(row, col), so an out-of-range column yields one null per row
	  * rather than an error.
	  */
	 public Vector getColumnList( int column ) {
	 	Vector v = new Vector();
		for( int i =0; i < getIntValue( "rows" ); i++ ) {
			v.addElement( getCellValue( i, column ) );
 		  	}
 		   return v;
		}

 	/**
 	 * Same format as getRowData, for one column; null cells appear as a space.
 	 */
 	public String getColumnData( int column ) {

		int row  = getIntValue( "rows" );
		int nColumns = getIntValue( "columns" );
		StringBuffer sb = new StringBuffer();

		if( column < 0 || column >= nColumns ) return sb.toString();

 			for( int i =0; i < row; i++ ) {
	 			tmpStr = (String) this.getCellValue( 1, i, 1, column, "cellString" );

				if( tmpStr != null ) { sb.append( tmpStr ); }
				else { sb.append( " " );}

 				sb.append( '|' );
 				}

			return sb.toString();
 		}


    	public final int numberOfColumns() {
    		return getIntValue( "columns" ); 
    	}

 	  	public final int numberOfRows() {
    		return getIntValue( "rows" ); 
    	}

	public final boolean checkIpAddress( String str ) {
   		if( str == null ) return true;
   		boolean b = true;
	  StringTokenizer st = new StringTokenizer( str, "." );
	  	int i = 0;
	  	for ( ; i < 4; i++ ) {
  			if( !st.hasMoreElements() ) break;
  				try{ int j = Integer.valueOf( (String)st.nextElement() ).intValue();
  					if( j < 0 || j > 255 ) { b = false; break;}
  					} catch ( NumberFormatException e ) { b = false; break; }
  			}
  		if( i < 4 || st.hasMoreElements() ) b = false;
  		return b;
  
  		}

	/**
	 * Null is treated as valid, as in all four check methods; otherwise the text must parse with
	 * Integer.valueOf.
	 */
	public final boolean checkInt ( String str ) {
   		if( str == null ) return true;
   		boolean b = true;
   		try{ int i = Integer.valueOf( str ).intValue(); } catch ( NumberFormatException e ) { b = false; }
   		return b;
  		}

	public final boolean checkDouble ( String str ) {
   		if( str == null ) return true;
   		boolean b = true;
   	 		try{ double d = Double.valueOf( str ).doubleValue(); } 
   	 			catch ( NumberFormatException e ) { b = false; }
   		return b;
  		}

	public final boolean checkInt ( String str, int min, int max ) {
   		if( str == null ) return true;
   		boolean b = true;
  			// Bounds are inclusive; the parsed Integer is unboxed for the comparison.
  			try{ int i = Integer.valueOf( str ); if( i < min || i > max ) { b = false; } } catch ( NumberFormatException e ) { b = false; }
   		return b;
  		}


	 /**
	  * Checks one cell against the definition chosen by orientation: the column's in COLUMN mode,
	  * the row's in ROW mode. Null or empty text always passes, and so do STRING and unlisted
	  * types.
	  */
	 public final boolean validateData(int row, int column) {
  	 	boolean b = true;
  	 	ColRowDef cr;
  	 	int i;
  	 	Vector vector;
	
  	if( orientation == COLUMN) { vector = colVector; i = column; }
	else { vector = rowVector; i = row; }

     	String value = (String) this.getCellValue( 1, row, 1, column, "cellString" );
     	if( value != null && value.length() > 0 ) {
   		cr = (ColRowDef) vector.elementAt( i );
   		switch ( cr.getType() ) {
   			case INT:
   			case BOOLEAN:
   			{
   				// Both limits 0 means no range was given, so only the integer format is checked;
   				// BOOLEAN definitions built with a type get 0..1 and are range-checked.
   				if( cr.getMaxInt() == 0 && cr.getMinInt() == 0 ) {
   					b = checkInt( value );
					} else {
						b = checkInt( value, cr.getMinInt(), cr.getMaxInt() );
					}
				}
			break;

   			case DOUBLE: 
   				b = checkDouble( value );
			break;
			
   			case IPADDRESS: 
   				b = checkIpAddress( value );
			break;
			
			default:
			break;
     		}
  		}
  		return b;
  	}
}
