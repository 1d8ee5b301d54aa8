package alm;

/**
 * How a content is placed across the height of its area; NONE leaves it as it is.
 */
public enum VerticalAlignment {
	TOP, BOTTOM, CENTER, FILL, NONE
}
