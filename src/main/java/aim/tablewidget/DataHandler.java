/*
 * Defines the data source that a Buffer reads through DataObjectLayer: blocks or single rows and
 * columns for chosen index lists, headings, table dimensions and replacement of raw data.
 */
package aim.tablewidget;

import java.util.ArrayList;
import java.util.List;

public interface DataHandler 
{
	public DataObject getRowObservation (int rowIndex, List<Integer> desiredColumns);
	public DataObject getColObservation (int colIndex, List<Integer> desiredRows);
	public void setRawData (DataObject obj);
	public ArrayList<DataObject> createDataBlock (List<Integer> desiredRows, List<Integer> desiredColumns);
	public int numberRows ();
	public int numberColumns ();
	public DataObject getColumnHeadings (List<Integer> desiredColumns);
	public DataObject getRowHeadings (List<Integer> desiredRows);
}
