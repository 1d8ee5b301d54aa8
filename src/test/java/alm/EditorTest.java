/*
 * Drives the editor window that ALMLayout.edit opens in the same ways a user would: combo boxes,
 * text fields, popup menus, mouse presses built by hand and file choosers. Each test then checks
 * the areas, constraints, rows and controls that the window changed. All Swing work runs on the
 * event thread through edt, and a failure there reaches the test thread so JUnit reports it. setUp
 * builds one row, one column held to width 100 and three button areas (ok, cancel and notes) in a
 * shown frame and then opens the editor; tearDown disposes of both windows. The tests read and
 * drive the window's fields directly.
 */
package alm;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dorvitec.Constraint;
import dorvitec.OperatorType;

/**The editor window as ALMLayout.edit opens it, driven as a user would through its fields
 */
public class EditorTest
{
	/**
	 * Unlike Runnable, this lets the test lambdas throw checked exceptions.
	 */
	private interface Job
	{
		void run() throws Exception;
	}

	private JFrame frame;
	private ALMLayout alm;
	private PropertiesWindow w;
	private ALMEditor editor;
	/**
	 * These fields are filled in on the event thread by setUp and shared by the tests. width is
	 * the only constraint made by hand, so the constraints tab starts with one label.
	 */
	private Row row;
	private Area ok, notes;
	private Constraint width;

	/**
	 * invokeAndWait blocks until the job has run. An Exception is kept and rethrown here with its
	 * own type. An AssertionError is not an Exception, so it is not caught and reaches
	 * invokeAndWait, which reports it wrapped in an InvocationTargetException.
	 */
	private static void edt(Job job) throws Exception
	{
		// A one-element array because a lambda may only capture effectively final locals.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				job.run();
			}
			catch(Exception e)
			{
				failure[0] = e;
			}
		});
		if(failure[0] != null)
			throw failure[0];
	}

	@Before
	public void setUp() throws Exception
	{
		edt(() -> {
			frame = new JFrame();
			alm = new ALMLayout();
			frame.getContentPane().setLayout(alm);
			LayoutSpec spec = alm.getLayoutSpec();
			row = alm.addRow();
			row.setAsTop(0);
			Column column = alm.addColumn();
			column.setAsLeft(0);
			// The column's left is 0, so this holds its right, and so ok's width, at 100.
			width = alm.addConstraint(1, column.getRight(), OperatorType.EQ, 100);
			ok = spec.addArea(row, column, button("ok"), true);
			// cancel takes the rest of the row to the right of the column, and notes takes
			// everything below the row.
			spec.addArea(column.getRight(), row.getTop(), spec.getRight(), row.getBottom(), button("cancel"));
			notes = spec.addArea(spec.getLeft(), row.getBottom(), spec.getRight(), spec.getBottom(), button("notes"));
			// The three contents go into the pane before edit, and the exit test expects all three
			// to be back there afterwards.
			for(Area a : spec.getAreas())
				frame.getContentPane().add(a.getContent());
			frame.setSize(400, 300);
			frame.setVisible(true);
			// edit puts the editor into the content pane in place of the controls; the first test
			// expects it to be the pane's only component, with the pane's size.
			alm.edit(frame.getContentPane());
			w = alm.propertiesWindow;
			editor = w.getALMEditor();
		});
	}

	@After
	public void tearDown() throws Exception
	{
		edt(() -> {
			w.dispose();
			frame.dispose();
		});
	}

	private static JButton button(String name)
	{
		JButton b = new JButton(name);
		b.setName(name);
		return b;
	}

	/**
	 * Depth-first search in child order. It collects matching components at any depth and also
	 * looks inside matching containers.
	 */
	private static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child))
				found.add(type.cast(child));
			if(child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/**
	 * Assumes the tabbed pane is the first component of the window's content pane. The tests use
	 * index 0 for area fields, 1 for constraints, 2 for rows, 3 for columns and 4 for widgets.
	 */
	private void tab(int index)
	{
		((JTabbedPane) w.getContentPane().getComponent(0)).setSelectedIndex(index);
	}

	/**Presses the mouse at the middle of the area as the editor draws it
	 */
	private void press(Area a, int button)
	{
		// Lays out first so that the tab values match what the editor draws. The cast applies to
		// the sum, and the division is then an int division: a left of 0 and a right of 100 give
		// 50.
		alm.layout(editor);
		press((int) (a.getLeft().getValue() + a.getRight().getValue()) / 2,
				(int) (a.getTop().getValue() + a.getBottom().getValue()) / 2, button);
	}

	private void press(int x, int y, int button)
	{
		// Sent straight to the editor's listeners with no modifiers and a click count of 1, so the
		// point only needs editor coordinates.
		editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
	}

	private void menu(String text)
	{
		// Searches every window, including the one holding a popup. isShowing skips items of menus
		// that are not open, and every showing match is clicked.
		for(Window win : Window.getWindows())
			for(JMenuItem item : all(win, JMenuItem.class))
				if(item.getText().equals(text) && item.isShowing())
					item.doClick();
	}

	private static void enter(JTextField field, String text)
	{
		// postActionEvent notifies the field's action listeners, as pressing Enter in it would.
		field.setText(text);
		field.postActionEvent();
	}

	@Test
	public void editShowsTheEditorAndAClickSelectsAnArea() throws Exception
	{
		edt(() -> {
			assertEquals(1, frame.getContentPane().getComponentCount());
			assertEquals(frame.getContentPane().getSize(), editor.getSize());
			press(ok, MouseEvent.BUTTON1);
			assertSame(ok, editor.selectedArea);
			// The area box names the area by its content's name.
			assertEquals("ok", w.areaBox.getSelectedItem());
			assertSame(ok.getRight(), w.rightBox.getSelectedItem());
			assertEquals(HorizontalAlignment.FILL, w.hAlignBox.getSelectedItem());
			assertSame(row, w.areaRowBox.getSelectedItem());
		});
	}

	@Test
	public void areaFieldsChangeTheArea() throws Exception
	{
		edt(() -> {
			press(ok, MouseEvent.BUTTON1);
			w.hAlignBox.setSelectedItem(HorizontalAlignment.CENTER);
			// The "New Tab" entry gives ok a right tab of its own, so its right no longer matches
			// the column's right.
			w.rightBox.setSelectedItem("New Tab");
			enter(w.leftInsetBox, "5");
			w.showXTabBox.doClick();
			assertEquals(HorizontalAlignment.CENTER, ok.getHorizontalAlignment());
			assertNotSame(ok.getColumn().getRight(), ok.getRight());
			assertEquals(5, ok.getLeftInset());
			assertTrue(editor.showXTab);
		});
	}

	@Test
	public void updateRefillsDoNotFireTheHandlers() throws Exception
	{
		edt(() -> {
			press(ok, MouseEvent.BUTTON1);
			// If refilling the boxes fired their handlers, ok could lose its right tab or the
			// "New" row entry could add a row; the assertions check that neither happened.
			w.update();
			tab(2);
			w.update();
			assertSame(ok.getColumn().getRight(), ok.getRight());
			assertEquals(1, alm.getRows().size());
		});
	}

	@Test
	public void rightClickMovesToTheBinAndBack() throws Exception
	{
		edt(() -> {
			JComponent content = notes.getContent();
			// The right button opens the popup menu that the menu helper clicks in.
			press(notes, MouseEvent.BUTTON3);
			menu("Move to bin");
			// Moving to the bin leaves the area empty and lists the control by name as a label in
			// the bin panel.
			assertNull(notes.getContent());
			assertEquals("notes", ((JLabel) w.areaBinPanel.getComponent(0)).getText());
			press(notes, MouseEvent.BUTTON3);
			menu("Place notes");
			assertSame(content, notes.getContent());
			assertEquals(0, w.areaBinPanel.getComponentCount());
		});
	}

	@Test
	public void dropFromTheBinSwapsTheControlIn() throws Exception
	{
		edt(() -> {
			JComponent content = notes.getContent(), former = ok.getContent();
			press(notes, MouseEvent.BUTTON3);
			menu("Move to bin");
			// ok's left and top are both 0, so half its right and bottom is its middle. That point
			// is turned into screen coordinates, because the release event carries an absolute
			// position.
			alm.layout(editor);
			Point p = editor.getLocationOnScreen();
			p.translate((int) ok.getRight().getValue() / 2, (int) ok.getBottom().getValue() / 2);
			w.informBinListeners(new BinEvent(BinEvent.Event.RELEASED_BIN, new MouseEvent(w.areaBinPanel,
					MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1), "notes"));
			assertSame(content, ok.getContent());
			// Swapping sends ok's old button to the bin: it becomes the one invisible control and
			// the bin's only label.
			assertEquals(List.of(former), w.getInvisibleControls());
			assertEquals("ok", ((JLabel) w.areaBinPanel.getComponent(0)).getText());
		});
	}

	@Test
	public void constraintsAreListedEditedAndAdded() throws Exception
	{
		edt(() -> {
			tab(1);
			assertEquals(1, w.constraintLabels.size());
			// Pressing a label opens the editing panel in that label's place in the list.
			w.constraintLabels.get(0).dispatchEvent(new MouseEvent(w.constraintLabels.get(0),
					MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			assertSame(w.constraintEditingPanel, w.constraintListPanel.getComponent(0));
			List<JTextField> fields = all(w.constraintEditingPanel, JTextField.class);
			// The last text field holds the number on the right-hand side, so entering 120 moves
			// ok's right to 120.
			enter(fields.get(fields.size() - 1), "120");
			alm.layout(editor);
			assertEquals(120, ok.getRight().getValue(), 1e-6);
			// The new constraint becomes the selected one and is listed before width, so width's
			// label moves to index 1.
			w.addNewConstraintButton.doClick();
			Constraint added = w.constraintEditingPanel.getConstraint();
			assertNotSame(width, added);
			assertSame(added, editor.selectedConstraint);
			assertEquals(2, w.constraintLabels.size());
			assertEquals(width.toString(), w.constraintLabels.get(1).getText());
		});
	}

	@Test
	public void clickOnATabTogglesItInTheOpenConstraint() throws Exception
	{
		edt(() -> {
			tab(1);
			// Opens constraint 0, which is width. A press on the row's bottom line then adds that
			// tab to it as a second summand, and a second press takes it out again.
			w.ChangeSelectedConstraint(0);
			alm.layout(editor);
			int y = (int) Math.round(row.getBottom().getValue());
			press(200, y, MouseEvent.BUTTON1);
			assertEquals(2, width.getLeftSide().length);
			assertSame(row.getBottom(), width.getLeftSide()[1].var);
			assertTrue(w.constraintLabels.get(0).getText().contains(row.getBottom().getName()));
			press(200, y, MouseEvent.BUTTON1);
			assertEquals(1, width.getLeftSide().length);
		});
	}

	@Test
	public void rowsAndColumnsAreMarkedAndAdded() throws Exception
	{
		edt(() -> {
			tab(2);
			// The "New" entry adds a row after the existing one, and choosing a row marks it as
			// the editor's selected row.
			w.rowBox.setSelectedItem("New");
			Row added = alm.getRows().get(1);
			assertSame(row, added.getPrevious());
			w.rowBox.setSelectedItem(added);
			assertSame(added, editor.selectedRow);
			tab(3);
			w.columnBox.setSelectedItem("New");
			assertEquals(2, alm.getColumns().size());
			tab(0);
			press(ok, MouseEvent.BUTTON1);
			// Choosing a row in the area tab moves ok into that row, so its top becomes the row's
			// top.
			w.areaRowBox.setSelectedItem(added);
			assertSame(added.getTop(), ok.getTop());
		});
	}

	@Test
	public void widgetsTabSetsTheButtonsProperties() throws Exception
	{
		edt(() -> {
			press(ok, MouseEvent.BUTTON1);
			tab(4);
			// Builds the preview of the selected area's control. The assertions rely on field 0
			// being the background colour and field 3 being the text, and the returned component
			// is the refreshed preview.
			w.refreshWidgetPanelPrev();
			List<JTextField> fields = all(w.getWidgetsPanel(), JTextField.class);
			enter(fields.get(0), "#ff0000");
			enter(fields.get(3), "Go");
			JButton button = (JButton) ok.getContent();
			assertEquals(Color.RED, button.getBackground());
			assertEquals("Go", button.getText());
			assertEquals("Go", ((JButton) w.refreshWidgetPanelPrev()).getText());
		});
	}

	/**Answers the file chooser that the job opens with the file
	 */
	private void choose(Job job, File file) throws Exception
	{
		// The file chooser dialog is modal and blocks the event thread's job until it closes, so
		// the job is queued with invokeLater rather than waited for.
		SwingUtilities.invokeLater(() -> {
			try
			{
				job.run();
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		JFileChooser chooser = null;
		// Polls every 50 ms, at most 100 times (about five seconds), for a showing dialog and
		// takes the first file chooser inside it.
		for(int i = 0; chooser == null; i++)
		{
			assertTrue("no file chooser", i < 100);
			Thread.sleep(50);
			for(Window d : Window.getWindows())
				if(d instanceof JDialog && d.isShowing())
					chooser = all((JDialog) d, JFileChooser.class).get(0);
		}
		JFileChooser c = chooser;
		edt(() -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// Runs an empty job, so the test waits for events queued by the approval to be handled
		// before it checks the results.
		edt(() -> {});
	}

	@Test
	public void fileSaveAndLoadRestoreTheLayout() throws Exception
	{
		File file = File.createTempFile("layout", ".xml");
		// The temporary file is deleted so that its existence afterwards shows that save wrote it.
		file.delete();
		edt(() -> ok.setHorizontalAlignment(HorizontalAlignment.RIGHT));
		choose(w::save, file);
		assertTrue(file.exists());
		choose(w::load, file);
		edt(() -> {
			Area loaded = alm.getLayoutSpec().getAreas().get(0);
			// Load builds a new spec, so the loaded area is a new object that carries the saved
			// alignment.
			assertNotSame(ok, loaded);
			assertEquals(HorizontalAlignment.RIGHT, loaded.getHorizontalAlignment());
		});
		file.delete();
	}

	@Test
	public void loadWithOtherConstraintsListsAndSelectsTheLoadedOnes() throws Exception
	{
		File file = File.createTempFile("layout", ".xml");
		file.delete();
		edt(() -> press(ok, MouseEvent.BUTTON1));
		choose(w::save, file);
		// A constraint is added after saving, so the window lists more constraints than the file
		// holds when the load replaces them.
		edt(() -> w.addNewConstraintButton.doClick());
		choose(w::load, file);
		edt(() -> {
			LayoutSpec loaded = alm.getLayoutSpec();
			assertTrue(editor.selectedArea == null || loaded.getAreas().contains(editor.selectedArea));
			List<Constraint> user = new ArrayList<Constraint>();
			for(Constraint c : loaded.getConstraints())
				if(c.Owner == null)
					user.add(c);
			assertEquals(user.size(), w.constraintLabels.size());
			for(int i = 0; i < user.size(); i++)
			{
				JLabel label = w.constraintLabels.get(i);
				label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
				assertSame(user.get(i), editor.selectedConstraint);
				assertSame(w.constraintEditingPanel, w.constraintListPanel.getComponent(i));
			}
		});
		file.delete();
	}

	@Test
	public void exitAndClosingPutTheComponentsBack() throws Exception
	{
		edt(() -> {
			// Item 5 of the first menu is the exit item this test clicks.
			JMenuItem exit = w.getJMenuBar().getMenu(0).getItem(5);
			// doClick is what the menu's keyboard choice and a mouse release call
			exit.doClick();
			assertFalse(w.isVisible());
			assertEquals(3, frame.getContentPane().getComponentCount());
			// The restored button gets its width of 100 from the width constraint again.
			assertEquals(100, ok.getContent().getWidth());
			alm.edit(frame.getContentPane());
			assertTrue(w.isVisible());
			// Opening the editor a second time reuses the same editor component.
			assertSame(editor, frame.getContentPane().getComponent(0));
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			// Closing the window also restores the controls, in the order setUp added them, so
			// notes is back at index 2.
			assertSame(notes.getContent(), frame.getContentPane().getComponent(2));
		});
	}
}
