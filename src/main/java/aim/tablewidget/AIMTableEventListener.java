package aim.tablewidget;

/**
 * Hears the selections made in a table's headings.
 */
public interface AIMTableEventListener {

	/**
	 * A row was chosen (a double click on its heading).
	 * @param source the heading or widget that tells
	 * @param index the row's display index
	 */
	public void rowSelected(Object source, int index);

	/**
	 * A column was chosen.
	 * @param index the column's display index
	 */
	public void colSelected(int index);

	/**
	 * The selected rows were cleared.
	 * @param source the heading or widget that tells
	 */
	public void deselectRows(Object source);
}
