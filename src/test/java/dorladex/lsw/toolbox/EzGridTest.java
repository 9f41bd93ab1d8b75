/*
 * Builds EzGrid tables from column definitions and |-separated row data, then checks row selection
 * through a real AWT frame and address validation. Both tests call addColumnDef, setQuickRow,
 * configureGrid and setData in that order. The selection test opens a frame whose handleEvent
 * copies the selected row's data into the selected field on the event thread, where the test
 * thread reads it once invokeAndWait returns.
 */
package dorladex.lsw.toolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class EzGridTest {
  /**
   * Written by the frame's handler on the AWT event thread; read after invokeAndWait returns.
   */
  String selected;

  @Test
  void rowSelectionReachesListenerWithRowValues() throws Exception {
    EzGrid grid = new EzGrid(EzGrid.COLUMN);
    grid.addColumnDef(new ColRowDef[] { new ColRowDef("Port"), new ColRowDef("Name") });
    grid.setQuickRow(3, java.awt.Color.gray, java.awt.Color.black);
    grid.configureGrid();
    // Each cell ends with | and each row with a newline; three rows give content rows 0 to 2.
    grid.setData("1|a|\n2|b|\n3|c|\n");
    Frame f = new Frame() {
      public boolean handleEvent(Event e) {
        if (e.id == mlsoft.mct.MlGridEvent.SELECT_ROW) selected = grid.getRowData(((mlsoft.mct.MlGridEvent) e).row);
        return super.handleEvent(e);
      }
    };
    f.add("Center", grid);
    // Packed and shown on the event thread so the grid has a size and on-screen geometry before
    // the mouse press.
    EventQueue.invokeAndWait(() -> { f.pack(); f.setVisible(true); });
    try {
      // heading row 0 is 20 pixels high, so y = 50 is content row 1; x = 60 is past the heading column
      EventQueue.invokeAndWait(() -> grid.dispatchEvent(
          new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 60, 50, 1, false, MouseEvent.BUTTON1)));
      assertEquals("2|b|", selected);
      assertEquals(1, grid.getSelectedRow());
    } finally {
      f.dispose();
    }
  }

  @Test
  void addressCellNeedsExactlyFourNumbers() {
    EzGrid grid = new EzGrid(EzGrid.COLUMN);
    grid.addColumnDef(new ColRowDef[] { new ColRowDef("Port"), new ColRowDef("Address", ColRowDef.IPADDRESS) });
    grid.setQuickRow(3, java.awt.Color.gray, java.awt.Color.black);
    grid.configureGrid();
    // Row 0 has four numbers, row 1 three and row 2 five; only row 0 passes validateData on column
    // 1.
    grid.setData("1|10.0.0.1|\n2|10.0.0|\n3|10.0.0.1.5|\n");
    assertTrue(grid.validateData(0, 1));
    assertFalse(grid.validateData(1, 1));
    assertFalse(grid.validateData(2, 1));
  }
}
