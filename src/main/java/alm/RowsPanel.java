package alm;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**The Rows tab: the row choice, whose "New" adds a row after the first
 */
public class RowsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public RowsPanel(PropertiesWindow w)
	{
		super(new BorderLayout());
		// The label and the box belong to the window; this tab only sets them in one line with a 5
		// pixel gap.
		w.rowSelectionLabel.setText("Row");
		JPanel line = new JPanel(new BorderLayout(5, 0));
		line.add(w.rowSelectionLabel, BorderLayout.WEST);
		line.add(w.rowBox, BorderLayout.CENTER);
		add(line, BorderLayout.NORTH);
	}
}
