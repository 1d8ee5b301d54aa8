/*
 * Reorders a table's rows and columns for display and computes where each row and column ends on
 * screen. Two lists map display positions to handler ids; the fetch methods use them to ask the
 * handler for cells in display order. Swapping, hiding or restoring an element edits those lists
 * and then reruns boundsCalculations, which rebuilds the cumulative pixel ends in index.
 * ElementHelper entries read that shared index to get their own size and to hit-test points, so
 * they stay valid only until the next rebuild.
 */
package aim.tablewidget;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Shifts and manipulates the array data into display order and
 * computes the sizes and positions of rows and columns.
 *
 */
public class DataObjectLayer {
	
	/**
	 * Source of the cells, the headings and the row and column counts; every lookup passes handler
	 * ids through it.
	 */
	private DataHandler hand;
	/**
	 * Provides the font metrics used to measure headings and cells.
	 */
	private Buffer buffer;
	
	/**
	 * determines whether the given element is a row or column.
	 */
	public enum AIMElementType {Rows, Columns};
	
	/**
	 * Position i holds the handler id shown at display position i; both lists start as the
	 * identity order.
	 */
	private List<Integer>rowIDs = new ArrayList<Integer>();
	private List<Integer>colIDs = new ArrayList<Integer>();
	/**
	 * Slot 0 holds the row entries and slot 1 the column entries, each in display order, rebuilt
	 * by boundsCalculations.
	 */
	private ArrayList<ArrayList<ElementHelper>>index
						=new ArrayList<ArrayList<ElementHelper>>(2);

	/**
	 * Both hidden lists hold handler ids, not display positions.
	 */
	private List<Integer> hiddenColumns = new ArrayList<Integer>();
	private List<Integer> hiddenRows = new ArrayList<Integer>();
	
	/**
	 * Creates the layer with the handler's original row and column order
	 * and computes the heights and widths of rows and columns.
	 * 
	 */
	DataObjectLayer(DataHandler hand, Buffer buffer){
		this.hand = hand;
		this.buffer = buffer;
		
		for(int i = 0; i < hand.numberRows(); i++){
			rowIDs.add(i);
		}
		for(int i = 0; i < hand.numberColumns(); i++){
			colIDs.add(i);
		}
		boundsCalculations();
	}
	
	/**
	 * For a row, this reads distance cells from one row, starting at display column startColumnId.
	 * startRowId is a display row too. The column case works the same way.
	 */
	public DataObject getObservations(boolean row, int startRowId,
									  int startColumnId, int distance){
		
		// Indices outside the id lists make List.get throw IndexOutOfBoundsException before the
		// handler is called.
		List<Integer>ids = new ArrayList<Integer>();
		
		if(row){
			for(int i = startColumnId; i < distance + startColumnId; i++){
				ids.add(colIDs.get(i));
			}
			return hand.getRowObservation(rowIDs.get(startRowId), ids);
			}
		else{
			for(int i = startRowId; i < distance + startRowId; i++){
				ids.add(rowIDs.get(i));
			}
			return hand.getColObservation(colIDs.get(startColumnId), ids);
		}
		
	}
	
	/**
	 * Uses the original row and column order, so after a swap this may not
	 * retrieve the displayed data point.
	 */
	public DataObject getDataCellFromStartOrder(int row, int col){
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(col);
		return hand.getRowObservation(row, ids);
	}
	
	
	public ArrayList<DataObject> getDataBlock
		(int startRowId, int startColumnId, int rowDistance, int columnDistance){
		
		// Fails fast when there are no rows; empty ranges with rows present still reach the
		// handler.
		if(rowIDs.size() == 0 )throw new RuntimeException("No Data");

		List<Integer> row = new ArrayList<Integer>();
		List<Integer> col = new ArrayList<Integer>();

		for(int i = startRowId; i < rowDistance + startRowId; i++){
			row.add(rowIDs.get(i));
		}
		for(int i = startColumnId; i < columnDistance + startColumnId; i++){
			col.add(colIDs.get(i));
		}

		return hand.createDataBlock(row, col);
	}
	
	
	public void swapValues(boolean rows,int movedIndex, int secondIndex){
		if(rows){
			// This is a move, not an exchange: with [0,1,2,3], moving 0 to 2 gives [1,2,0,3].
			int r = rowIDs.remove(movedIndex);
			rowIDs.add(secondIndex, r);
		}
		else if(!rows){
			int c = colIDs.remove(movedIndex);
			colIDs.add(secondIndex, c);
		}
		boundsCalculations();
	}
	
	public void hide(int index, boolean row){
		System.out.println("hid");
		if(row){
			hiddenRows.add(rowIDs.get(index));
		}
		else{
			hiddenColumns.add(colIDs.get(index));
		}
		boundsCalculations();
	}
	
	public void add(int index, boolean row){
		if(row){
			// Because the argument is an int, this removes by position within hiddenRows, not by
			// handler id.
			hiddenRows.remove(index);
		}
		else{
			hiddenColumns.remove(index);
		}
		boundsCalculations();
	}

	
	public void boundsCalculations(){
		index.clear();
		
		// The row count only sets capacity; the row loop follows rowIDs.size(), while the column
		// loop assumes colIDs has numberOfCols entries.
		int numberOfRows = hand.numberRows();
		int numberOfCols = hand.numberColumns();
		
		int prevRowHeights;
		int maxRowHeight;
		prevRowHeights = maxRowHeight = 0;
		
		ArrayList<ElementHelper> rows = new ArrayList<ElementHelper>(numberOfRows);
		ArrayList<ElementHelper> cols = new ArrayList<ElementHelper>(numberOfCols);
		ArrayList<Integer>colsInter = new ArrayList<Integer>(numberOfCols);
		// Headings come in display order, so position col lines up with colIDs.get(col).
		ArrayList<Object>colHeadings = hand.getColumnHeadings(colIDs).data;
		
		for(int col = 0; col < numberOfCols; col++){
				if(hiddenColumns.contains(colIDs.get(col))){
					colsInter.add(0);
				}
				else{
					colsInter.add(AIMUtility4Table.sizeOfObject(colHeadings.get(col),
						buffer.getFontMetrics(buffer.getFont())).width);
				}
		}
		
		ArrayList<Object> row = null;
		for(int i = 0; i < rowIDs.size(); i++){
			// Cells arrive in display column order, so row.get(j) pairs with colIDs.get(j).
			row=hand.getRowObservation(rowIDs.get(i), colIDs).data;
			for(int j = 0; j < numberOfCols; j++){
				Object cell = row.get(j);
				Dimension d = null;
				
				// A cell counts only if its row and its column are both visible; otherwise it adds
				// no height or width.
				if(!hiddenColumns.contains(colIDs.get(j)) && !hiddenRows.contains(rowIDs.get(i))){
					d = AIMUtility4Table.sizeOfObject(cell, 
							buffer.getFontMetrics(buffer.getFont()));
				}
				else{
					d = new Dimension(0,0);
				}
				
				// A null size is treated like an empty cell so the comparisons below do not fail.
				if(d == null ){
					d = new Dimension(0,0);
				}
				
				if(d.height > maxRowHeight ){
					maxRowHeight = d.height;
				}
				if(colsInter.get(j) < d.width ){
					colsInter.set(j, d.width);
				}
			}
			// Ends are cumulative: row heights 12 and 15 give ends 12 and 27.
			rows.add(new ElementHelper(AIMElementType.Rows, 
				prevRowHeights + maxRowHeight, i));
			
			prevRowHeights += maxRowHeight;
			maxRowHeight = 0;
		}
		
		// Sum up widths
		int pre = 0;
		// Column ends are running sums of each column's widest heading or cell, with hidden
		// columns adding zero.
		for(int j = 0; j < numberOfCols; j++){
			cols.add(new ElementHelper(AIMElementType.Columns,
					pre + colsInter.get(j), j));
			
			pre += colsInter.get(j);
		}

		index.add(rows);
		index.add(cols);
	}
	
	
	public int getNumberRows(){
		return hand.numberRows();
	}
	
	public int getNumberColumns(){
		return hand.numberColumns();
	}

	public DataObject getColumnHeadings(){
		return hand.getColumnHeadings(colIDs);
	}
	
	public DataObject getRowHeadings(){
		return hand.getRowHeadings(rowIDs);
	}
	
	/**
	 * The heading of the row or column with this handler id, wherever it is displayed.
	 */
	public Object getHeading(boolean row, int id){
		if(row){
			return hand.getRowHeadings(List.of(id)).data.get(0);
		}
		return hand.getColumnHeadings(List.of(id)).data.get(0);
	}
	
	public ArrayList<ArrayList<ElementHelper>> getIndex(){
		return index;
	}
	
	public List<Integer> getHiddenColumns(){
		return hiddenColumns;
	}
	
	public List<Integer> getHiddenRows(){
		return hiddenRows;
	}
	
	
	
	/**
	 * A row or column entry whose end is its far pixel edge and whose indexValue is its display
	 * position.
	 */
	class ElementHelper{
		public AIMElementType type;
		public int end;
		public int indexValue;

		private ElementHelper(AIMElementType type, int value, int id){
			this.type =type;
			this.end = value;
			this.indexValue = id;
		}
		public int getMagnitude(){
			if(type == AIMElementType.Rows){
				if(indexValue != 0){
					// The size is this end minus the previous entry's end, for example 27 - 12 =
					// 15; entry 0 uses its end.
					return end - index.get(0).get(indexValue-1).end;
				}
				else{
					return end;
				}
			}
			else if(type == AIMElementType.Columns){
				if(indexValue != 0){
					return end - index.get(1).get(indexValue - 1).end;
				}
				else{
					return end;
				}
			}
			return -1;
		}

		public String toString(){
			return (type + " " + end);
		}

		public boolean elementContainsPoint(int point){
			if(type == AIMElementType.Rows){
				return containInRow(point);
			}
			else if(type == AIMElementType.Columns){
				return containInCol(point);
			}
			else{
				return false;
			}
		}

		private boolean containInRow(int point){
			if(indexValue == 0){
				if(point >= 0 && point <= end){
					return true;
				}
			}
			else if(point >= index.get(0).get(indexValue-1).end
					&& point <= end)
				return true;
			return false;
		}

		private boolean containInCol(int point){
			if(indexValue == 0){
				if(point >= 0 && point <= end){
					return true;
				}
			}
			else if(point >= index.get(1).get(indexValue-1).end
					&& point <= end)
				return true;
			return false;
		}
	}
}
