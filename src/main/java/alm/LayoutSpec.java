package alm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import dorvitec.Constraint;
import dorvitec.LinearSpec;
import dorvitec.OperatorType;
import dorvitec.ResultType;
import dorvitec.Summand;
import dorvitec.Variable;

/**
 * The linear specification of a layout: tabs, the areas between them, and rows and columns.
 * Its border tabs are held at the edges of the laid out container.
 */
public class LayoutSpec extends LinearSpec {

	private final XTab left;
	private final YTab top;
	private final XTab right;
	private final YTab bottom;
	private final Constraint rightConstraint;
	private final Constraint bottomConstraint;

	private final List<Area> areas = new ArrayList<Area>();
	private final List<Row> rows = new ArrayList<Row>();
	private final List<Column> columns = new ArrayList<Column>();

	public LayoutSpec() {
		left = new XTab(this, "left");
		top = new YTab(this, "top");
		right = new XTab(this, "right");
		bottom = new YTab(this, "bottom");
		// Left and top stay at 0, so their constraints are not kept.
		border(left).rightSide = 0;
		border(top).rightSide = 0;
		// Right and bottom also start at 0 until setSize moves them.
		rightConstraint = border(right);
		bottomConstraint = border(bottom);
	}

	/**
	 * Adds the equality tab = 0, owned by the spec; changing rightSide later moves the tab.
	 */
	private Constraint border(Variable tab) {
		Constraint c = addConstraint(new double[] { 1 }, new Variable[] { tab }, OperatorType.EQ, 0);
		c.Owner = this;
		return c;
	}

	/**
	 * Holds the right and bottom borders at the given width and height.
	 */
	void setSize(double width, double height) {
		rightConstraint.rightSide = width;
		bottomConstraint.rightSide = height;
	}

	public XTab getLeft() {
		return left;
	}

	public YTab getTop() {
		return top;
	}

	public XTab getRight() {
		return right;
	}

	public YTab getBottom() {
		return bottom;
	}

	public XTab addXTab() {
		return new XTab(this, uniqueName("x"));
	}

	public YTab addYTab() {
		return new YTab(this, uniqueName("y"));
	}

	public List<Area> getAreas() {
		return areas;
	}

	public List<Row> getRows() {
		return rows;
	}

	public List<Column> getColumns() {
		return columns;
	}

	/**
	 * Adds an area between the given tabs; its preferred size is taken from its content.
	 */
	public Area addArea(XTab left, YTab top, XTab right, YTab bottom, JComponent content) {
		Area a = new Area(this, left, top, right, bottom, content, true);
		areas.add(a);
		return a;
	}

	/**
	 * Adds an area in the cell where the row and the column cross.
	 */
	public Area addArea(Row row, Column column, JComponent content,
			boolean autoPreferredContentSize) {
		// The area shares the row's and column's tabs, so it moves with them.
		Area a = new Area(this, column.getLeft(), row.getTop(), column.getRight(),
				row.getBottom(), content, autoPreferredContentSize);
		// Records row and column on the area, which the tab-only overload does not do.
		a.setRow(row);
		a.setColumn(column);
		areas.add(a);
		return a;
	}

	public Row addRow() {
		// Appends at the end; this does not link the row to its neighbours, insertAfter or
		// insertBefore does that.
		return addRow(rows.size());
	}

	public Row addRow(int index) {
		Row r = new Row(this);
		rows.add(index, r);
		return r;
	}

	public Column addColumn() {
		return addColumn(columns.size());
	}

	public Column addColumn(int index) {
		Column c = new Column(this);
		columns.add(index, c);
		return c;
	}

	/**
	 * Takes the tabs, every constraint and every area that names them out of the spec.
	 */
	void removeTabs(Variable a, Variable b) {
		// A constraint goes if any summand names either tab, even when it names other tabs too.
		getVariables().remove(a);
		getVariables().remove(b);
		getConstraints().removeIf(c -> {
			for (Summand s : c.getLeftSide())
				if (s.var == a || s.var == b)
					return true;
			return false;
		});
		// An area goes when any of its four tabs is either one.
		areas.removeIf(area -> area.getLeft() == a || area.getRight() == a || area.getTop() == a
				|| area.getBottom() == a || area.getLeft() == b || area.getRight() == b
				|| area.getTop() == b || area.getBottom() == b);
	}

	/**
	 * Renews the areas' soft size constraints, then solves.
	 */
	@Override
	public ResultType solve() {
		// Size constraints are renewed first so each solve sees the areas' current content sizes.
		for (Area a : areas)
			a.updateSizeConstraints();
		return super.solve();
	}
}
