package alm;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**The bin: one label per invisible control, in a scroll pane
 */
public class BinPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JScrollPane scrollPane;

	public BinPanel()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The panel becomes the scroll pane's view, so a container should add the pane, not the
		// panel.
		scrollPane = new JScrollPane(this);
	}

	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	/**Adds a label named and titled after the control
	 */
	public void addComponent(JComponent control)
	{
		JLabel label = new JLabel(control.getName());
		label.setName(control.getName());
		add(label);
		// Revalidates so the new label is laid out at once.
		revalidate();
	}
}
