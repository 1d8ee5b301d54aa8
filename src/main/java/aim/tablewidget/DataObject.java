/*
 * Carries an integer ID and a list of cell values, such as one table row.
 */
package aim.tablewidget;

import java.util.ArrayList;

public class DataObject 
{
	public int ID;
	public ArrayList<Object> data;
	
	public  DataObject (int iD, ArrayList<Object> data)
	{
		super();
		this.ID = iD;
		this.data = data;
	}
}
