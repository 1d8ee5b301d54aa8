/*
 * On the event thread, builds a frame whose content pane is laid out by an ALMLayout. The spec
 * gets one row and one column, both pinned at the top-left, with the column's right edge held at
 * 150 and the row at least 60 tall. Three named areas are added: OK in the cell, Cancel to its
 * right, and Notes below spanning the width. Their contents join the pane before the frame is
 * shown and the editor opens on it.
 */
package alm;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import dorvitec.OperatorType;

/**The library's example: a frame laid out by an ALMLayout, a row and a column among its areas,
 * opened in the layout editor
 */
public class Example
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("ALM Example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			Container pane = frame.getContentPane();
			ALMLayout alm = new ALMLayout();
			pane.setLayout(alm);
			LayoutSpec spec = alm.getLayoutSpec();

			Row row = alm.addRow();
			row.setAsTop(0);
			Column column = alm.addColumn();
			column.setAsLeft(0);
			alm.addConstraint(1, column.getRight(), OperatorType.EQ, 150);
			alm.addConstraint(1, row.getBottom(), OperatorType.GE, 60);

			spec.addArea(row, column, named(new JButton("OK"), "ok"), true);
			spec.addArea(column.getRight(), row.getTop(), spec.getRight(), row.getBottom(),
					named(new JButton("Cancel"), "cancel"));
			spec.addArea(spec.getLeft(), row.getBottom(), spec.getRight(), spec.getBottom(),
					named(new JTextArea("Notes"), "notes"));
			// The spec only holds the areas, and the layout only moves their contents, so each
			// content must also be added to the pane.
			for(Area a : spec.getAreas())
				pane.add(a.getContent());

			frame.setSize(500, 350);
			frame.setVisible(true);
			alm.edit(pane);
		});
	}

	/**
	 * The name is what the editor draws in each area, and what save and load match areas by.
	 */
	private static JComponent named(JComponent c, String name)
	{
		c.setName(name);
		return c;
	}
}
