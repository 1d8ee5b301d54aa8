package alm;

import java.util.List;

/**
 * A horizontal band of the layout between a top and a bottom tab.
 */
public class Row extends Strip<Row, YTab> {

	Row(LayoutSpec ls) {
		// Each row makes two new tabs of its own, the top one first.
		super(ls, ls.addYTab(), ls.addYTab());
	}

	@Override
	List<Row> strips() {
		return ls.getRows();
	}

	public YTab getTop() {
		return first;
	}

	public YTab getBottom() {
		return second;
	}

	public void setAsTop(double y) {
		firstConstraint = setPosition(firstConstraint, first, y);
	}

	public void setAsBottom(double y) {
		secondConstraint = setPosition(secondConstraint, second, y);
	}

	/**
	 * Holds bottom minus top at height; e.g. 30 puts bottom 30 below top.
	 */
	public void setHeight(double height) {
		setSize(height);
	}
}
