package alm;

/**Listener for tabs added to or removed from the selected constraint, and for edits of it
 */
public interface ALMEditorListener
{
	/**
	 * Called after a tab is added to or removed from the selected constraint, or after the
	 * constraint is edited.
	 */
	public void tabAction(ALMEditorTabEvent e);
}
