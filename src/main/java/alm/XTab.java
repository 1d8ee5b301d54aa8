package alm;

import dorvitec.Variable;

/**
 * A horizontal position (x) of a layout specification.
 */
public class XTab extends Variable {

	/**
	 * Package-private: tabs are made through LayoutSpec.
	 */
	XTab(LayoutSpec ls, String name) {
		super(ls, name);
	}
}
