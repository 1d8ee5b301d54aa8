package aim.tablewidget;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * 
 * Default Handler for javax.swing.table.TableModel
 * 
 *
 */
public class DefaultTableModelHandler implements DataHandler{
	private TableModel model;
	private boolean logOutput = false;
	
	
	/**
	 * With this constructor the model stays null, and every method here would fail until one is
	 * provided.
	 */
	public DefaultTableModelHandler(){
	}
	public DefaultTableModelHandler (TableModel m){
		model = m;
	}

	public DataObject getRowObservation(int idRow, List<Integer>colIDs){

		// On invalid input this prints a message and returns null. Callers that read .data will
		// then throw.
		if(idRow < 0 || idRow >= numberRows() || !(colIDs.size() <= numberColumns())){
				System.err.print("was not able to get " +
						"observation, invalid inputs");
				return null;
		}

		for(int colId : colIDs){
			if(colId < 0 || !(colId < numberColumns())){
				System.err.print("was not able to get " +
						"observation, invalid inputs");
				return null;
			}
		}
		
		ArrayList<Object>obj = new ArrayList<Object>(colIDs.size());
		
		for(int col : colIDs){
			obj.add(model.getValueAt(idRow, col));
		}
		return new DataObject(idRow,obj);
			
	}

	public DataObject getColObservation(int idCol, List<Integer>rowIDs){

		if(idCol < 0 || idCol >= numberColumns() || !(rowIDs.size() <= numberRows())){
			System.err.print("was not able to get observation, invalid inputs");
			return null;
	}

		for(int rowId : rowIDs){
			if(rowId < 0 || !(rowId < numberRows())){
				System.err.print("was not able to get " +
						"observation, invalid inputs");
				return null;
			}
		}
		
		ArrayList<Object>obj = new ArrayList<Object>(rowIDs.size());

		for(int row : rowIDs){
			obj.add(model.getValueAt(row,idCol));
		}
		
		return new DataObject(idCol,obj);
	}

	/**
	 * Puts the data values of the given DataObject into the model.
	 * Will not override any extra data values in the object.
	 * @param data - the data that is getting replaced in the model;
	 * 	its ID is used as the row index, and its values fill the columns from 0.
	 */
	public void setRawData(DataObject data){
		// Values go into columns 0 to size - 1 of row data.ID, so the object holds no more values
		// than the model has columns.
		ArrayList<Object>obj = data.data;

		for(int i = 0; i < obj.size(); i++){
			model.setValueAt(obj.get(i),data.ID,i);
		}
	}

 
	/**
	 * process the input of the rows and columns into a list of DataObject associated with each
	 *  which would eventually be sent to the DataObjectLayer
	 */
	public ArrayList<DataObject> createDataBlock
				(List<Integer> rowIDs, List<Integer> colIDs){

		ArrayList<DataObject>data = new ArrayList<DataObject>();

		// These checks fail silently and return null.
		if(!(rowIDs.size() <= numberRows())|| !(colIDs.size() <= numberColumns())){
			return null;
		}
		
		for(int rowId : rowIDs){
				if(rowId < 0 || !(rowId < numberRows())){
				return null;
			}
		}
		for(int colId : colIDs){
			if(colId < 0 || !(colId < numberColumns())){
				return null;
			}
		}

			for(int j : rowIDs){
				ArrayList<Object>obj = new ArrayList<Object>(colIDs.size());
				for(int col : colIDs){
					obj.add(model.getValueAt(j,col));
				}
				data.add(new DataObject(j, obj));
			}
		return data;
	}
 
	/**
	 * number of rows
	 */
	 public int numberRows(){
		 return model.getRowCount();
	 }
	 /**
	  * number of columns
	  */
	 public int  numberColumns(){
		return model.getColumnCount();
	 }
	 /**
	  * returns the column headers for the Handler
	  */
	 public DataObject getColumnHeadings(List<Integer> colIDs){
		 ArrayList<Object>obj = new ArrayList<Object>(colIDs.size());
			
			for(int col : colIDs){
				obj.add(model.getColumnName(col));
			}
			
			// The heading object's ID is numberRows() - 1, not a row index.
			return new DataObject(numberRows() - 1,obj);
			
	 }
	 
	 	/**
	 	 * returns the row headers for the handler
	 	 */
	 	public DataObject getRowHeadings(List<Integer> rowIDs){
	 		ArrayList<Object> headings = new ArrayList<Object>();
	 		for(int row : rowIDs){
		 		// Row headings are the handler row ids as text, so after a swap the headings
		 		// follow the moved rows.
		 		headings.add(""+row);
	 		}
	 		return new DataObject(-1,headings);
	 	}
}
