package alm;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.Variable;

/**
 * A rectangle of the layout between four tabs that holds a content. With a preferred size, soft
 * constraints ask for that size plus the insets.
 */
public class Area {

	/** Penalty per pixel that an area's size differs from its preferred one. */
	private static final double SIZE_PENALTY = 1;

	private final LayoutSpec ls;
	private XTab left;
	private YTab top;
	private XTab right;
	private YTab bottom;
	private Row row;
	private Column column;
	private JComponent content;
	private int leftInset;
	private int topInset;
	private int rightInset;
	private int bottomInset;
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.FILL;
	private VerticalAlignment verticalAlignment = VerticalAlignment.FILL;
	private Dimension preferredContentSize;
	/**
	 * When true, the content's current preferred size is used, and any size set through
	 * setPreferredContentSize is ignored.
	 */
	private final boolean autoPreferredContentSize;
	private Constraint widthConstraint;
	private Constraint heightConstraint;

	Area(LayoutSpec ls, XTab left, YTab top, XTab right, YTab bottom, JComponent content,
			boolean autoPreferredContentSize) {
		this.ls = ls;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.content = content;
		this.autoPreferredContentSize = autoPreferredContentSize;
	}

	public XTab getLeft() {
		return left;
	}

	public void setLeft(XTab left) {
		this.left = left;
	}

	public YTab getTop() {
		return top;
	}

	public void setTop(YTab top) {
		this.top = top;
	}

	public XTab getRight() {
		return right;
	}

	public void setRight(XTab right) {
		this.right = right;
	}

	public YTab getBottom() {
		return bottom;
	}

	public void setBottom(YTab bottom) {
		this.bottom = bottom;
	}

	public Row getRow() {
		return row;
	}

	/**
	 * Puts the area in the row: it takes the row's top and bottom tabs.
	 */
	public void setRow(Row row) {
		this.row = row;
		top = row.getTop();
		bottom = row.getBottom();
	}

	public Column getColumn() {
		return column;
	}

	/**
	 * Puts the area in the column: it takes the column's left and right tabs.
	 */
	public void setColumn(Column column) {
		this.column = column;
		left = column.getLeft();
		right = column.getRight();
	}

	public JComponent getContent() {
		return content;
	}

	public void setContent(JComponent content) {
		this.content = content;
	}

	public int getLeftInset() {
		return leftInset;
	}

	public void setLeftInset(int leftInset) {
		this.leftInset = leftInset;
	}

	public int getTopInset() {
		return topInset;
	}

	public void setTopInset(int topInset) {
		this.topInset = topInset;
	}

	public int getRightInset() {
		return rightInset;
	}

	public void setRightInset(int rightInset) {
		this.rightInset = rightInset;
	}

	public int getBottomInset() {
		return bottomInset;
	}

	public void setBottomInset(int bottomInset) {
		this.bottomInset = bottomInset;
	}

	public HorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public boolean isAutoPreferredContentSize() {
		return autoPreferredContentSize;
	}

	/**
	 * The content's preferred size when it is taken automatically, else the one set; null when
	 * there is none.
	 */
	public Dimension getPreferredContentSize() {
		// Read again on each call, so it follows changes to the content's preferred size.
		if (autoPreferredContentSize)
			return content == null ? null : content.getPreferredSize();
		return preferredContentSize;
	}

	public void setPreferredContentSize(Dimension preferredContentSize) {
		this.preferredContentSize = preferredContentSize;
	}

	/**
	 * Renews the soft constraints that ask for the preferred size plus the insets.
	 */
	void updateSizeConstraints() {
		// Both constraints are always set together, so testing one is enough. The old pair is
		// removed first so the spec never holds two pairs.
		if (widthConstraint != null) {
			widthConstraint.remove();
			heightConstraint.remove();
			widthConstraint = null;
			heightConstraint = null;
		}
		Dimension size = getPreferredContentSize();
		// Without a preferred size the area gets no size constraints; its size is left to the
		// other constraints.
		if (size == null)
			return;
		// For example, a preferred width of 80 with insets of 5 and 5 asks for right - left = 90,
		// at a penalty of 1 per pixel either way.
		widthConstraint = sizeConstraint(left, right, size.width + leftInset + rightInset);
		heightConstraint = sizeConstraint(top, bottom, size.height + topInset + bottomInset);
	}

	private Constraint sizeConstraint(Variable from, Variable to, double size) {
		// The constraint reads -from + to = size.
		Constraint c = ls.addConstraint(new double[] { -1, 1 }, new Variable[] { from, to },
				OperatorType.EQ, size, SIZE_PENALTY, SIZE_PENALTY);
		// Marks the constraint as the area's own, so save does not write it.
		c.Owner = this;
		return c;
	}

	/**
	 * Places the content within the solved tabs, the insets and the alignments.
	 */
	void layoutContent() {
		if (content == null)
			return;
		Rectangle b = content.getBounds();
		Dimension pref = content.getPreferredSize();
		int x1 = (int) Math.round(left.getValue()) + leftInset;
		int x2 = (int) Math.round(right.getValue()) - rightInset;
		int y1 = (int) Math.round(top.getValue()) + topInset;
		int y2 = (int) Math.round(bottom.getValue()) - bottomInset;
		// The preferred size, capped by the space inside the insets: a preferred width of 120 in a
		// space of 100 gives 100.
		int w = Math.min(pref.width, x2 - x1);
		int h = Math.min(pref.height, y2 - y1);
		switch (horizontalAlignment) {
		case LEFT: b.x = x1; b.width = w; break;
		case RIGHT: b.x = x2 - w; b.width = w; break;
		// For example, a width of 30 in a space of 100 starts at x1 + 35.
		case CENTER: b.x = x1 + (x2 - x1 - w) / 2; b.width = w; break;
		case FILL: b.x = x1; b.width = x2 - x1; break;
		default: break;
		}
		switch (verticalAlignment) {
		case TOP: b.y = y1; b.height = h; break;
		case BOTTOM: b.y = y2 - h; b.height = h; break;
		case CENTER: b.y = y1 + (y2 - y1 - h) / 2; b.height = h; break;
		case FILL: b.y = y1; b.height = y2 - y1; break;
		default: break;
		}
		content.setBounds(b);
	}

	@Override
	public String toString() {
		// Uses the content's name, or the tabs when the area is empty.
		return content == null ? "Area " + left + "," + top : content.getName();
	}
}
