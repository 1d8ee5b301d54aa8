package alm;

/**
 * How a content is placed across the width of its area; NONE leaves it as it is.
 */
public enum HorizontalAlignment {
	/**
	 * CENTER, FILL and NONE have the same names in VerticalAlignment.
	 */
	LEFT, RIGHT, CENTER, FILL, NONE
}
