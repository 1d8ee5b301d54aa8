package alm;

import java.util.List;

/**
 * A vertical band of the layout between a left and a right tab.
 */
public class Column extends Strip<Column, XTab> {

	Column(LayoutSpec ls) {
		// Each column makes two new tabs of its own, the left one first.
		super(ls, ls.addXTab(), ls.addXTab());
	}

	@Override
	List<Column> strips() {
		return ls.getColumns();
	}

	public XTab getLeft() {
		return first;
	}

	public XTab getRight() {
		return second;
	}

	/**
	 * Pins the left tab at x and drops any earlier pin of it.
	 */
	public void setAsLeft(double x) {
		firstConstraint = setPosition(firstConstraint, first, x);
	}

	public void setAsRight(double x) {
		secondConstraint = setPosition(secondConstraint, second, x);
	}

	/**
	 * Holds right minus left at width; e.g. 100 puts right at left + 100.
	 */
	public void setWidth(double width) {
		setSize(width);
	}
}
