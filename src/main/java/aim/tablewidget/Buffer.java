/*
 * Keeps a scrolling window of table cells, sized by colsAndRow and bounded by inclusive start and
 * finish indexes, laid out by an ALMLayout whose rows and columns are pinned to pixel positions
 * taken from the data layer's index lists. createBuffer fetches a block from the DataObjectLayer,
 * builds spec rows and columns, turns each data row into components and registers every cell Area
 * with both its row and its column. Scrolling pairs remove with add, or uses removeTest, to drop
 * one edge row or column, shift the indexes and build the opposite edge. restartBuffer rebuilds
 * the whole window at a new origin, and the selection lists drive highlight painting.
 */
package aim.tablewidget;

import aim.tablewidget.DataObjectLayer.AIMElementType;
import alm.ALMLayout;
import alm.Area;
import alm.Column;
import alm.LayoutSpec;
import alm.Row;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * A Buffer which manages the underlying data layer and displays
 * a set of fixed rows and columns states.
 *
 */
public class Buffer extends JPanel {

	private static final long serialVersionUID = 2584479398588953924L;
	
	/**
     * Layout Manager for This Buffer
     */
    private ALMLayout aimEngine;
    
    /**
     * LayoutSpec for this LayoutManager
     */
    private LayoutSpec aimSpec;
    
    /**
     * The Data layered on top of the Buffer
     * Solely controlled and changed by the 
     * Buffer class
     * @see Buffer
     */
    private DataObjectLayer layer;
    
    /**
     * Container for the Number of Columns and Rows
     * @see Dimension
     */
    private Dimension colsAndRow;
    
    /**
     * Starting row associated with a Data View
     */
    private int startRowIndex = 0;
    
    /**
     * Starting col associated with a Data View
     */
    private int startColIndex = 0;
    
    /**
     * Finishing row associated with a Data View
     */
    private int finishRowIndex;
    
    /**
     * Finishing col associated with a Data View
     */
    private int finishColIndex;
    
    /**
     * Selected Rows, -1 is a non active selection
     */
    private int selectedRowIndex = -1;
    
    
    /**
     * Selected Columns
     */
    private ArrayList<Integer> selectedColIndexs = new ArrayList<Integer>();

    
    /**
     * Selected Rows
     */
    private ArrayList<Integer> selectedRowIndexs = new ArrayList<Integer>();

    
    
    /**
     * Reference to the row Headings for the Buffer
     */
    private TableHeadings rowHeading;
    
    
    /**
     * Viewport whose view the constructor sets to this panel; getView hands it out.
     */
    private JViewport v = new JViewport();
    
    /**
     * Constructor method
     * @param data the datahandler handling data for this buffer
     * @see DataHandler
     */
    public Buffer (DataHandler data)
    {
    	// Initalize data layer
        layer        = new DataObjectLayer(data, this);
        // Set number of rows and columns to be 10 by default
        colsAndRow   = new Dimension(10, 10);
        
        // Caps the window to the data: with 6 columns and 40 rows in the handler, colsAndRow
        // becomes 6 wide and 10 high.
        if (layer.getNumberColumns() <10)
        	colsAndRow.width = layer.getNumberColumns();
        
        if (layer.getNumberRows() <10)
        	colsAndRow.height = layer.getNumberRows();
 
        // Initalize data boundaries
        finishRowIndex = getNumRow() - 1;
        // Finish indexes are inclusive, so a 10-row window starting at 0 ends at data row 9.
        finishColIndex = getNumCol() - 1;

        // A layout failure is printed, and construction goes on with whatever initLayout managed
        // to set.
        try
        {
        	// Initalize JComPanel layout for Buffer        	
            initLayout();
        } catch (Exception e)
        {
            System.err.println("aimTableWidget.Buffer[initLayout()] > Failed to initLayout Components in Buffer\n\n");
            e.printStackTrace();
        }

        // The Bounds Calculator for the Data Layer
        layer.boundsCalculations();
        // Called after layer.boundsCalculations(); the row and column creation it triggers reads
        // magnitudes and end positions from layer.getIndex().
        startBuffer();
    	
        v.setView(this);
         
        // A click on the panel refreshes the row heading when one has been set and empties both
        // selection lists; selectedRowIndex is left as it is.
        this.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// Clear Last selected index
				if (rowHeading !=null)
					rowHeading.refreshHeader();
				
				clearAllSelectedIndex();
				

			}
		});
        
        //  Set this Layout as a JPanel
        this.setLayout(aimEngine);
        
        
    }

    /**
     * Creates a fresh engine and takes its spec; restartBuffer calls it so that createBuffer adds
     * rows and columns to a new spec rather than to the one already populated.
     */
    private void initLayout ()
    {
        aimEngine = new ALMLayout(true);
        aimSpec = aimEngine.getLayoutSpec();
    }

    /**
     * Initalizes the area contain within this viewport
     */

    public void startBuffer ()
    {
        // Builds the window at data origin 0,0, then sizes the panel to the whole table's pixel
        // extent from getTotalWidth and getTotalHeight, not just to the built cells; an exception
        // while sizing is ignored.
        createBuffer(0, 0);
		try {
	        setSize(getTotalWidth(), getTotalHeight());
	        
		} catch (Exception e){}
    }
    
    /**
     * Fetches getNumRow by getNumCol data from the given origin, builds the matching spec rows and
     * columns, then converts each data row to components; the layout must come first because
     * createCells reads the spec's rows and columns to know how many cells to place.
     */
    public void createBuffer (int startingRowIndex, int startingColIndex)
    {
    	// Generate All the Data Objects for the Buffer
        ArrayList<DataObject> dataPool = layer.getDataBlock (startingRowIndex, startingColIndex, getNumRow(), getNumCol());
        
        // Create the Appropiate Layouts 
        createLayout (startingRowIndex, startingColIndex );
        
        // Create the JComPanels with corresponding data
        createCells (initComponents (dataPool, startingRowIndex));
        
        // Revalidate the Buffer
        revalidate();
        
    }
    
    /**
     * Highlights are drawn over the background but beneath the cell components, which Swing paints
     * afterwards. Only selected data indexes inside the window are drawn, mapped to spec positions
     * by subtracting the start index: with startColIndex 5, data column 7 is spec column 2. Fills
     * come before outlines so outlines sit on top, and the row fill has alpha 150, so an opaque
     * column fill shows through where the two cross.
     */
    public void paintComponent (Graphics g)
    {
    	super.paintComponent(g);
    	

    	// Fill selected columns and rows, then outline them
    	for (int i : selectedColIndexs)
    		if (i >= startColIndex && i <= finishColIndex)
    		{
    			int left = (int) aimSpec.getColumns().get(i- startColIndex).getLeft().getValue();
    			int right = (int) aimSpec.getColumns().get(i - startColIndex).getRight().getValue();
    			g.setColor(new Color (96, 230, 253, 255));
    			g.fillRect(left, 0, right-left, getSize().height);

    		}

    	for (int i : selectedRowIndexs)
    		if (i >= startRowIndex && i <= finishRowIndex)
    		{
    			int top = (int) aimSpec.getRows().get(i - startRowIndex).getTop().getValue();
    			int bot = (int) aimSpec.getRows().get(i - startRowIndex).getBottom().getValue();
    			g.setColor (new Color(255, 255, 94, 150));
    			g.fillRect(0, top, getWidth(), bot - top);
    			
    		}
    	
    	for (int i : selectedColIndexs)
    		if (i >= startColIndex && i <= finishColIndex)
    		{
    			int left = (int) aimSpec.getColumns().get(i - startColIndex).getLeft().getValue();
    			int right = (int) aimSpec.getColumns().get(i - startColIndex).getRight().getValue();
    			g.setColor (Color.cyan);
    			g.drawRect(left, 0, right-left, getSize().height);
    		}

    	for (int i : selectedRowIndexs)
    		if (i >= startRowIndex && i <= finishRowIndex)
    		{
    			int top = (int) aimSpec.getRows().get(i - startRowIndex).getTop().getValue();
    			int bot = (int) aimSpec.getRows().get(i - startRowIndex).getBottom().getValue();
    			g.setColor (Color.yellow);
    			g.drawRect(0, top, getWidth(), bot - top);
    		}
    	

    		
    }
    
    /**
     * Builds rows and then columns into the current spec and sets that spec on the engine again.
     */
    private void createLayout (int rowIndex, int colIndex)
    {
        // Generates layout for an orthoganl grid system of rows and columns defined by the data layer object via DataHandler
        createRows(aimSpec, getNumRow(), rowIndex);
        createColumns(aimSpec, getNumCol(), colIndex);
        aimEngine.setLayoutSpec(aimSpec);
    }
    
    
    /**
     * Index list 0 holds rows. Each entry's end field is the cumulative end position, and
     * getMagnitude is its own size. Only the first row is pinned to an absolute top; the rest are
     * chained after it.
     */
    private void createRows (LayoutSpec ls, int num, int start)
    {
        // Correction needed to end the view at the last num of last row
        if ((num + start) > layer.getNumberRows())
        	num =layer.getNumberRows() - start;

        // After the clamp, a window of 10 starting at row 95 of 100 builds only 5 rows. The first
        // row's top sits at the end of data row start-1, so a window starting at row 4 begins
        // exactly where row 3 ends.
        Row r = ls.addRow();
        if (start !=0)
        	r.setAsTop(layer.getIndex().get(0).get(start - 1).end);
        else
        	r.setAsTop(0);
        	
        r.setHeight(layer.getIndex().get(0).get(start).getMagnitude());
        r.areasContained = new ArrayList<Area> (getNumCol());
        
        Row pre = r;

        // Covers data rows start+1 through start+num-1, each chained below the previous spec row.
        for (int i = start+1 ; i < num + start; i++)
        {
            r = ls.addRow();
            r.insertAfter(pre);
            r.setHeight(layer.getIndex().get(0).get(i).getMagnitude());
            r.areasContained = new ArrayList<Area> (getNumCol());
            pre = r;
        }

    }

    /**
     * This mirrors createRows, using index list 1, whose end fields are the columns' right edges.
     */
    private void createColumns (LayoutSpec ls, int num, int index)
    {
        // Correction needed to end the view at the last num of last column
        if ((num + index) > layer.getNumberColumns())
        	num = layer.getNumberColumns() - index;

        // Same clamp as rows: 10 columns requested from column 8 of 12 gives 4 columns.
        Column c = ls.addColumn();

        if (index !=0)
        	c.setAsLeft(layer.getIndex().get(1).get(index - 1).end);
        else
        	c.setAsLeft(0);
        
        c.setWidth(layer.getIndex().get(1).get(index).getMagnitude());
        
        c.areasContained = new ArrayList<Area> ();
        
        Column pre = c;

        // Each later column is chained to the right of the previous one, with the width of data
        // column i.
        for (int i = index+1; i <num + index; i++)
        {
            c = ls.addColumn();
            c.setWidth(layer.getIndex().get(1).get(i).getMagnitude());
            c.insertAfter(pre);
            c.areasContained = new ArrayList<Area> (getNumRow());
            pre = c;
        }
        
    }


    /**
     * Returns one component list per window row, in window order, and expects dataPool to hold at
     * least getNumRow entries. Stripes follow the absolute data row rowIndex + i: from rowIndex 3,
     * window row 0 (data row 3) is white and window row 1 (data row 4) light gray, which matches
     * the parity newCells4Rows uses.
     */
    private ArrayList<ArrayList<JComponent>> initComponents (ArrayList<DataObject> dataPool, int rowIndex)
    {
        ArrayList<ArrayList<JComponent>> out = new ArrayList<ArrayList<JComponent>> ();
        
        ArrayList<Object> data = null;
        for (int i =0; i < getNumRow();i++)
        {
            data = dataPool.get(i).data;
            
            Color c =null;
            if ((rowIndex + i)%2 > 0)
            	c = Color.white;
        	else
        		c = Color.lightGray;
            
            out.add (AIMUtility4Table.data2Components(data, c, getFontMetrics (getFont())));

        }

        return out;
    }
     
     
    /**
     * Walks the spec's rows and columns rather than the component lists, so each inner list needs
     * at least as many components as there are spec columns. Each Area is recorded in both its
     * row's and its column's areasContained, which remove passes to clearAreaContent when that row
     * or column leaves the window.
     */
    private void createCells (ArrayList<ArrayList<JComponent>> components)
    {

        List<Column> col = aimSpec.getColumns();
        List<Row> row = aimSpec.getRows();
        
        
        ArrayList<JComponent> obs = null;
        
        for (int i =0; i < row.size(); i++)
        {
            obs=components.get(i);

            for (int j=0; j < col.size(); j++)
            {
                JComponent c = obs.get(j);
                c.setVisible(true);
                add(c);
                
                Area made = aimSpec.addArea(row.get(i), col.get(j), c, false);
                row.get(i).areasContained.add(made);
                col.get(j).areasContained.add(made);
            }
        }
    }

    
    
    
    /**
     * Returns the Row Rendered at This Point
     * @param point the position to look up
     * @return the layer index of the row containing the point, or -1
     */
    public int getRowIndexFromPoint (int point)
    {
        // returns layer index
        return containPoint (layer.getIndex().get(0), point);
    }
    
    /**
     * Same lookup on index list 1: takes an x pixel position across the whole table and returns
     * the data column index, or -1.
     */
    public int getColIndexFromPoint (int point)
    {
        return containPoint (layer.getIndex().get(1), point);
    }
    
    /**
     * Linear scan that returns the first element whose range contains the point, or -1 when none
     * does, for example past the table's end; its cost grows with the table size, not the window
     * size.
     */
    private int containPoint (ArrayList<DataObjectLayer.ElementHelper> list, int point)
    {
        for (int i=0; i< list.size();i++)
        {
            DataObjectLayer.ElementHelper e = list.get(i);
            if (e.elementContainsPoint(point))
                return i;
        }
        
        return -1;
    }
   
   /**
    * With isRow true, list is a row's areas and element a Column, and the area in that column is
    * returned; otherwise list is a column's areas and element a Row. Matching is by reference, and
    * null is returned when nothing matches.
    */
   private Area findArea (boolean isRow, List<Area> list, Object element)
   {
       if (isRow)
       {
       	for (Area a:list)
       		if (a.getColumn() == (Column) element)
       			return a;
       } else
       {
       	for (Area a:list)
       		if (a.getRow() == (Row) element)
       			return a;
       			
       }
       
       return null;
       
   }
   
   /**
    * Hides and detaches each area's component and nulls its content; the Area objects themselves
    * stay in the list, and areas already without content are skipped.
    */
   private void clearAreaContent (List<Area> list)
   {
       for (Area a: list)
       {
           if (a.getContent() !=null){
               a.getContent().setVisible(false);
               // Resolves to Container.remove(Component), not to the two-argument remove below.
               remove(a.getContent());
               a.setContent (null);
              

           }
       }
   }
   
    public void addRow (boolean down) throws Exception
    {
        
      
    }
    
    public void addCol (boolean right) throws Exception
    {
      
    }
    
    public DataObject getCell (int row, int col)
    {
        return layer.getDataCellFromStartOrder(row,col);
    }

    /**
     * Fetches one row observation for data row index, covering getNumCol columns from
     * startColIndex. Its stripe colour uses the same absolute-row parity as initComponents, so
     * data row 7 is white wherever it appears.
     */
    private void newCells4Rows (Row newRow, int index)
    {
    	
    	System.out.println("index " + index);
    	System.out.println("startColIndex " + startColIndex);
    	System.out.println("getNumCol() " + getNumCol());
    	
        DataObject obj = layer.getObservations(true, index, startColIndex, getNumCol());
        System.out.println(obj.data.size());
        Color c = null;
        
        
        if (index % 2 > 0)
        	c = Color.white;
        else
        	c = Color.lightGray;
        
        System.out.println(obj.data.size());
        ArrayList<JComponent> content = AIMUtility4Table.data2Components(obj.data, c, getFontMetrics(getFont()));
        
        // Cell j goes into spec column j, and each Area is registered with both the row and the
        // column so that a later removal can clear it.
        for (int j =0; j < getNumCol();j++)
        {
            add(content.get(j));
            Area made = aimSpec.addArea (newRow, aimSpec.getColumns().get(j), content.get(j), false);
            newRow.areasContained.add(made);
            aimSpec.getColumns().get(j).areasContained.add(made);
        }
        
    }
    
    /**
     * Fetches the column observation for data column index over the window's rows from
     * startRowIndex; a null result adds no cells. Each cell's colour comes from its absolute row,
     * startRowIndex + j, matching the row stripes, and cell j lands in spec row j.
     */
    private void newCells4Col (Column newCol, int index)
    {
        DataObject obj = layer.getObservations(false, startRowIndex, index, getNumRow());
        
        Color c = null;
        if (obj !=null)
        {
            for (int j =0; j < obj.data.size(); j++)
            {
            	if ((startRowIndex + j)%2 > 0)
                	c = Color.white;
            	else
            		c = Color.lightGray;
            	JComponent content = AIMUtility4Table.data2JComponent(obj.data.get(j), c, getFontMetrics(getFont()));
                add(content);
                Area made = aimSpec.addArea (aimSpec.getRows().get(j), newCol, content, false);
                newCol.areasContained.add(made);
                aimSpec.getRows().get(j).areasContained.add(made);
            }
        }
    }
 
    /**
     * Virtually removes a row or column from the Buffer
     */
    public void remove (AIMElementType t, boolean downRight)
    {
    	
    	// Any type other than AIMElementType.Rows is handled as a column.
    	if (AIMElementType.Rows == t)
    	{
    		Row remove = null;
    		Row next = null;
    		if (downRight)
    		{
    			remove = aimEngine.getRows().get(0);
    			// Dropping the top row moves the window down by one: rows 4..13 become 5..14.
    			startRowIndex++;
    			finishRowIndex++;
    			next = remove.getNext();
    			
    			
    		} else
    		{
    			remove = aimEngine.getRows().get(aimEngine.getRows().size()-1);
    			// Dropping the bottom row moves the window up: rows 4..13 become 3..12, so
    			// startRowIndex already names the row that add(Rows, false) will build.
    			startRowIndex--;
    			finishRowIndex--;
    			next = remove.getPrevious();
     		}
    		
    		if (!remove.areasContained.isEmpty())
    			clearAreaContent (remove.areasContained);
    		
    		// After the shift, startRowIndex - 1 is the removed row's data index: removing data
    		// row 4 pins the next row's top at row 4's end, so that row stays where it was.
    		remove.remove();
    		// Only a new first row needs its top pinned; removing the last row moves no other row.
    		if (downRight)
    			next.setAsTop(layer.getIndex().get(0).get(startRowIndex - 1).end);
    		
    	} else
    	{
    		Column remove = null;
    		Column next = null;
    		if (downRight)
    		{
    			remove = aimEngine.getColumns().get(0);
    			// Columns mirror the row case, using index list 1 and left edges.
    			startColIndex++;
    			finishColIndex++;
    			next= remove.getNext();
    		} else
    		{
    			remove = aimEngine.getColumns ().get(aimEngine.getColumns().size()-1);
    			startColIndex--;
    			finishColIndex--;
    			next= remove.getPrevious();

    		}
    		if (!remove.areasContained.isEmpty())
    			clearAreaContent (remove.areasContained);
    		remove.remove();
    		// As with rows, startColIndex - 1 now names the removed column, so its right edge
    		// becomes the new first column's left.
    		if (downRight)
    			next.setAsLeft(layer.getIndex().get(1).get(startColIndex - 1).end);
    		
    	}
    }
    
    
    /**
     * downRight appends a cell at finishRowIndex or finishColIndex. Otherwise the new one is
     * inserted before the spec's first element, using startRowIndex or startColIndex. The indexes
     * are not changed here; callers shift them through remove.
     */
    public void add (AIMElementType t, boolean downRight)
    {
    	if (AIMElementType.Rows == t)
    	{
    		// Paired use: remove(Rows, true) then add(Rows, true) scrolls down one row, and the
    		// second call reads the finishRowIndex already advanced by the first, so window 4..13
    		// gains data row 14.
    		Row newbi = aimEngine.addRow();
    		
    		if (downRight)
    		{
    			// Create the Appropiate Layouts 
    			newbi.insertAfter(aimEngine.getRows().get(aimEngine.getRows().size() - 2));
    			newbi.setHeight(layer.getIndex().get(0).get(finishRowIndex).getMagnitude());
    			// Must be set before newCells4Rows, which appends each new Area to it.
    			newbi.areasContained = new ArrayList<Area>();
    			newCells4Rows(newbi,finishRowIndex);

    		} else
    		{
    			// Create the Appropiate Layouts 
    			newbi.insertBefore(aimEngine.getRows().get(0));
    			newbi.setHeight(layer.getIndex().get(0).get(startRowIndex).getMagnitude());    			
    			newbi.areasContained = new ArrayList<Area>();
    			newCells4Rows (newbi, startRowIndex);

    		}

    	} else
    	{
    	   	// The column branch mirrors rows, with width from index list 1 and cells from
    	   	// newCells4Col.
    	   	Column newbi = aimEngine.addColumn();
    		
    		if (downRight)
    		{
    			
    			
    			newbi.insertAfter(aimEngine.getColumns().get(aimEngine.getColumns().size() - 2));
    			newbi.setWidth(layer.getIndex().get(1).get(finishColIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();    			
    			newCells4Col (newbi, finishColIndex);   			

    		} else
    		{
    			newbi.insertBefore(aimEngine.getColumns().get(0));
    			newbi.setWidth(layer.getIndex().get(1).get(startColIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();
    			newCells4Col(newbi, startColIndex);
    			
    		}
    	}
    }


    
    
    /**
     * Scrolls one step in a single call, doing remove's shift and add's rebuild together, but only
     * within the data: downward only while finishRowIndex is below the last row, upward only while
     * startRowIndex is above 0; otherwise nothing moves and only repaint runs. With 100 rows and
     * window 90..99, a downward call changes nothing.
     */
    public void removeTest (AIMElementType t, boolean downRight)
    {
    	
    	if (AIMElementType.Rows == t)
    	{
    		// Addition of Last Rows
    		if ((finishRowIndex < layer.getNumberRows() - 1) && downRight)
    		{
    			Row remove = aimEngine.getRows().get(0);
    			Row next = remove.getNext();
    			
    			startRowIndex++;
    			finishRowIndex++;
    			
    			if (!remove.areasContained.isEmpty())
    				clearAreaContent (remove.areasContained);
    			
    			
    			remove.remove();
    			next.setAsTop(layer.getIndex().get(0).get(startRowIndex - 1).end);
    			
    			Row newbi = aimEngine.addRow();
        			
    			newbi.insertAfter(aimEngine.getRows().get(aimEngine.getRows().size() - 2));
    			newbi.setHeight(layer.getIndex().get(0).get(finishRowIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();
        		newCells4Rows(newbi,finishRowIndex);
        		

    		} else if (startRowIndex > 0 && !downRight)
    		{
    			Row remove =aimEngine.getRows().get(aimEngine.getRows().size()-1);
    			startRowIndex--;
    			finishRowIndex--;
        			
    			if (!remove.areasContained.isEmpty())
        			clearAreaContent (remove.areasContained);
    			
    			remove.remove();
    			// The upward path builds the new first row with aimSpec.addRow(0) and pins its top
    			// explicitly, at 0 when the window is back at row 0, otherwise at the end of data
    			// row startRowIndex - 1.
    			Row newbi = aimSpec.addRow(0);
                
                if (startRowIndex!=0)
                	newbi.setAsTop(layer.getIndex().get(0).get(startRowIndex - 1).end);
                else
                	newbi.setAsTop(0);
                	
    			newbi.insertBefore(aimEngine.getRows().get(1));
    			newbi.setHeight(layer.getIndex().get(0).get(startRowIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();
    			newCells4Rows (newbi, startRowIndex);
    			
    		}


    	} else
    	{
    		
    		// The column case applies the same bounds using getNumberColumns and startColIndex.
    		if (finishColIndex < layer.getNumberColumns() - 1 && downRight)
    		{
    			Column remove = aimEngine.getColumns().get(0);
    			Column next = remove.getNext();
    			
    			startColIndex++;
    			finishColIndex++;
    			
    			if (!remove.areasContained.isEmpty())
    				clearAreaContent (remove.areasContained);
    			
    			
    			remove.remove();
    			next.setAsLeft(layer.getIndex().get(1).get(startColIndex - 1).end);
 
    			Column newbi = aimEngine.addColumn();
    		
    			newbi.insertAfter(aimEngine.getColumns().get(aimEngine.getColumns().size() - 2));
    			newbi.setWidth(layer.getIndex().get(1).get(finishColIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();    			
    			newCells4Col (newbi, finishColIndex);   			

    		} else if (startColIndex > 0 && !downRight)
    		{
    			
    			
    			Column remove = aimEngine.getColumns().get(aimEngine.getColumns().size()-1);
    			startColIndex--;
    			finishColIndex--;
    			
    			if (!remove.areasContained.isEmpty())
        			clearAreaContent (remove.areasContained);
    			remove.remove();
    			
    			// As with rows, the new first column is pinned at 0 or at the right edge of data
    			// column startColIndex - 1.
    			Column newbi = aimSpec.addColumn(0);
    			
                if (startColIndex!=0)
                {
                	System.out.println("height " + layer.getIndex().get(1).get(startColIndex - 1).end);
                	newbi.setAsLeft(layer.getIndex().get(1).get(startColIndex - 1).end);
                }
                else
                	newbi.setAsLeft(0);
                	
    			newbi.insertBefore(aimEngine.getColumns().get(1));
    			newbi.setWidth(layer.getIndex().get(1).get(startColIndex).getMagnitude());
    			newbi.areasContained = new ArrayList<Area>();
    			newCells4Col (newbi, startColIndex);
    		}
    		
    	}
    	
        // Repaint runs even when neither branch applied.
        repaint();
        
    }
    


    /**
     * Jumps the window to origin rowID, colID; each finish index becomes its start plus the window
     * size minus 1, so restarting at 20,5 with a 10 by 10 window covers rows 20..29 and columns
     * 5..14. A new engine and spec are made and every child is removed before createBuffer
     * rebuilds, and the engine is installed as the layout afterwards. selectedRowIndex is reset,
     * but the selection lists are kept, so their highlights reappear if they fall in the new
     * window.
     */
    public void restartBuffer (int rowID, int colID)
    {
        startRowIndex = rowID;
        finishRowIndex = startRowIndex + getNumRow() - 1;
        startColIndex = colID;
        finishColIndex = startColIndex + getNumCol() - 1;
 
        initLayout();
  
        removeAll();
        
        setSize (getTotalWidth(), this.getTotalHeight());
    	createBuffer(rowID, colID);
    	
        this.setLayout(aimEngine);
    	
        revalidate();
        
        selectedRowIndex = -1;
        repaint();
    }
   
    
    public DataObjectLayer getLayer ()
    {
        return layer;
    }

    /**
     * Window width in columns, not the table's column count.
     */
    public int getNumCol() {
        return colsAndRow.width;
    }

    /**
     * Window height in rows, not the table's row count.
     */
    public int getNumRow ()
    {
        return colsAndRow.height;
    }
    
    /**
     * Changes the window size without clamping or rebuilding; createBuffer and restartBuffer pick
     * it up on their next call.
     */
    public void setNumCol (int value)
    {
    	colsAndRow.width = value;
    }

    /**
     * Same as setNumCol, for rows.
     */
    public void setNumRow (int value)
    {
    	colsAndRow.height = value;
    }

    public int getStartColIndex ()
    {
        return startColIndex;
    }
    
    public int getFinishColIndex ()
    {
        return finishColIndex;
    }
    
    public int getStartRowIndex ()
    {
        return startRowIndex;
    }
    
    public int getFinishRowIndex ()
    {
        return finishRowIndex;
    }

    /**
     * Full table height in pixels, read as the end of the last entry in index list 0 whatever the
     * window; the list must hold at least one entry.
     */
    public int getTotalHeight()
    {
        return layer.getIndex().get(0).get(layer.getIndex().get(0).size() - 1).end;
    }
    
    /**
     * Full table width in pixels, read from index list 1 in the same way.
     */
    public int getTotalWidth()
    {
        return layer.getIndex().get(1).get(layer.getIndex().get(1).size() - 1).end;
    }
   
    /**
     * Clamps to the table, so 50 rows requested against 30 available gives 30, and replaces the
     * size without touching the start or finish indexes; restartBuffer applies it.
     */
    public void setBufferSize (int numRows, int numCols)
    {
    	if (numCols > layer.getNumberColumns())
    		numCols = layer.getNumberColumns();
    		
    	if (numRows > layer.getNumberRows())
    		numRows = layer.getNumberRows();
        colsAndRow = new Dimension (numCols, numRows);
    }
    
    /**
     * Pixel left edge of the built window, read from the spec's first column rather than from the
     * index lists.
     */
    public double getStartOfNonEmptyCol ()
    {
    	return aimSpec.getColumns().get(0).getLeft().getValue();
    }
    
    public double getStartOfNonEmptyRow ()
    {
    	return aimSpec.getRows().get(0).getTop().getValue();
    } 
    
    /**
     * Right edge of the last built column; together with the start methods this gives the pixel
     * span that the cells actually occupy.
     */
    public double getEndOfNonEmptyCol ()
    {
    	return aimSpec.getColumns().get(aimSpec.getColumns().size() -1).getRight().getValue();
    }
    
    public double getEndOfNonEmptyRow ()
    {
    	return aimSpec.getRows().get(aimSpec.getRows().size() -1).getBottom().getValue();
    }
    
    public JViewport getView ()
    {
    	return v;
    }
    
    /**
     * Single-row field kept apart from the lists that paintComponent draws; restartBuffer resets
     * it to -1.
     */
    public void setSelectedRowIndex (int selectedRowIndex)
    {
    	this.selectedRowIndex = selectedRowIndex;
    	repaint();
    }

    /**
     * Optional; the click handler refreshes it only when it is non-null.
     */
    public void setRowHeading (TableHeadings rowHeading)
    {
    	this.rowHeading = rowHeading;
    }

    public int getSelectedRowIndex ()
    {
    	return selectedRowIndex;
    }
    
    /**
     * Ignores duplicates, so adding row 5 twice leaves one entry; values are data indexes, not
     * window positions.
     */
    public void addSelectedRowIndex (int selectedRowIndex)
    {
    	if (!this.selectedRowIndexs.contains(selectedRowIndex))
    		this.selectedRowIndexs.add(selectedRowIndex);
    	
    	repaint();
    }
    
    public void addSelectedColIndex (int selectedColIndex)
    {
    	if (!this.selectedColIndexs.contains(selectedColIndex))
    		this.selectedColIndexs.add(selectedColIndex);
    	
    	repaint();
    }
    
    /**
     * Leaves selectedRowIndex unchanged.
     */
    public void clearAllSelectedIndex ()
    {
    	selectedColIndexs.clear();
    	selectedRowIndexs.clear();
    	repaint();
    }

    /**
     * Taking Integer makes ArrayList.remove(Object) remove by value: removeSelectedColIndex(3)
     * drops column 3, not the fourth entry.
     */
    public void removeSelectedColIndex (Integer i)
    {
    	selectedColIndexs.remove (i);
    	repaint();
    }

    /**
     * Same value-based removal, for rows.
     */
    public void removeSelectedRowIndex (Integer i)
    {
    	selectedRowIndexs.remove(i);
    	repaint();
    }
}
