/*
 * Drives a real TableWidget in a frame through Swing, sending mouse events straight to its
 * components and checking what they show. Each test builds the widget on the event thread with
 * show, and the close step disposes every window afterwards, including any preview frames a test
 * opens. Checks read state inside invokeAndWait calls, and several tests add an empty
 * invokeAndWait so that work the previous step queued runs first. The helpers reach into the
 * widget's scroll pane, header views and buffer, map a display cell to the component drawn there,
 * and turn clicks, drags and menu paths into dispatched events.
 */
package aim.tablewidget;

import static org.junit.Assert.*;

import imagetool.AIMImageHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

/**
 * The table jobs of TestWidget, done on a shown TableWidget over a DefaultTableModelHandler.
 */
public class TableWidgetTest {

	private JFrame frame;
	private TableWidget widget;

	/** A model whose cells read "row.column". */
	static DefaultTableModel model(int rows, int cols) {
		// With these values, a cell's text shows which model row and column it came from, so any
		// shift or reorder shows up in assertions.
		DefaultTableModel m = new DefaultTableModel(rows, cols);
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				m.setValueAt(r + "." + c, r, c);
		return m;
	}

	private void show(DefaultTableModel m) throws Exception {
		// Building on the event thread keeps Swing access on one thread; invokeAndWait returns
		// only after the frame is visible.
		SwingUtilities.invokeAndWait(() -> {
			widget = new TableWidget(new DefaultTableModelHandler(m));
			frame = new JFrame();
			frame.add(widget);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposes every window of the process, so frames opened by the widget, such as a
			// picture preview, do not carry into the next test.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	private JScrollPane pane() {
		// Relies on the widget's second child being its scroll pane; the buffer is that pane's
		// viewport view.
		return (JScrollPane) widget.getComponent(1);
	}

	private Buffer buffer() {
		return (Buffer) pane().getViewport().getView();
	}

	private List<JLabel> headings(boolean rows) {
		// Row headings live in the pane's row header and column headings in its column header;
		// only JLabel children count as headings.
		JViewport v = rows ? pane().getRowHeader() : pane().getColumnHeader();
		List<JLabel> out = new ArrayList<JLabel>();
		for (Component c : ((Container) v.getView()).getComponents())
			if (c instanceof JLabel)
				out.add((JLabel) c);
		return out;
	}

	/** The component shown inside display cell (r, c). */
	private Component cell(int r, int c) {
		// Index 1 gives the column's end, used as x, and index 0 the row's end, used as y; taking
		// a point 2 pixels inside the far corner hits this cell, not its neighbour. For a column
		// ending at 160 and a row ending at 40, the point is (158, 38).
		ArrayList<ArrayList<DataObjectLayer.ElementHelper>> ix = buffer().getLayer().getIndex();
		return buffer().getComponentAt(ix.get(1).get(c).end - 2, ix.get(0).get(r).end - 2);
	}

	static String text(Component c) {
		// Cells are either labels or text areas; anything else fails the cast.
		return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextArea) c).getText();
	}

	static void mouse(Component c, int id, int x, int y, int clicks, int mods, int button) {
		// Builds the event with time 0 and no popup trigger; dispatchEvent delivers it at once on
		// the calling thread.
		c.dispatchEvent(new MouseEvent(c, id, 0, mods, x, y, clicks, false, button));
	}

	static void click(Component c, int clicks, int mods) {
		for (int i = 1; i <= clicks; i++) {
			// The press carries BUTTON1_DOWN_MASK and the release does not, and the click count
			// rises 1, 2 and so on, so clicks set to 2 makes a double click.
			mouse(c, MouseEvent.MOUSE_PRESSED, 2, 2, i, mods | InputEvent.BUTTON1_DOWN_MASK, 1);
			mouse(c, MouseEvent.MOUSE_RELEASED, 2, 2, i, mods, 1);
		}
	}

	@Test
	public void showsHeadingsWrappedTextNumbersCheckBoxesPicturesAndStripes() throws Exception {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		String lines = "one two three four five six seven eight nine ten eleven twelve thirteen\nfourteen";
		// Two rows mix text, numbers, booleans and a picture, with a null picture in the second
		// row.
		show(new DefaultTableModel(new Object[][] { { "Eline", 19, true, img }, { lines, 21, false, null } },
				new Object[] { "Name", "Age", "Boolean", "Picture" }));
		assertEquals("Age", headings(false).get(1).getText());
		// Row headings are numbered from 0, so the second reads "1".
		assertEquals("1", headings(true).get(1).getText());
		assertEquals("Eline", text(cell(0, 0)));
		assertEquals("19", text(cell(0, 1)));
		JCheckBox box = (JCheckBox) cell(0, 2);
		SwingUtilities.invokeAndWait(() -> click(box, 1, 0));
		assertTrue(box.isSelected());
		assertTrue(cell(0, 3) instanceof AIMImageHandler);
		Component wrapped = cell(1, 0);
		assertEquals(lines, text(wrapped));
		// The long text has to wrap over more than three lines of the cell's font, and the cell
		// must stay narrower than three times its height rather than growing into one wide line.
		assertTrue(wrapped.getHeight() > 3 * wrapped.getFontMetrics(wrapped.getFont()).getHeight());
		assertTrue(wrapped.getWidth() < 3 * wrapped.getHeight());
		// Neighbouring rows are drawn in different background colours.
		assertNotEquals(cell(0, 1).getBackground(), cell(1, 1).getBackground());
	}

	@Test
	public void scrollingFarAndBackShowsTheRightCells() throws Exception {
		show(model(80, 30));
		JScrollBar v = pane().getVerticalScrollBar(), h = pane().getHorizontalScrollBar();
		// The path steps forward, jumps far ahead, steps back and returns to 0; JScrollBar clamps
		// values beyond its range.
		int[] path = { 40, 80, 120, 3000, 2960, 2920, 1000, 0 };
		for (int p : path) {
			SwingUtilities.invokeAndWait(() -> {
				v.setValue(p);
				h.setValue(p);
			});
			// A separate invokeAndWait lets the work the scroll queued run before the check.
			SwingUtilities.invokeAndWait(() -> {
				Rectangle view = pane().getViewport().getViewRect();
				// Checks the top and bottom rows of the view at its left edge: the cell found from
				// the point must show its own "r.c".
				for (int y : new int[] { view.y + 1, view.y + view.height - 1 }) {
					int r = buffer().getRowIndexFromPoint(y), c = buffer().getColIndexFromPoint(view.x + 1);
					assertEquals(r + "." + c, text(cell(r, c)));
				}
			});
		}
	}

	@Test
	public void clicksOnHeadingsSelectAndMark() throws Exception {
		show(model(20, 5));
		List<Integer> chosen = new ArrayList<Integer>();
		widget.addAIMTableEventListener(new AIMTableEventListener() {
			public void rowSelected(Object source, int index) {
				chosen.add(index);
			}

			public void colSelected(int index) {
			}

			public void deselectRows(Object source) {
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			// A double click on row heading 2, then a shift double click on row heading 4.
			click(headings(true).get(2), 2, 0);
			click(headings(true).get(4), 2, InputEvent.SHIFT_DOWN_MASK);
		});
		// The listener saw row 2, then row 4.
		assertEquals(List.of(2, 4), chosen);
		assertEquals("4.1", widget.getSelectedRow());
		// A selected heading is marked by being opaque.
		assertTrue(headings(true).get(2).isOpaque() && headings(true).get(4).isOpaque());
		SwingUtilities.invokeAndWait(() -> click(headings(false).get(1), 2, 0));
		assertTrue(headings(false).get(1).isOpaque());
		// Choosing column heading 1 marks it and clears the mark on row heading 2.
		assertFalse(headings(true).get(2).isOpaque());
	}

	/** Drags heading 0 of rows or columns into the far half of heading 2. */
	private void drag(boolean rows) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JLabel from = headings(rows).get(0), to = headings(rows).get(2);
			// Coordinates are relative to the dragged heading, so the target point is heading 2's
			// far edge less 2 minus heading 0's position; for rows at 0 and 40 with height 20, y
			// is 58.
			int x = rows ? 2 : to.getX() + to.getWidth() - 2 - from.getX();
			int y = rows ? to.getY() + to.getHeight() - 2 - from.getY() : 2;
			mouse(from, MouseEvent.MOUSE_PRESSED, 2, 2, 1, InputEvent.BUTTON1_DOWN_MASK, 1);
			mouse(from, MouseEvent.MOUSE_DRAGGED, x, y, 0, InputEvent.BUTTON1_DOWN_MASK, 0);
			mouse(from, MouseEvent.MOUSE_RELEASED, x, y, 1, 0, 1);
		});
		// An empty invokeAndWait lets the events queued by the drop run before the test reads the
		// result.
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	public void draggingAHeadingReordersRowsAndColumns() throws Exception {
		show(model(20, 5));
		drag(true);
		// Row 0 dropped in the far half of heading 2 lands at position 2, and row 2 moves up to 1.
		assertEquals("2", headings(true).get(1).getText());
		assertEquals("0", headings(true).get(2).getText());
		assertEquals("0.0", text(cell(2, 0)));
		drag(false);
		assertEquals("0.0", text(cell(2, 2)));
		// After the column drag, model cell 0.0 sits at display (2, 2) and 1.1 at (0, 0).
		assertEquals("1.1", text(cell(0, 0)));
	}

	@Test
	public void aClickOnAHeadingsFirstPixelOrMiddleKeepsTheOrder() throws Exception {
		show(model(20, 5));
		for (boolean rows : new boolean[] { true, false }) {
			JLabel h = headings(rows).get(3);
			// Clicks at pixel 0 and at the middle of heading 3, with no drag between press and
			// release.
			for (int p : new int[] { 0, (rows ? h.getHeight() : h.getWidth()) / 2 }) {
				int x = rows ? 2 : p, y = rows ? p : 2;
				SwingUtilities.invokeAndWait(() -> {
					mouse(h, MouseEvent.MOUSE_PRESSED, x, y, 1, InputEvent.BUTTON1_DOWN_MASK, 1);
					mouse(h, MouseEvent.MOUSE_RELEASED, x, y, 1, 0, 1);
				});
				SwingUtilities.invokeAndWait(() -> {
					// The order is unchanged, so each cell still shows its own coordinates.
					assertEquals("2.2", text(cell(2, 2)));
					assertEquals("3.3", text(cell(3, 3)));
				});
			}
		}
	}

	private static JMenuItem item(Container in, String label) {
		// A JMenu's items are reached through getMenuComponents; other containers through
		// getComponents. The search is depth first and returns the first item with the label, or
		// null.
		for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
			JMenuItem found = c instanceof Container ? item((Container) c, label) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private JMenuItem menu(int heading, String... path) throws Exception {
		// A right-button press on a row heading opens its menu, which must then be found among the
		// frame's components.
		SwingUtilities.invokeAndWait(() -> mouse(headings(true).get(heading), MouseEvent.MOUSE_PRESSED,
				2, 2, 1, InputEvent.BUTTON3_DOWN_MASK, 3));
		Container in = frame;
		for (String label : path)
			in = item(in, label);
		return (JMenuItem) in;
	}

	@Test
	public void hiddenRowGoesToTheBinAndComesBack() throws Exception {
		show(model(20, 5));
		JMenuItem hide = menu(1, "Hide Row");
		SwingUtilities.invokeAndWait(() -> mouse(hide, MouseEvent.MOUSE_PRESSED, 2, 2, 1, 0, 1));
		// A hidden row keeps its place but its height becomes 0.
		assertEquals(0, buffer().getLayer().getIndex().get(0).get(1).getMagnitude());
		// The restore item is reached from the menu of row heading 2.
		JMenuItem restore = menu(2, "Rows", "1");
		SwingUtilities.invokeAndWait(() -> mouse(restore, MouseEvent.MOUSE_PRESSED, 2, 2, 1, 0, 1));
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(buffer().getLayer().getHiddenRows().isEmpty());
		assertEquals("1.0", text(cell(1, 0)));
	}

	/** Every visible cell of a not hidden row and column shows its model value. */
	private void visibleCellsShow(DefaultTableModel m) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle view = pane().getViewport().getViewRect();
			List<DataObjectLayer.ElementHelper> rows = buffer().getLayer().getIndex().get(0);
			List<DataObjectLayer.ElementHelper> cols = buffer().getLayer().getIndex().get(1);
			// Checks each cell whose row and column both overlap the view and are not hidden;
			// display index equals model index here, so each cell must show the model value at (r,
			// c).
			for (int r = 0; r < rows.size(); r++)
				for (int c = 0; c < cols.size(); c++)
					if (shown(rows.get(r), view.y, view.height) && shown(cols.get(c), view.x, view.width))
						assertEquals(m.getValueAt(r, c), text(cell(r, c)));
		});
	}

	private static boolean shown(DataObjectLayer.ElementHelper e, int from, int length) {
		// True when the element has size and overlaps the range from "from" to from+length: a row
		// from 100 to 130 is shown in a view from 120 of height 50.
		return e.getMagnitude() > 0 && e.end > from && e.end - e.getMagnitude() < from + length;
	}

	@Test
	public void hideAndRestoreAtTheEndLeaveNoBlankCell() throws Exception {
		DefaultTableModel m = model(60, 2);
		// The extra line breaks make row 55 much taller than the rest.
		m.setValueAt("55\n\n\n\n\n\n\n", 55, 0);
		show(m);
		JScrollBar v = pane().getVerticalScrollBar();
		// Scrolls to the end so that the tall row is near the bottom of the view.
		SwingUtilities.invokeAndWait(() -> v.setValue(v.getMaximum()));
		visibleCellsShow(m);
		JMenuItem hide = menu(55, "Hide Row");
		SwingUtilities.invokeAndWait(() -> mouse(hide, MouseEvent.MOUSE_PRESSED, 2, 2, 1, 0, 1));
		visibleCellsShow(m);
		// Row 55 is restored through the menu of heading 56.
		JMenuItem restore = menu(56, "Rows", "55");
		SwingUtilities.invokeAndWait(() -> mouse(restore, MouseEvent.MOUSE_PRESSED, 2, 2, 1, 0, 1));
		SwingUtilities.invokeAndWait(() -> {});
		visibleCellsShow(m);
	}

	@Test
	public void aWindowGrownAtTheTablesEndShowsEveryCell() throws Exception {
		DefaultTableModel m = model(100, 30);
		show(m);
		JScrollBar v = pane().getVerticalScrollBar(), h = pane().getHorizontalScrollBar();
		SwingUtilities.invokeAndWait(() -> {
			v.setValue(v.getMaximum());
			h.setValue(h.getMaximum());
		});
		// The frame grows while the view sits at the table's end, and the widget is told to resize
		// afterwards.
		SwingUtilities.invokeAndWait(() -> frame.setSize(1250, 1000));
		SwingUtilities.invokeAndWait(() -> widget.resize());
		visibleCellsShow(m);
	}

	@Test
	public void draggingPastTheEdgeScrollsUntilReleased() throws Exception {
		show(model(10, 40));
		JLabel from = headings(false).get(0);
		// A drag to x 600, past the right edge of a 400-wide frame, without any press first.
		SwingUtilities.invokeAndWait(() -> mouse(from, MouseEvent.MOUSE_DRAGGED, 600, 2, 0,
				InputEvent.BUTTON1_DOWN_MASK, 0));
		// While the mouse stays past the edge, the view has to keep scrolling without further
		// events.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> mouse(from, MouseEvent.MOUSE_RELEASED, 600, 2, 1, 0, 1));
		Thread.sleep(100);
		int stopped = pane().getHorizontalScrollBar().getValue();
		assertTrue(stopped > 0);
		Thread.sleep(200);
		// After the release, the scroll position must not change any more.
		assertEquals(stopped, pane().getHorizontalScrollBar().getValue());
	}

	@Test
	public void clickOnAPictureOpensItsPreview() throws Exception {
		show(new DefaultTableModel(new Object[][] { { new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB) } },
				new Object[] { "Picture" }));
		SwingUtilities.invokeAndWait(() -> mouse(cell(0, 0), MouseEvent.MOUSE_CLICKED, 2, 2, 1, 0, 1));
		boolean shown = false;
		for (Frame f : Frame.getFrames())
			shown |= f.isVisible() && "Preview".equals(f.getTitle());
		assertTrue(shown);
	}

	@Test
	public void emptyWidgetTakesAHandlerAndItsCallsWork() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			widget = new TableWidget();
			// A widget made without a handler has no children until setDataHandler is called.
			assertEquals(0, widget.getComponentCount());
			widget.setDataHandler(new DefaultTableModelHandler(model(20, 5)));
			widget.setTitleLabel("Contacts");
			widget.setRowHeadingVisible(false);
			widget.setColumnHeadingVisible(false);
		});
		assertEquals("Contacts", widget.getTitleLabel().getText());
		// Hidden headings leave the scroll pane without row and column headers.
		assertNull(pane().getRowHeader());
		assertNull(pane().getColumnHeader());
		assertEquals("3.4", widget.getCell(3, 4).data.get(0));
	}
}
