/*
 * Checks the table's data rules directly on a Buffer and its layer, without showing a window. The
 * layer keeps each row and column as an element with a magnitude and a running end, and these
 * tests check that those ends add up, that hidden elements take no space, and that swapping moves
 * one element while the others shift. The handler tests check that ids outside the model give
 * null, and the buffer tests shift a ten by ten window over a larger model and check where it
 * stops and what it shows.
 */
package aim.tablewidget;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.junit.Test;

import aim.tablewidget.DataObjectLayer.AIMElementType;
import alm.ALMLayout;

/**
 * The rules the table jobs rest on: the layer's bounds, swap and hide, the handler's input
 * checks, and the buffer's shifting at both ends.
 */
public class TableRulesTest {

	/**
	 * JUnit makes a new test object for each test, so every test gets a fresh handler over a 30 by
	 * 4 model whose cells read "row.column".
	 */
	private final DefaultTableModelHandler hand = new DefaultTableModelHandler(TableWidgetTest.model(30, 4));

	/**
	 * Axis 0 holds rows and axis 1 holds columns; i is a display position, not a model id.
	 */
	private static int size(DataObjectLayer layer, int axis, int i) {
		return layer.getIndex().get(axis).get(i).getMagnitude();
	}

	@Test
	public void boundsAreRunningTotalsAndHiddenRowsAndColumnsTakeNoSpace() {
		DataObjectLayer layer = new Buffer(hand).getLayer();
		int row1 = size(layer, 0, 1);
		assertTrue(row1 > 0);
		// Ends are running totals: row 1 ends at the height of row 0 plus its own.
		assertEquals(size(layer, 0, 0) + row1, layer.getIndex().get(0).get(1).end);
		int total = layer.getIndex().get(1).get(3).end;
		int col2 = size(layer, 1, 2);
		// The boolean picks the axis: true hides row 1, false hides column 2.
		layer.hide(1, true);
		layer.hide(2, false);
		assertEquals(0, size(layer, 0, 1));
		assertEquals(0, size(layer, 1, 2));
		// The last column's end drops by exactly the width that column 2 had before it was hidden.
		assertEquals(total - col2, layer.getIndex().get(1).get(3).end);
		layer.add(0, false);
		// After add(0, false), column 2 has its old width again.
		assertEquals(col2, size(layer, 1, 2));
	}

	@Test
	public void swapMovesOneAndShiftsTheOthersAndHiddenFollowsItsId() {
		DataObjectLayer layer = new Buffer(hand).getLayer();
		layer.hide(0, true);
		layer.swapValues(true, 0, 2);
		// Moving row 0 to position 2 shifts rows 1 and 2 up by one, giving 1, 2, 0, 3.
		assertEquals(List.of("1", "2", "0", "3"), layer.getRowHeadings().data.subList(0, 4));
		// The hidden row keeps zero height at its new position, and the row now at position 0 is
		// visible.
		assertEquals(0, size(layer, 0, 2));
		assertTrue(size(layer, 0, 0) > 0);
		// Cell reads follow the new order: display row 0 now holds model row 1 ("1.0"), and
		// display row 1 holds model row 2 ("2.0").
		assertEquals("1.0", layer.getObservations(true, 0, 0, 1).data.get(0));
		assertEquals("2.0", layer.getObservations(false, 1, 0, 1).data.get(0));
		// The hidden list records the row's id, so its heading is still "0" after the swap.
		assertEquals("0", layer.getHeading(true, layer.getHiddenRows().get(0)));
	}

	@Test
	public void handlerRejectsIdsOutsideTheModel() {
		// For a 30 by 4 model, row ids run 0 to 29 and column ids 0 to 3; -1, 30 and 4 each fall
		// outside and give null.
		assertNull(hand.getRowObservation(-1, List.of(0)));
		assertNull(hand.getRowObservation(30, List.of(0)));
		assertNull(hand.getRowObservation(0, List.of(4)));
		assertNull(hand.getColObservation(4, List.of(0)));
		assertNull(hand.getColObservation(0, List.of(30)));
		assertNull(hand.createDataBlock(List.of(30), List.of(0)));
		assertNull(hand.createDataBlock(List.of(0), List.of(4)));
		// The last valid ids still work: row 29, column 3 gives "29.3".
		assertEquals("29.3", hand.getRowObservation(29, List.of(3)).data.get(0));
		assertEquals("3.1", hand.createDataBlock(List.of(3), List.of(1)).get(0).data.get(0));
	}

	/**
	 * Collects the texts of the buffer's text-area cells; being a set, it counts each text once.
	 */
	private static Set<String> shown(Buffer b) {
		Set<String> out = new HashSet<String>();
		for (java.awt.Component c : b.getComponents())
			if (c instanceof JTextArea)
				out.add(((JTextArea) c).getText());
		return out;
	}

	@Test
	public void bufferShiftsRowsAndColumnsAndStopsAtBothEnds() {
		Buffer b = new Buffer(new DefaultTableModelHandler(TableWidgetTest.model(30, 14)));
		// Shifting back at the start does nothing; the window stays at row 0.
		b.removeTest(AIMElementType.Rows, false);
		assertEquals(0, b.getStartRowIndex());
		for (int i = 0; i < 25; i++)
			b.removeTest(AIMElementType.Rows, true);
		// The window is ten rows, so with 30 rows it stops at 20 to 29 even after 25 shifts.
		assertEquals(20, b.getStartRowIndex());
		assertEquals(29, b.getFinishRowIndex());
		for (int i = 0; i < 6; i++)
			b.removeTest(AIMElementType.Columns, true);
		// With 14 columns the ten-column window stops at 4 to 13 after six shifts.
		assertEquals(4, b.getStartColIndex());
		assertEquals(13, b.getFinishColIndex());
		// The corners of the window (29.13 and 20.4) are shown, and row 19 is gone.
		assertTrue(shown(b).containsAll(List.of("29.13", "20.4")));
		assertFalse(shown(b).contains("19.4"));
		for (int i = 0; i < 25; i++)
			b.removeTest(AIMElementType.Rows, false);
		for (int i = 0; i < 6; i++)
			b.removeTest(AIMElementType.Columns, false);
		assertEquals(0, b.getStartRowIndex());
		assertEquals(0, b.getStartColIndex());
		// Back at both starts, 10 by 10 gives 100 distinct texts, from "0.0" to "9.9".
		assertEquals(100, shown(b).size());
		assertTrue(shown(b).containsAll(List.of("0.0", "9.9")));
	}

	private static int start(Buffer b, int axis, int i) {
		// A display element starts where the one before it ends, and the first starts at 0.
		return i == 0 ? 0 : b.getLayer().getIndex().get(axis).get(i - 1).end;
	}

	@Test
	public void removeAndAddAtTheStartShiftTheBufferBackByOne() {
		Buffer b = new Buffer(new DefaultTableModelHandler(TableWidgetTest.model(30, 14)));
		// Starts the window at row 1 and column 1, so one step back returns it to 0 for each axis.
		b.restartBuffer(1, 1);
		for (AIMElementType t : AIMElementType.values()) {
			b.remove(t, false);
			b.add(t, false);
		}
		((ALMLayout) b.getLayout()).layout(b);
		// Each remove-then-add at the start moved the window back by exactly one.
		assertEquals(0, b.getStartRowIndex());
		assertEquals(0, b.getStartColIndex());
		assertEquals(100, shown(b).size());
		for (java.awt.Component c : b.getComponents()) {
			// The text "r.c" is split on a literal dot; with no reordering, model indices equal
			// display indices, so each cell must sit at its row's and column's start.
			String[] rc = ((JTextArea) c).getText().split("\\.");
			assertEquals(start(b, 0, Integer.parseInt(rc[0])), c.getY());
			assertEquals(start(b, 1, Integer.parseInt(rc[1])), c.getX());
		}
	}
}
