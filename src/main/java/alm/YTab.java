package alm;

import dorvitec.Variable;

/**
 * A vertical position (y) of a layout specification.
 */
public class YTab extends Variable {

	/**
	 * Package-private: tabs are made through LayoutSpec.
	 */
	YTab(LayoutSpec ls, String name) {
		super(ls, name);
	}
}
