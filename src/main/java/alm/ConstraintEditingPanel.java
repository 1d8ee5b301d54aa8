package alm;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.Summand;
import dorvitec.Variable;

/**Edits one constraint: a coefficient and a variable per summand, the operator and the right
 * side. Each edit (Enter in a field, a choice in a box) is applied at once and told to the
 * listeners.
 */
public class ConstraintEditingPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private Constraint constraint;
	private List<Variable> variables;
	private List<ALMEditorListener> listeners = new ArrayList<ALMEditorListener>();

	private List<JTextField> coeffFields = new ArrayList<JTextField>();
	private List<JComboBox> varBoxes = new ArrayList<JComboBox>();
	private JComboBox opBox;
	private JTextField rightSideField;

	public ConstraintEditingPanel(List<Variable> variables)
	{
		// Two columns: each summand takes one row (coefficient, variable), then a last row holds
		// operator and right side.
		super(new GridLayout(0, 2));
		this.variables = variables;
		setAlignmentX(LEFT_ALIGNMENT);
	}

	public void setConstraint(Constraint constraint)
	{
		this.constraint = constraint;
		refreshGUIComponents();
	}

	public Constraint getConstraint()
	{
		return constraint;
	}

	public void updateVariableList(List<Variable> variables)
	{
		this.variables = variables;
		refreshGUIComponents();
	}

	public void addListener(ALMEditorListener listener)
	{
		listeners.add(listener);
	}

	/**Rebuilds the fields from the constraint
	 */
	public void refreshGUIComponents()
	{
		// Field lists are cleared with the components, so index i in both lists stays summand i.
		removeAll();
		coeffFields.clear();
		varBoxes.clear();
		if(constraint != null)
		{
			for(Summand s : constraint.getLeftSide())
			{
				JTextField coeff = new JTextField("" + s.coeff);
				JComboBox var = new JComboBox(variables.toArray());
				var.setSelectedItem(s.var);
				// Text fields fire only on Enter, so typing alone changes nothing.
				coeff.addActionListener(e -> edited());
				var.addActionListener(e -> edited());
				coeffFields.add(coeff);
				varBoxes.add(var);
				add(coeff);
				add(var);
			}
			// Built whenever a constraint is set, so finalizeConstraintValues always finds both
			// once it passes its null check.
			opBox = new JComboBox(OperatorType.values());
			opBox.setSelectedItem(constraint.getOp());
			rightSideField = new JTextField("" + constraint.rightSide);
			opBox.addActionListener(e -> edited());
			rightSideField.addActionListener(e -> edited());
			add(opBox);
			add(rightSideField);
		}
		revalidate();
		repaint();
	}

	/**Sets the constraint's summands, operator and right side from the fields
	 */
	public void finalizeConstraintValues()
	{
		if(constraint == null)
			return;
		Summand[] summands = constraint.getLeftSide();
		// Bounded by both lengths, so a count mismatch never indexes past either list.
		for(int i = 0; i < summands.length && i < coeffFields.size(); i++)
		{
			// Text that is not a number keeps the old coefficient.
			summands[i].coeff = number(coeffFields.get(i), summands[i].coeff);
			summands[i].var = (Variable) varBoxes.get(i).getSelectedItem();
		}
		// Hands the edited array back through the setter as well as editing the summands in place.
		constraint.setLeftSide(summands);
		constraint.setOp((OperatorType) opBox.getSelectedItem());
		constraint.rightSide = number(rightSideField, constraint.rightSide);
	}

	/**The field's number, or the old value when the text is none
	 */
	private static double number(JTextField field, double old)
	{
		try
		{
			return Double.parseDouble(field.getText());
		}
		catch(NumberFormatException e)
		{
			return old;
		}
	}

	/**
	 * Applies every field, not only the edited one, then sends each listener an Updated event with
	 * no payload.
	 */
	private void edited()
	{
		finalizeConstraintValues();
		for(ALMEditorListener l : listeners)
			l.tabAction(new ALMEditorTabEvent(ALMEditorTabEvent.Source.ConstraintEditingPanel,
					ALMEditorTabEvent.Type.Updated, null));
	}
}
