package alm;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**The Columns tab: the column choice, whose "New" adds a column after the first
 */
public class ColumnsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public ColumnsPanel(PropertiesWindow w)
	{
		super(new BorderLayout());
		// The label and the box belong to the window; this tab only sets them in one line with a 5
		// pixel gap.
		w.columnSelectionLabel.setText("Column");
		JPanel line = new JPanel(new BorderLayout(5, 0));
		line.add(w.columnSelectionLabel, BorderLayout.WEST);
		line.add(w.columnBox, BorderLayout.CENTER);
		add(line, BorderLayout.NORTH);
	}
}
