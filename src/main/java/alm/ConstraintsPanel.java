package alm;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**The Constraints tab: one label per user constraint, the selected one replaced by the
 * editing panel, and the Add New Constraint button
 */
public class ConstraintsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public ConstraintsPanel(PropertiesWindow w)
	{
		super(new BorderLayout());
		// The list panel stacks one label per constraint from top to bottom.
		w.constraintListPanel.setLayout(new BoxLayout(w.constraintListPanel, BoxLayout.Y_AXIS));
		// Keeps the list at the top of the view at its preferred height.
		JPanel view = new JPanel(new BorderLayout());
		view.add(w.constraintListPanel, BorderLayout.NORTH);
		w.constraintPane.setViewportView(view);
		add(w.constraintPane, BorderLayout.CENTER);
		// The button sits outside the scroll pane, so it stays in view when the list scrolls.
		add(w.addNewConstraintButton, BorderLayout.SOUTH);
	}
}
