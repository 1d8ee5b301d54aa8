/*
 * Tests ALMLayout on a plain JPanel by building rows, columns and tabs through the layout and its
 * LayoutSpec, adding buttons as area contents and calling layoutContainer at a chosen panel size
 * before checking the buttons' bounds. JUnit makes a new instance for each test, so every test
 * starts with its own layout, spec and panel. The spec field is the one the layout held when it
 * was built, and after a load the layout holds another one.
 */
package alm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.ResultType;
import dorvitec.Summand;

public class ALMLayoutTest {

	private final ALMLayout layout = new ALMLayout();
	/**
	 * Read once at construction, so after layout.load this still refers to the spec that was
	 * replaced, which the last test asserts.
	 */
	private final LayoutSpec spec = layout.getLayoutSpec();
	/**
	 * The panel is built with the layout, so the buttons that component adds are the ones
	 * layoutContainer places.
	 */
	private final JPanel panel = new JPanel(layout);

	/**
	 * The preferred size matters only where an area does not stretch its content; the 40 by 20
	 * size is what the alignment test expects the content to keep.
	 */
	private JComponent component(String name, int width, int height) {
		JButton b = new JButton(name);
		b.setName(name);
		b.setPreferredSize(new Dimension(width, height));
		panel.add(b);
		return b;
	}

	/**
	 * Calls layoutContainer directly after setting the size, so no window has to be shown for the
	 * bounds to be set.
	 */
	private void layOut(int width, int height) {
		panel.setSize(width, height);
		layout.layoutContainer(panel);
	}

	@Test
	public void placesAreasAtTheRowsAndColumns() {
		// r1 spans 10 to 30; r2 follows it, from 30 to 60; r0 goes before it, from 0 to 10. c1
		// spans 5 to 105 and c2 spans 105 to 155, which gives the three rectangles asserted below.
		Row r1 = layout.addRow();
		r1.setAsTop(10);
		r1.setHeight(20);
		Row r2 = layout.addRow();
		r2.insertAfter(r1);
		r2.setHeight(30);
		// Rows made through either the layout or the spec end up in one list, ordered r0, r1, r2
		// as asserted at the end of the test.
		Row r0 = spec.addRow(0);
		r0.insertBefore(r1);
		r0.setHeight(10);
		Column c1 = layout.addColumn();
		c1.setAsLeft(5);
		c1.setWidth(100);
		Column c2 = layout.addColumn();
		c2.insertAfter(c1);
		c2.setWidth(50);
		JComponent a = component("a", 1, 1), b = component("b", 1, 1), c = component("c", 1, 1);
		spec.addArea(r1, c1, a, false);
		spec.addArea(r2, c2, b, false);
		spec.addArea(r0, c2, c, false);
		layOut(400, 300);
		assertEquals(new Rectangle(5, 10, 100, 20), a.getBounds());
		assertEquals(new Rectangle(105, 30, 50, 30), b.getBounds());
		assertEquals(new Rectangle(105, 0, 50, 10), c.getBounds());
		assertEquals(Arrays.asList(r0, r1, r2), layout.getRows());
		assertTrue(r1.getPrevious() == r0 && r1.getNext() == r2);
	}

	@Test
	public void areasBetweenFreeTabsGrowAndShrinkWithThePanel() {
		XTab x = spec.addXTab();
		JComponent a = component("a", 100, 40), b = component("b", 100, 40);
		// Nothing fixes x, so its place follows from the two preferred widths of 100: at a width
		// of 200 it lands at 100.
		spec.addArea(spec.getLeft(), spec.getTop(), x, spec.getBottom(), a);
		spec.addArea(x, spec.getTop(), spec.getRight(), spec.getBottom(), b);
		layOut(200, 40);
		assertEquals(new Rectangle(0, 0, 100, 40), a.getBounds());
		assertEquals(new Rectangle(100, 0, 100, 40), b.getBounds());
		// At 300 and at 120 only the shared edge and the total width are checked, not how the
		// space is split between the two areas.
		for (int width : new int[] { 300, 120 }) {
			layOut(width, 80);
			assertEquals(b.getX(), a.getWidth());
			assertEquals(width, a.getWidth() + b.getWidth());
			assertEquals(80, b.getHeight());
		}
	}

	@Test
	public void removedRowTakesItsConstraintsSoTheNextCanBeReanchored() {
		Row r1 = spec.addRow();
		r1.setAsTop(0);
		r1.setHeight(10);
		Row r2 = spec.addRow();
		r2.insertAfter(r1);
		r2.setHeight(20);
		spec.addArea(r1, spec.addColumn(), component("a", 1, 1), false);
		// After the removal no constraint may still use r1's tabs, the area built on r1 is gone
		// and r2 has no row before it.
		r1.remove();
		for (Constraint c : spec.getConstraints())
			for (Summand s : c.getLeftSide())
				assertTrue(s.var != r1.getTop() && s.var != r1.getBottom());
		assertTrue(spec.getAreas().isEmpty());
		assertNull(r2.getPrevious());
		// Setting the top twice checks that the second call takes the place of the first: the
		// solve is OPTIMAL with the top at 60 and the bottom at 60 + 20 = 80.
		r2.setAsTop(50);
		r2.setAsTop(60);
		assertEquals(ResultType.OPTIMAL, spec.solve());
		assertEquals(60, r2.getTop().getValue(), 1e-6);
		assertEquals(80, r2.getBottom().getValue(), 1e-6);
	}

	@Test
	public void alignmentAndInsetsPlaceTheContent() {
		JComponent c = component("c", 40, 20);
		Area area = spec.addArea(spec.getLeft(), spec.getTop(), spec.getRight(), spec.getBottom(), c);
		area.setLeftInset(5);
		area.setTopInset(6);
		area.setRightInset(7);
		area.setBottomInset(8);
		layOut(100, 100);
		// The insets give x 5, y 6, width 100 - 5 - 7 = 88 and height 100 - 6 - 8 = 86.
		assertEquals(new Rectangle(5, 6, 88, 86), c.getBounds());
		area.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		area.setVerticalAlignment(VerticalAlignment.CENTER);
		layOut(100, 100);
		// The content keeps its 40 by 20 size. RIGHT gives x = 100 - 7 - 40 = 53, and CENTER gives
		// y = 6 + (86 - 20) / 2 = 39.
		assertEquals(new Rectangle(53, 39, 40, 20), c.getBounds());
		area.setHorizontalAlignment(HorizontalAlignment.NONE);
		area.setVerticalAlignment(VerticalAlignment.TOP);
		layOut(200, 200);
		// With NONE, the expected x and width are still 53 and 40 from the previous layout, even
		// though the panel is now 200 wide; TOP moves the content to the top inset, 6.
		assertEquals(new Rectangle(53, 6, 40, 20), c.getBounds());
	}

	@Test
	public void savedLayoutLoadsToTheSamePlacement() throws Exception {
		XTab x = spec.addXTab();
		JComponent a = component("a", 50, 30), b = component("b", 50, 30);
		Area first = spec.addArea(spec.getLeft(), spec.getTop(), x, spec.getBottom(), a);
		first.setLeftInset(3);
		first.setVerticalAlignment(VerticalAlignment.BOTTOM);
		spec.addArea(x, spec.getTop(), spec.getRight(), spec.getBottom(), b);
		// Fixes x at 120: a spans 0 to 120, so with its left inset of 3 it gets x 3 and width 117.
		// BOTTOM puts its height of 30 at 100 - 30 = 70.
		layout.addConstraint(1, x, OperatorType.EQ, 120);
		Row row = spec.addRow();
		// A bottom of 90 and a height of 15 put the row's top at 75, which matches c's expected y.
		row.setAsBottom(90);
		row.setHeight(15);
		JComponent c = component("c", 1, 1);
		Column column = spec.addColumn();
		column.setAsLeft(0);
		column.setWidth(40);
		spec.addArea(row, column, c, false);
		layOut(300, 100);
		Rectangle boundsA = a.getBounds(), boundsB = b.getBounds(), boundsC = c.getBounds();
		assertEquals(new Rectangle(3, 70, 117, 30), boundsA);
		assertEquals(new Rectangle(0, 75, 40, 15), boundsC);
		File file = File.createTempFile("layout", ".xml");
		file.deleteOnExit();
		layout.save(file);
		layout.load(file);
		// The bounds are cleared first, so equal bounds after the next layOut show that the loaded
		// layout placed each button again.
		a.setBounds(0, 0, 0, 0);
		b.setBounds(0, 0, 0, 0);
		c.setBounds(0, 0, 0, 0);
		layOut(300, 100);
		assertEquals(boundsC, c.getBounds());
		assertEquals(boundsA, a.getBounds());
		assertEquals(boundsB, b.getBounds());
		assertTrue(layout.getLayoutSpec() != spec);
	}
}
