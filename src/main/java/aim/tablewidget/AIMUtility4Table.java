package aim.tablewidget;

import imagetool.AIMImageHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 * Turns table data into cell components, measures them, and reads the visible part of a viewport.
 */
public class AIMUtility4Table {

	/**
	 * The size of the cell that shows the given data. A string is wrapped at spaces into a block
	 * of about 1.6 : 1, width to height (the most lines that keep it at least that wide), keeping
	 * its own line breaks; an image takes its thumbnail's size, a Boolean a check box's.
	 * @return the size, or null for null
	 */
	public static Dimension sizeOfObject(Object o, FontMetrics fm) {
		if (o == null) {
			return null;
		} else if (o instanceof BufferedImage) {
			return new AIMImageHandler((BufferedImage) o, true).getThumbnailSize();
		} else if (o instanceof Boolean) {
			return new JCheckBox().getPreferredSize();
		} else if (!(o instanceof String)) {
			return new Dimension(fm.stringWidth(o.toString()), fm.getHeight());
		}
		// The limit of -1 keeps trailing empty strings, so a text that ends in a line break counts
		// one more, empty, line.
		String[] paragraphs = ((String) o).split("\n", -1);
		int total = 0;
		int wrapWidth = 0;
		for (String p : paragraphs) {
			total += fm.stringWidth(p);
			for (String word : p.split(" ")) {
				wrapWidth = Math.max(wrapWidth, fm.stringWidth(word));
			}
		}
		// Lines for a block about 1.6 times as wide as high. For example, 800 pixels of text at a
		// height of 16 gives sqrt(800 / 25.6) = 5.59, so 5 lines. An empty text still gives 1
		// line.
		int lines = Math.max(1, (int) Math.sqrt(total / (1.6 * fm.getHeight())));
		// The width is never less than the widest word, so no word has to be broken. In the
		// example above it is at least ceil(800 / 5) = 160.
		wrapWidth = Math.max(wrapWidth, (int) Math.ceil((double) total / lines));
		// Greedy wrap at spaces, as a word-wrapping JTextArea of that width does.
		int width = 0;
		lines = 0;
		for (String p : paragraphs) {
			String line = "";
			// The limit of -1 keeps the empty words between double spaces, so their spaces are
			// measured as the text area shows them.
			for (String word : p.split(" ", -1)) {
				String longer = line.isEmpty() ? word : line + " " + word;
				// The first word of a line is never moved, so each line holds at least one word.
				if (!line.isEmpty() && fm.stringWidth(longer) > wrapWidth) {
					width = Math.max(width, fm.stringWidth(line));
					lines++;
					line = word;
				} else {
					line = longer;
				}
			}
			width = Math.max(width, fm.stringWidth(line));
			lines++;
		}
		return new Dimension(width + 2, lines * fm.getHeight());
	}

	/**
	 * Makes the cell component for the given data, with the given background: a non-editable
	 * word-wrapping text area for a string, a thumbnail that opens its preview when clicked for an
	 * image, a disabled check box for a Boolean (the table edits no data), a label of its text for
	 * anything else, an empty label for null.
	 */
	public static JComponent data2JComponent(Object o, Color background, FontMetrics fm) {
		JComponent c;
		if (o instanceof String) {
			// The caret of a new cell would scroll the table to that cell.
			JTextArea text = new JTextArea((String) o) {
				private static final long serialVersionUID = 1L;

				@Override
				public void scrollRectToVisible(Rectangle r) {
				}
			};
			text.setEditable(false);
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
			c = text;
		} else if (o instanceof BufferedImage) {
			AIMImageHandler image = new AIMImageHandler((BufferedImage) o, true);
			image.setBackColour(background);
			image.enablePopPreview();
			c = image;
		} else if (o instanceof Boolean) {
			c = new JCheckBox("", (Boolean) o);
			c.setEnabled(false);
		} else {
			// Null shows as an empty label.
			c = new JLabel(o == null ? "" : o.toString());
		}
		c.setFont(fm.getFont());
		c.setBackground(background);
		c.setOpaque(true);
		return c;
	}

	/**
	 * Makes the cell components of a list of data, all with the given background.
	 */
	public static ArrayList<JComponent> data2Components(List<Object> data, Color background, FontMetrics fm) {
		ArrayList<JComponent> out = new ArrayList<JComponent>(data.size());
		for (Object o : data) {
			out.add(data2JComponent(o, background, fm));
		}
		return out;
	}

	/**
	 * Makes a heading label of each item's text, in the panels' font that the table measures
	 * headings with.
	 */
	public static ArrayList<JComponent> data2Components(List<Object> headings) {
		ArrayList<JComponent> out = new ArrayList<JComponent>(headings.size());
		for (Object o : headings) {
			// A heading must not be null; its text is taken with toString.
			JLabel label = new JLabel(o.toString());
			label.setFont(UIManager.getFont("Panel.font"));
			out.add(label);
		}
		return out;
	}

	/** @return the view's y at the top of the visible rectangle */
	public static int getVerticalTopOfViewport(JViewport v) {
		return v.getViewRect().y;
	}

	/** @return the view's y in the middle of the visible rectangle */
	public static int getVerticalMiddleOfViewport(JViewport v) {
		Rectangle r = v.getViewRect();
		// Integer division rounds down: a visible height of 101 from y 0 gives 50.
		return r.y + r.height / 2;
	}

	/** @return the view's y at the bottom of the visible rectangle */
	public static int getVerticalBottomOfViewport(JViewport v) {
		Rectangle r = v.getViewRect();
		return r.y + r.height;
	}

	/** @return the view's x at the left of the visible rectangle */
	public static int gethorizontalLeftOfViewport(JViewport v) {
		return v.getViewRect().x;
	}

	/** @return the view's x in the middle of the visible rectangle */
	public static int gethorizontalMiddleOfViewport(JViewport v) {
		Rectangle r = v.getViewRect();
		return r.x + r.width / 2;
	}

	/** @return the view's x at the right of the visible rectangle */
	public static int gethorizontalRightOfViewport(JViewport v) {
		Rectangle r = v.getViewRect();
		return r.x + r.width;
	}
}
