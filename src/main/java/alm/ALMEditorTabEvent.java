package alm;

import dorvitec.Variable;

/**Tells that a tab was added to or removed from the selected constraint, or that it was edited
 */
public class ALMEditorTabEvent
{
	/**
	 * Where the change was made: the editor's drawing of the layout, or the constraint panel.
	 */
	public enum Source {EditorWindow, ConstraintEditingPanel}

	/**
	 * Add and Remove name a tab; Updated may name none.
	 */
	public enum Type {Add, Remove, Updated}

	private Source source;
	private Type type;
	private Variable tab;

	/**Creates the event; the tab is null for an edit that names none
	 */
	public ALMEditorTabEvent(Source source, Type type, Variable tab)
	{
		this.source = source;
		this.type = type;
		this.tab = tab;
	}

	public Source getSource()
	{
		return source;
	}

	public Type getType()
	{
		return type;
	}

	public Variable getTab()
	{
		return tab;
	}
}
