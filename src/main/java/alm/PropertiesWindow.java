/*
 * Builds the properties frame of the layout editor: a File menu plus a tabbed pane of Areas,
 * Constraints, Rows, Columns and, when a WidgetsPanel can be built, Widgets, while placing an
 * ALMEditor inside the parent container. Switching tabs changes the editor's mode through the
 * page-enter methods, which empty the parent, re-add the editor at the parent's size and, except
 * for the area tab, call update() to refill that mode's boxes from the layout spec. Box and field
 * listeners write edits back into the editor's selected area, row or column and invalidate the
 * editor, while updateActivated makes them ignore the events that update() itself causes. The
 * constraint list keeps userConstraints, constraintLabels and the children of constraintListPanel
 * index-aligned, with the editing panel swapped into the slot being edited. A bin panel of hidden
 * controls reports presses and releases to registered BinListeners.
 */
package alm;

import avm.AVMEngine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.Variable;

/**The actual base Constraint Editor window
 */
public class PropertiesWindow extends JFrame implements MouseListener,
		ALMEditorListener, ActionListener
{

	private static final long serialVersionUID = 1L;

	public final int TOL = 3;

	/**Reference to the ALMEditor area panel instance
	 * 
	 */
	public ALMEditor aLMEditor;

	/**The Widget List and Area-Property Inspector panel instance 
	 * for the ALMEditor
	 * 
	 */
	protected WidgetsPanel widgetsPanel;
	/**
	 * The Areas tab, built in the constructor with this window as its owner.
	 */
	private AreaPanel areaPanel;

	/** ConstraintList instance to be rendered in the ConstraintPane
	 * 
	 */
	public ConstraintsPanel constraintsPanel;

	/**
	 * Container that shows the ALMEditor; each page-enter method empties it and re-adds the
	 * editor, and exit() hands it to the engine's quitEdit.
	 */
	private Container parent;

	/**
	 * Layout engine whose layout spec supplies the areas, tabs, rows, columns and constraints
	 * shown here; it also loads and saves the spec files.
	 */
	private ALMLayout aLMEngine;

	/**
	 * Created only when the WidgetsPanel could be built; otherwise it stays null.
	 */
	private AVMEngine aVMEngine;

	@SuppressWarnings("unused")
	private LayoutSpec lsa;

	/**
	 * One chooser shared by load and save, so it keeps its current directory between the two
	 * dialogs.
	 */
	private final JFileChooser fc = new JFileChooser();
	
	private JMenuBar menuBar;
	
	private JMenu file;

	/**
	 * File menu items; their listeners are attached in the constructor after initializeComponent()
	 * has run.
	 */
	private JMenuItem load;
	private JMenuItem save;
	private JMenuItem exit;
	
	private JMenuItem loadAvm;
	private JMenuItem saveAvm;
	
	/**List of user constraints from which the GUI view will be rendered
	 * 
	 */
	private ArrayList<Constraint> userConstraints = new ArrayList<Constraint>();
	
	/**
	 * Receivers of bin press and release events; addBinListener keeps each listener at most once.
	 */
	private ArrayList<BinListener> binListeners = new ArrayList<BinListener>();

	/**
	 * True while update() refills the boxes, so the listeners wired in initializeComponent skip
	 * the action events that clearing, filling and selecting entries fire.
	 */
	private boolean updateActivated = false;
	/**Creates the editor window for the given parent container and layout
	 * 
	 */
	public PropertiesWindow(Container parent, ALMLayout aLMEngine)
	{

		super("Properties");

		// The pack() call at the end of the constructor replaces this size with the preferred size
		// of the contents.
		this.setSize(new Dimension(400, 200));

		menuBar = new JMenuBar();
		
		file = new JMenu("File");
		
		menuBar.add(file);
		
		load = new JMenuItem("Load");
		loadAvm = new JMenuItem("Load AVM spec");
		save = new JMenuItem("Save");
		saveAvm = new JMenuItem("Save AVM spec");
		exit = new JMenuItem("Exit");
		
		file.add(load);
		file.add(loadAvm);
		file.add(save);
		file.add(saveAvm);
		file.addSeparator();
		file.add(exit);

		setJMenuBar(menuBar);

		this.parent = parent;

		this.aLMEngine = aLMEngine;

		// The editor starts in area mode, matching the Areas tab, which the tabbed pane selects
		// first because it is added first.
		aLMEditor = new ALMEditor(ALMEditor.Mode.AreaEdit, this.aLMEngine);

		// Registering as listener routes the editor's tab events to tabAction.
		aLMEditor.addListener(this);

		// The parent is emptied so the editor is its only child.
		this.parent.removeAll();
		this.parent.add(aLMEditor);

		// Runs before the tab panels are built and before any update() or load(), since it creates
		// the boxes, labels, constraint list and editing panel those rely on.
		initializeComponent();
		
		load.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				load();
			}
		});

		save.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				save();
			}
		});
		
		exit.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				exit();
			}
		});
		
		loadAvm.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				
			}
		});

		saveAvm.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				saveAvm();
			}
		});


		JTabbedPane editFormTabContent = new JTabbedPane();
		areaPanel = new AreaPanel(this);//panel with the area selection
		constraintsPanel = new ConstraintsPanel(this);//panel with the constraint selection
		
		//A bit of a hack. Use an exception catcher to decide if the AVM panel will be accessible 
		try
		{
			widgetsPanel = new WidgetsPanel(this);
		}
		catch(Exception ne)
		{
			System.err.println("Properties Window > Cannot instantiate widget panel . . . continues . . .");
			widgetsPanel = null;
		}

		editFormTabContent.addTab("Areas", areaPanel);
		editFormTabContent.addTab("Constraints", constraintsPanel);
		editFormTabContent.addTab("Rows", new RowsPanel(this));
		editFormTabContent.addTab("Columns", new ColumnsPanel(this));
		
		// The Widgets tab and the AVMEngine both depend on the widget panel, so neither is created
		// when building it failed.
		if(widgetsPanel != null)
		{
			editFormTabContent.addTab("Widgets", widgetsPanel);
		
			aVMEngine = new AVMEngine(widgetsPanel);
		}

		this.getContentPane().add(editFormTabContent);

		// Each tab switch moves the editor to the matching mode; the instanceof chain picks the
		// handler by the type of the selected panel.
		editFormTabContent.addChangeListener(new ChangeListener(){

			public void stateChanged(ChangeEvent e)
			{

				Component selectedPanel = ((JTabbedPane) e.getSource())
						.getSelectedComponent();

				// The window is reached by climbing four parents from the tabbed pane: content
				// pane, layered pane, root pane, then this frame.
				PropertiesWindow w = (PropertiesWindow) ((JTabbedPane) e
						.getSource()).getParent().getParent().getParent()
						.getParent();

				if(selectedPanel instanceof AreaPanel)
				{
					w.areaPageEnter();
				}
				else if(selectedPanel instanceof ConstraintsPanel)
					w.constraintPageEnter();
				else if(selectedPanel instanceof RowsPanel)
					w.rowPageEnter();
				else if(selectedPanel instanceof ColumnsPanel)
					w.columnPageEnter();
				else if(selectedPanel instanceof WidgetsPanel)
					w.widgetPageEnter();

				// Repainting after every switch lets the editor draw in its new mode.
				aLMEditor.repaint();

			}
		});


		// Closing the window runs the same exit() as the menu item.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});

		this.pack();

		this.setVisible(true);

	}

	/**
	 * Lets the user pick a file and has the engine load it, then refreshes the variable list,
	 * constraint list, editor, boxes and right-click menu; this refresh runs even when the dialog
	 * is cancelled.
	 */
	void load()
	{
		int returnVal = fc.showOpenDialog(PropertiesWindow.this);

		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			java.io.File file = fc.getSelectedFile();
			aLMEngine.load(file);
			// The loaded spec is a new one: no old selection belongs to it, and its constraints
			// get labels of their own.
			aLMEditor.selectedArea = null;
			aLMEditor.selectedRow = null;
			aLMEditor.selectedColumn = null;
			aLMEditor.selectedConstraint = null;
			// Clearing the labels makes the next updateConstraints() rebuild the list, since its
			// relabel-in-place branch needs a non-empty label list.
			constraintLabels.clear();
		}

		 // Gives the editing panel the current spec's variables to choose from.
		 constraintEditingPanel.updateVariableList(aLMEngine.getLayoutSpec()
					.getVariables());
		 updateConstraints();

		aLMEditor.repaint();

		update();

		aLMEditor.updateRightClickMenu();
	}

	/**
	 * Suggests a default file name, asks before overwriting an existing file, and saves only when
	 * both the dialog and the overwrite prompt are confirmed.
	 */
	void save()
	{

		File defaultFile = new File("myconfig.xml");
		fc.setSelectedFile(defaultFile);

		int returnVal = fc.showSaveDialog(PropertiesWindow.this);

		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			defaultFile = fc.getSelectedFile();

			if(defaultFile.exists())
			{
				int overwrite = JOptionPane.showConfirmDialog(null, "Overwrite existing file?",
						"Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// Cancelling or closing the prompt both abandon the save.
				if(overwrite != JOptionPane.OK_OPTION)
					return;
			}

			aLMEngine.save(defaultFile);

		}
	}
	
	//TODO Create the avm save and load file type
	protected void saveAvm()
	{
		System.out.println("saveAvm");
	}

	/**
	 * Hides the frame, lets the engine end editing in the parent, then repaints the parent.
	 */
	void exit()
	{
		this.setVisible(false);
		aLMEngine.quitEdit(parent);
		parent.repaint();
	}

	/**Basic GUI update
	 * 
	 */
	//TODO Make a generic enough validation method
	public void update()
	{
		updateActivated = true;

		if(aLMEditor.getMode() == ALMEditor.Mode.AreaEdit)
		{
			
			// All boxes are emptied first so repeated calls do not duplicate entries.
			areaBox.removeAllItems();
			leftBox.removeAllItems();
			rightBox.removeAllItems();
			topBox.removeAllItems();
			bottomBox.removeAllItems();
			controlBox.removeAllItems();
			areaRowBox.removeAllItems();
			areaColumnBox.removeAllItems();

			List<Area> areas = aLMEngine.getLayoutSpec().getAreas();

			for(int i = 0; i < areas.size(); i++)
			{
				
				Area area = areas.get(i);
				JComponent control = area.getContent();
				
				//TODO This will only fill in areas with controls
				if(control != null)
				{
					// areaBox and controlBox get exactly one entry per area with content, so their
					// indexes line up; the selection code below and the controlBox listener rely
					// on that pairing.
					areaBox.addItem(control.getName());
					
					// Buttons and text areas show their text; any other content gets a placeholder
					// entry so the two boxes keep equal length.
					if(control instanceof JButton)
					{
						JButton widget = (JButton)control;
						controlBox.addItem(widget.getText());
					}
					//Capture a textarea widget
					else if(control instanceof JTextArea)
					{
						JTextArea widget = (JTextArea)control;
						controlBox.addItem(widget.getText());
					}
					else
					{
						controlBox.addItem("Widget Undefined");
						System.err.println("Widget type for " + control.getName() + " not found");
					}
				}

			}
			// "New Tab" is the first entry of each tab box; choosing it makes the matching handler
			// create a fresh tab.
			leftBox.addItem("New Tab");
			rightBox.addItem("New Tab");
			topBox.addItem("New Tab");
			bottomBox.addItem("New Tab");
			

			// X tabs feed the left and right boxes, Y tabs the top and bottom boxes; other
			// variables are skipped.
			for(Variable v : aLMEngine.getLayoutSpec().getVariables())
			{

				if(v instanceof XTab)
				{
					leftBox.addItem(v);
					rightBox.addItem(v);
				}
				else if(v instanceof YTab)
				{
					topBox.addItem(v);
					bottomBox.addItem(v);
				}
			}

			// Without a selected area, or with one that has no content, the area and content boxes
			// are pointed at default entries and both size fields show 0.
			if(aLMEditor.selectedArea == null || aLMEditor.selectedArea.getContent() == null)
			{
				areaBox.setSelectedItem("New");
				controlBox.setSelectedItem("None");
				prefWidthBox.setText("0");
				prefHeightBox.setText("0");
			}
			else
			{
				// The content box takes the area box's index, relying on the one-to-one filling
				// above; width and height are the content's current pixel size.
				areaBox.setSelectedItem(aLMEditor.selectedArea.getContent().getName());
				controlBox.setSelectedIndex(areaBox.getSelectedIndex());
				prefWidthBox.setText(""
						+ aLMEditor.selectedArea.getContent().getWidth());
				prefHeightBox.setText(""
						+ aLMEditor.selectedArea.getContent().getHeight());
			}
				
			// Without an area the tab, inset, row and column boxes have nothing to show, so the
			// flag is cleared here before the early return and the row and column boxes stay
			// empty.
			if(aLMEditor.selectedArea == null)
			{
				updateActivated = false;
				return;
			}
				
			leftBox.setSelectedItem(aLMEditor.selectedArea.getLeft());

			topBox.setSelectedItem(aLMEditor.selectedArea.getTop());
			
			rightBox.setSelectedItem(aLMEditor.selectedArea.getRight());
			
			bottomBox.setSelectedItem(aLMEditor.selectedArea.getBottom());

			hAlignBox.setSelectedItem(aLMEditor.selectedArea.getHorizontalAlignment());

			vAlignBox.setSelectedItem(aLMEditor.selectedArea.getVerticalAlignment());
			
			// Insets are shown as plain integer text, which the inset handlers parse back.
			leftInsetBox.setText("" + aLMEditor.selectedArea.getLeftInset());
			topInsetBox.setText("" + aLMEditor.selectedArea.getTopInset());
			rightInsetBox.setText("" + aLMEditor.selectedArea.getRightInset());
			bottomInsetBox.setText("" + aLMEditor.selectedArea.getBottomInset());
			
			// Row and column boxes are filled only when an area is selected.
			for(Row row : aLMEngine.getLayoutSpec().getRows())
			{
				areaRowBox.addItem(row);
				
			}
			
			for(Column column : aLMEngine.getLayoutSpec().getColumns())
			{
				areaColumnBox.addItem(column);
				
			}
			
			// A null row or column keeps whatever selection filling the box produced.
			if(aLMEditor.selectedArea.getRow() != null)
				areaRowBox.setSelectedItem(aLMEditor.selectedArea.getRow());
			if(aLMEditor.selectedArea.getColumn() != null)
				areaColumnBox.setSelectedItem(aLMEditor.selectedArea.getColumn());
				
			updateActivated = false;

		}
		else if(aLMEditor.getMode() == ALMEditor.Mode.ConstraintEdit)
		{
			// Constraint mode has no boxes to refill here; the editor is only invalidated.
			aLMEditor.invalidate();
		}
		else if(aLMEditor.getMode() == ALMEditor.Mode.RowEdit)
		{
			rowBox.removeAllItems();
			// "New" sits at index 0, so the spec's rows start at index 1.
			rowBox.addItem("New");
			for(Row row : aLMEngine.getLayoutSpec().getRows())
			{
				rowBox.addItem(row);
			}
			rowBox.setSelectedItem(aLMEditor.selectedRow);
		}
		else if(aLMEditor.getMode() == ALMEditor.Mode.ColumnEdit)
		{
			columnBox.removeAllItems();
			columnBox.addItem("New");

			for(Column column : aLMEngine.getLayoutSpec().getColumns())
			{
				columnBox.addItem(column);
			}
			columnBox.setSelectedItem(aLMEditor.selectedColumn);

		}
		else if(aLMEditor.getMode() == ALMEditor.Mode.WidgetEdit)
		{
			 aLMEditor.invalidate();
		}
		// Resets the flag after every branch that did not return early.
		updateActivated = false;
	}

	/**
	 * Returns the list itself, so changes a caller makes show up here.
	 */
	public java.util.List<JComponent> getInvisibleControls()
	{
		return invisibleControls;
	}

	/**
	 * Replaces the list that the bin, the content handlers and removeFromInvis read.
	 */
	public void setInvisibleControls(List<JComponent> invisibleControls)
	{
		this.invisibleControls = invisibleControls;
	}
	
	/**The controls that the AreaPanel can choose from that are present in the ComonentBin on that panel.
	 * 
	 */
	java.util.List<JComponent> invisibleControls;
	
	/**
	 * Creates every label, box and field used by the tabs and update(), wires their listeners,
	 * builds the constraint list and editing panel, and sets up the bin of hidden controls.
	 */
	private void initializeComponent()
	{
		//I use the word control here almost synonymously with a "widget"
		savedEditControls = new ArrayList<JComponent>();
		invisibleControls = new ArrayList<JComponent>();

		minWH = new JLabel();
		minWH.setText("Minimum Width/Height");

		minWidthBox = new JTextField();

		minHeightBox = new JTextField();

		controlLabel = new JLabel();
		controlLabel.setText("Content");

		controlBox = new JComboBox();

		leftLabel = new JLabel();
		leftLabel.setText("Left");

		bottomLabel = new JLabel();
		bottomLabel.setText("Bottom");

		rightLabel = new JLabel();
		rightLabel.setText("Right");

		topLabel = new JLabel();
		topLabel.setText("Top");

		leftBox = new JComboBox();

		bottomBox = new JComboBox();

		rightBox = new JComboBox();

		topBox = new JComboBox();

		areaColumnLabel = new JLabel();
		areaColumnLabel.setText("Column");

		areaColumnBox = new JComboBox();

		areaRowLabel = new JLabel();
		areaRowLabel.setText("Row");

		areaRowBox = new JComboBox();

		areaBox = new JComboBox();

		areaLabel = new JLabel();
		areaLabel.setText("Area");

		showYTabLabel = new JLabel();
		showYTabLabel.setText("Show Y Tabs");

		showXTabLabel = new JLabel();
		showXTabLabel.setText("Show X Tabs");

		showYTabBox = new JCheckBox();

		showXTabBox = new JCheckBox();

		// The alignment boxes hold the enum constants themselves, so update() can select the
		// area's alignment with setSelectedItem and the handlers can cast the selection back.
		vAlignBox = new JComboBox(VerticalAlignment.values());

		hAlignBox = new JComboBox(HorizontalAlignment.values());

		rightInsetBox = new JTextField();

		rightInsetLabel = new JLabel();
		rightInsetLabel.setText("Right Inset");

		bottomInsetBox = new JTextField();

		bottomInsetLabel = new JLabel();
		bottomInsetLabel.setText("Bottom Inset");

		leftInsetBox = new JTextField();

		leftInsetLabel = new JLabel();
		leftInsetLabel.setText("Left Inset");

		topInsetBox = new JTextField();

		topInsetLabel = new JLabel();
		topInsetLabel.setText("Top Inset");

		hvAlignLabel = new JLabel();
		hvAlignLabel.setText("H/V Alignment");

		prefHeightBox = new JTextField();
		// Preferred width and height are display-only; update() fills them from the content's
		// size.
		prefHeightBox.setEditable(false);

		prefWHLabel = new JLabel();
		prefWHLabel.setText("Width/Height");

		prefWidthBox = new JTextField();
		prefWidthBox.setEditable(false);

		negPenaltyTextBox = new JTextField();

		posPenaltylabel = new JLabel("Positive Penalty");

		posPenaltyTextBox = new JTextField();

		shrinkPenalty = new JLabel();
		shrinkPenalty.setText("Shrink/Grow Penalty");

		// Picking an area name asks the editor to select that area; ignored while update() refills
		// the box.
		areaBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				if(updateActivated)
					return;
			
				String selectedAreaName = areaBox.getSelectedItem().toString();
				if(selectedAreaName != null)
				{
					aLMEditor.selectArea(selectedAreaName);
				}
			}
		});

		// A content entry maps back to the area name at the same index in areaBox; index 0 is not
		// acted on.
		controlBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				if(updateActivated)
					return;
				String selectedAreaName;
				int selectedIndex = controlBox.getSelectedIndex();
				if(selectedIndex != 0)
				{
					selectedAreaName = areaBox.getItemAt(selectedIndex).toString();
					if(selectedAreaName != null)
					{
						aLMEditor.selectArea(selectedAreaName);
					}
				}
			}
		});

		constraintPane = new JScrollPane();

		constraintListPanel = new JPanel();
		// -1 means no constraint is being edited.
		selectedConstraintIndex = -1;

		// constraintLabels and constraintListPanel have to exist before updateConstraints() fills them.
		constraintLabels = new ArrayList<JLabel>();
		// Builds the initial labels from the spec before the editing panel exists.
		updateConstraints();
		
		// The editing panel offers the spec's variables and reports its edits back through
		// tabAction.
		constraintEditingPanel = new ConstraintEditingPanel(aLMEngine
				.getLayoutSpec().getVariables());
		constraintEditingPanel.addListener(this);

		addNewConstraintButton = new JButton("Add New Constraint");
		// The button's clicks arrive in actionPerformed below.
		addNewConstraintButton.addActionListener(this);
		
		rowSelectionLabel = new JLabel();
		rowBox = new JComboBox();
		
		columnSelectionLabel = new JLabel();
		columnBox = new JComboBox();

		// Each lambda forwards to its handler only outside update(), so refilling a box never
		// writes back into the model.
		leftBox.addActionListener(e -> { if(!updateActivated) leftBox_SelectionChangeCommitted(); });
		topBox.addActionListener(e -> { if(!updateActivated) topBox_SelectionChangeCommitted(); });
		rightBox.addActionListener(e -> { if(!updateActivated) rightBox_SelectionChangeCommitted(); });
		bottomBox.addActionListener(e -> { if(!updateActivated) bottomBox_SelectionChangeCommitted(); });
		hAlignBox.addActionListener(e -> { if(!updateActivated) hAlignBox_SelectionChangeCommitted(); });
		vAlignBox.addActionListener(e -> { if(!updateActivated) vAlignBox_SelectionChangeCommitted(); });
		leftInsetBox.addActionListener(e -> { if(!updateActivated) leftMarBox_TextChanged(); });
		topInsetBox.addActionListener(e -> { if(!updateActivated) topMarBox_TextChanged(); });
		rightInsetBox.addActionListener(e -> { if(!updateActivated) rightMarBox_TextChanged(); });
		bottomInsetBox.addActionListener(e -> { if(!updateActivated) bottomMarBox_TextChanged(); });
		showXTabBox.addActionListener(e -> { if(!updateActivated) showXTabBox_CheckedChanged(); });
		showYTabBox.addActionListener(e -> { if(!updateActivated) showYTabBox_CheckedChanged(); });
		areaRowBox.addActionListener(e -> { if(!updateActivated) areaRowBox_SelectionChangeCommitted(); });
		areaColumnBox.addActionListener(e -> { if(!updateActivated) areaColumnBox_SelectionChangeCommitted(); });
		rowBox.addActionListener(e -> { if(!updateActivated) rowBox_SelectionChangeCommitted(); });
		columnBox.addActionListener(e -> { if(!updateActivated) columnBox_SelectionChangeCommitted(); });
    
    areaBinPanel = new BinPanel();
    areaPane = areaBinPanel.getScrollPane();
    
    // Tracks which hidden control was pressed in the bin and reports press and release to the bin
    // listeners.
    areaBinPanel.addMouseListener(new MouseAdapter() {

       // Name of the pressed label; set on press, sent with the release event, then cleared.
       private String selectedArea;

@Override
public void mouseEntered(MouseEvent e)
{
	// The move cursor is shown on entering only while a label press is in progress.
	if(selectedArea != null)
		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
}

@Override
public void mouseDragged(MouseEvent e){
	
	setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
}

@Override
public void mousePressed(MouseEvent e)
{
  Component c = areaBinPanel.getComponentAt(e.getX(), e.getY());
  //If a return value from the latter method is of class JLabel, the entire mouse event was for selecting an area to add to the AVM area
  if(c instanceof JLabel)
  {
     setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
     JLabel text = (JLabel)c;
     // The label's name, not its text, is what listeners receive to identify the control.
     selectedArea = text.getName();
     informBinListeners(new BinEvent(BinEvent.Event.PRESSED_BIN, e, selectedArea));
  }
}

@Override
public void mouseReleased(MouseEvent e)
{
   // A release is reported even without a prior label press, in which case the name sent is null.
   setCursor(Cursor.getDefaultCursor());
   informBinListeners(new BinEvent(BinEvent.Event.RELEASED_BIN, e, selectedArea));
   selectedArea = null;
}

}); 

		
	}

	/**Rebuilds the list of user constraints and their labels
	 * 
	 */
	public void updateConstraints()
	{
		
		// User constraints are those with no Owner; the list is rebuilt from the spec on every
		// call.
		userConstraints =new ArrayList<Constraint>();
		for(Constraint c : aLMEngine.getLayoutSpec().getConstraints())
		{
			if(c.Owner == null)
				userConstraints.add(c);
		}
		
		// Labels are relabelled in place when their count matches the user constraint count.
		// Otherwise the list is made anew, with no constraint selected.
		if(constraintLabels.size() > 0 && userConstraints.size() == constraintLabels.size())
		{
			// Example: three labels and three owner-less constraints just get new texts, keeping
			// selectedConstraintIndex and the panel's children; four constraints against three
			// labels rebuild everything.
			for(int i = 0; i < constraintLabels.size(); i++)
			{
				constraintLabels.get(i).setText(userConstraints.get(i).toString());
			}
		}
		else
		{
			// The list is cleared and refilled in the same loop that creates the labels, so
			// constraint i and label i match.
			userConstraints.clear();
			constraintLabels.clear();
			constraintListPanel.removeAll();
			selectedConstraintIndex = -1;
			// Each label gets this window as mouse listener, so pressing it selects its constraint.
			for(Constraint c : aLMEngine.getLayoutSpec().getConstraints())
			{
				if(c.Owner == null)
				{
					userConstraints.add(c);
					
					JLabel currentLabel = new JLabel(c.toString());
					// Every entry has the same fixed height.
					currentLabel.setPreferredSize(new Dimension(200,
							CONSTRAINT_LIST_ITEM_HEIGHT));
					currentLabel.addMouseListener(this);
					
					constraintLabels.add(currentLabel);
					constraintListPanel.add(currentLabel);
				}
			}
		}

	}

	/**
	 * Adds a name to the content box without touching areaBox or the hidden controls list.
	 */
	public void addControl(String name)
	{
	    controlBox.addItem(name);
	}
	
	/**Adds a control to the invisible controls and refreshes the bin
	 * 
	 */
	public void addInvisibleControl(JComponent content)
	{
		// Null or already listed content is not added, but the bin is still rebuilt, so passing
		// null just refreshes it.
		if(content != null && !invisibleControls.contains(content))
			invisibleControls.add(content);
		
		//Replace invisible control representations
		areaBinPanel.removeAll();
		
		for(JComponent j : invisibleControls)
		   areaBinPanel.addComponent(j);

		// The editor's right-click menu is refreshed after each change to the hidden controls.
		aLMEditor.updateRightClickMenu();

		areaPane.repaint();
	}

	/**
	 * Null when the widget panel could not be built.
	 */
	public WidgetsPanel getWidgetsPanel()
	{
		return widgetsPanel;
	}

	/**Selects the chosen area, or adds a new one when "New" is chosen
	 * 
	 */
	protected void areaBox_SelectionChangeCommitted()
	{
		// "New" adds an area spanning the spec's left and top tabs to the right and bottom tabs of
		// the first area, holding a new JButton, so at least one area must exist; any other entry
		// is cast to Area.
		if(areaBox.getSelectedItem().equals("New"))
		{

			XTab right = null;
			YTab bottom = null;

			right = aLMEngine.getLayoutSpec().getAreas().get(0).getRight();
			bottom = aLMEngine.getLayoutSpec().getAreas().get(0).getBottom();

			Area newArea = aLMEngine.getLayoutSpec().addArea(aLMEngine.getLayoutSpec().getLeft(),
					aLMEngine.getLayoutSpec().getTop(), 
					right, 
					bottom, new JButton());
			
			areaBox.addItem(newArea);
			aLMEditor.selectedArea = newArea;
		}
		else
		{
			aLMEditor.selectedArea = (Area)areaBox.getSelectedItem();
		}
	}

	/**
	 * Swaps the selected area's content with a hidden control. Entry indexes assume "None", then
	 * the current content when there is one, then the hidden controls in list order: index 3 maps
	 * to list position 1 with content and to position 2 without.
	 */
	private void controlBox_SelectionChangeCommitted()
	{

		// Nothing changes when "None" is picked for an empty area, or when index 1, the current
		// content, is picked for a filled one.
		if((controlBox.getSelectedItem().equals("None") && aLMEditor.selectedArea
				.getContent() == null)
				|| (aLMEditor.selectedArea.getContent() != null && controlBox
						.getSelectedIndex() == 1))
			return;
		
		// Choosing "None" hides the content, adds it to the hidden list and as a box entry, then
		// empties the area.
		if(controlBox.getSelectedItem().equals("None"))
		{
			
			invisibleControls.add(aLMEditor.selectedArea.getContent());
			controlBox.addItem(aLMEditor.selectedArea.getContent().getName());
			
			aLMEditor.selectedArea.getContent().setVisible(false);
			aLMEditor.selectedArea.setContent(null);
		}
		else
		{

			JComponent newContent;

			// The outgoing content is hidden and appended to the list after the index lookup, so
			// the lookup still sees the old list order.
			if(aLMEditor.selectedArea.getContent() != null)
			{
				
				newContent = invisibleControls.get(controlBox
						.getSelectedIndex() - 2);
				
				aLMEditor.selectedArea.getContent().setVisible(false);
				invisibleControls.add(aLMEditor.selectedArea
							.getContent());
				
			}
			else
			{
				newContent = invisibleControls.get(controlBox
						.getSelectedIndex() - 1);
			}

			// The chosen control is shown and leaves the hidden list before it becomes the
			// content.
			newContent.setVisible(true);
			invisibleControls.remove(newContent);

			aLMEditor.selectedArea.setContent(newContent);
		}
		// update() follows so the boxes reflect the new content.
		aLMEditor.invalidate();
		update();
	}

	/**
	 * "New Tab" creates an X tab in the spec, assigns it and appends it to the box; any other
	 * entry is an existing XTab. A selected area is required.
	 */
	private void leftBox_SelectionChangeCommitted()
	{
		if(leftBox.getSelectedItem().toString().equals("New Tab"))
		{
			aLMEditor.selectedArea.setLeft(aLMEngine.getLayoutSpec().addXTab());
			leftBox.addItem(aLMEditor.selectedArea.getLeft());
			
		}
		else
		{
			aLMEditor.selectedArea.setLeft((XTab)leftBox.getSelectedItem());
		}
		
		aLMEditor.invalidate();
	}

	/**
	 * Same pattern as the left box, with Y tabs.
	 */
	private void topBox_SelectionChangeCommitted()
	{
		if(topBox.getSelectedItem().toString().equals("New Tab"))
		{
			aLMEditor.selectedArea.setTop(aLMEngine.getLayoutSpec().addYTab());
			topBox.addItem(aLMEditor.selectedArea.getTop());
		}
		else
		{
			aLMEditor.selectedArea.setTop((YTab)topBox.getSelectedItem());
		}
		
		aLMEditor.invalidate();
	}

	/**
	 * Same pattern as the left box, for the right edge.
	 */
	private void rightBox_SelectionChangeCommitted()
	{
		if(rightBox.getSelectedItem().toString().equals("New Tab"))
		{
			aLMEditor.selectedArea.setRight(aLMEngine.getLayoutSpec().addXTab());
			rightBox.addItem(aLMEditor.selectedArea.getRight());
		}
		else
		{
			aLMEditor.selectedArea.setRight((XTab) rightBox.getSelectedItem());
		}
		
		aLMEditor.invalidate();
	}

	/**
	 * Same pattern as the top box, for the bottom edge.
	 */
	private void bottomBox_SelectionChangeCommitted()
	{
		
		if(bottomBox.getSelectedItem().toString().equals("New Tab"))
		{
			aLMEditor.selectedArea.setBottom(aLMEngine.getLayoutSpec().addYTab());
			bottomBox.addItem(aLMEditor.selectedArea.getBottom());
		}
		else
		{
			aLMEditor.selectedArea.setBottom((YTab) bottomBox.getSelectedItem());
		}

		aLMEditor.invalidate();
	}

	/**
	 * The selection is an enum constant, so it casts straight to the alignment type.
	 */
	private void hAlignBox_SelectionChangeCommitted()
	{
		aLMEditor.selectedArea
				.setHorizontalAlignment((HorizontalAlignment) hAlignBox
						.getSelectedItem());
		aLMEditor.invalidate();
	}

	private void vAlignBox_SelectionChangeCommitted()
	{
		aLMEditor.selectedArea
				.setVerticalAlignment((VerticalAlignment) vAlignBox
						.getSelectedItem());

		aLMEditor.invalidate();
	}

	/**
	 * A function to ensure the area tool is attatched to the selected position
	 * when the area grouped tabe is clicked.
	 */
	protected void areaPageEnter()
	{

		// Unlike the other page handlers this does not call update(); the area boxes keep their
		// last contents.
		parent.removeAll();

		aLMEditor.setMode(ALMEditor.Mode.AreaEdit);
		// The editor is sized to fill the parent before being re-added.
		aLMEditor.setSize(parent.getSize());

		parent.add(aLMEditor);
	}

	/**
	 * Returns the editor to area mode inside the parent.
	 */
	public void restartWindow()
	{
		areaPageEnter();
	}

	/**
	 * A function to ensure the constraint tool is attatched to the selected
	 * position when the constraint tab is clicked, and to ensure the
	 * GUI is updated.
	 */
	protected void constraintPageEnter()
	{

		parent.removeAll();

		aLMEditor.setMode(ALMEditor.Mode.ConstraintEdit);

		aLMEditor.setSize(parent.getSize());

		parent.add(aLMEditor);

		// In constraint mode update() only invalidates the editor.
		update();
	}

	/**
	 * A function to ensure the row tool is attatched to the
	 * selected position when the row tab is clicked.
	 */
	protected void rowPageEnter()
	{
		parent.removeAll();

		aLMEditor.setMode(ALMEditor.Mode.RowEdit);

		aLMEditor.setSize(parent.getSize());

		parent.add(aLMEditor);

		// update() refills rowBox with the spec's current rows.
		update();

	}

	/**
	 * A function to ensure the column tool is attatched to the
	 * selected position when the column tab is clicked.
	 */
	protected void columnPageEnter()
	{
		parent.removeAll();

		aLMEditor.setMode(ALMEditor.Mode.ColumnEdit);

		aLMEditor.setSize(parent.getSize());

		parent.add(aLMEditor);

		// update() refills columnBox with the spec's current columns.
		update();
	}

	/**Visitor event for when the Widgets Pane Tab gets selected 
	 * 
	 */
	protected void widgetPageEnter()
	{
		parent.removeAll();

		aLMEditor.setMode(ALMEditor.Mode.WidgetEdit);

		aLMEditor.setSize(parent.getSize());

		parent.add(aLMEditor);

		update();
	}

	/**
	 * Moves the editing panel to another list slot. The old slot gets its label back, with text
	 * from the finalized constraint, and the new slot's label is replaced by the panel;
	 * constraintLabels keeps every label, so indexes stay aligned. Example: editing 2 then picking
	 * 5 restores label 2 and puts the panel at 5.
	 */
	public void ChangeSelectedConstraint(int newSelectionIndex)
	{
		if(this.selectedConstraintIndex != -1)
		{
			// The old slot holds the editing panel, so removing it and inserting the label
			// restores that row.
			constraintListPanel.remove(selectedConstraintIndex);

			JLabel replacementLabel = constraintLabels
					.get(this.selectedConstraintIndex);
			// Pending edits are written into the constraint before its text is read.
			constraintEditingPanel.finalizeConstraintValues();

			replacementLabel.setText(constraintEditingPanel.getConstraint()
					.toString());

			constraintListPanel.add(replacementLabel, selectedConstraintIndex);
		}

		Constraint constraintSelected = this.userConstraints
				.get(newSelectionIndex);

		this.aLMEditor.selectedConstraint = constraintSelected;

		constraintEditingPanel.setConstraint(constraintSelected);

		constraintListPanel.remove(newSelectionIndex);
		constraintListPanel.add(constraintEditingPanel, newSelectionIndex);

		this.selectedConstraintIndex = newSelectionIndex;

		// Validating lays out the swapped components.
		constraintsPanel.validate();
		aLMEditor.repaint();
	}

	/**
	 * Refreshes the editing panel and the stored label text of the edited constraint; the label is
	 * off screen while the panel fills its slot, but carries the text for when it returns.
	 */
	private void updateSelectedConstraintText()
	{
		if(selectedConstraintIndex > -1)
		{
			constraintEditingPanel.refreshGUIComponents();
			JLabel replacementLabel = constraintLabels
					.get(selectedConstraintIndex);
			replacementLabel.setText(constraintEditingPanel.getConstraint()
					.toString());
		}
		
	}

	public ALMEditor getALMEditor()
	{
		return aLMEditor;
	}

	/**
	 * Skips empty fields, an unchanged width or an area with automatic preferred size; otherwise
	 * sets both dimensions from the two fields. Text that is not an integer makes parseInt throw
	 * NumberFormatException.
	 */
	private void prefWidthBox_TextChanged()
	{
		if(prefWidthBox.getText().equals("")
				|| aLMEditor.selectedArea.getPreferredContentSize().getWidth() == Integer
						.parseInt(prefWidthBox.getText())
				|| aLMEditor.selectedArea.isAutoPreferredContentSize()
				|| prefHeightBox.getText().equals(""))
			return;

		aLMEditor.selectedArea.setPreferredContentSize(new Dimension(Integer
				.parseInt(prefWidthBox.getText()), Integer
				.parseInt(prefHeightBox.getText())));
	}

	/**
	 * Mirror of the width handler for height.
	 */
	private void prefHeightBox_TextChanged()
	{
		if(prefHeightBox.getText().equals("")
				|| aLMEditor.selectedArea.getPreferredContentSize().getHeight() == Integer
						.parseInt(prefHeightBox.getText())
				|| aLMEditor.selectedArea.isAutoPreferredContentSize())
			return;

		aLMEditor.selectedArea.setPreferredContentSize(new Dimension(Integer
				.parseInt(prefWidthBox.getText()), Integer
				.parseInt(prefHeightBox.getText())));
	}

	/**
	 * Empty text or an unchanged value is ignored, so pressing Enter without editing does nothing;
	 * text that is not an integer throws NumberFormatException.
	 */
	private void leftMarBox_TextChanged()
	{
		if(leftInsetBox.getText().equals("") || aLMEditor.selectedArea.getLeftInset() == (Integer
				.parseInt(leftInsetBox.getText())))
			return;

		aLMEditor.selectedArea.setLeftInset(Integer.parseInt(leftInsetBox
				.getText()));

		aLMEditor.invalidate();
	}

	/**
	 * Same rule as the left inset, for the top.
	 */
	private void topMarBox_TextChanged()
	{

		if(topInsetBox.getText().equals("") || aLMEditor.selectedArea.getTopInset() == Integer
				.parseInt(topInsetBox.getText()))
			return;

		aLMEditor.selectedArea.setTopInset(Integer
				.parseInt(topInsetBox.getText()));

		aLMEditor.invalidate();
	}

	private void rightMarBox_TextChanged()
	{
		if(rightInsetBox.getText().equals("") || aLMEditor.selectedArea.getRightInset() == Integer
				.parseInt(rightInsetBox.getText()))
			return;

		aLMEditor.selectedArea.setRightInset(Integer
				.parseInt(rightInsetBox.getText()));

		aLMEditor.invalidate();
	}

	private void bottomMarBox_TextChanged()
	{

		if(bottomInsetBox.getText().equals("") || aLMEditor.selectedArea.getBottomInset() == Integer
				.parseInt(bottomInsetBox.getText()))
			return;

		aLMEditor.selectedArea.setBottomInset(Integer
				.parseInt(bottomInsetBox.getText()));

		aLMEditor.invalidate();
	}

	/**
	 * Copies the check state into the editor's flag, then invalidates the editor.
	 */
	private void showXTabBox_CheckedChanged()
	{
		if(showXTabBox.isSelected())
		{
			aLMEditor.showXTab = true;
		}
		else
		{
			aLMEditor.showXTab = false;
		}

		aLMEditor.invalidate();
	}

	private void showYTabBox_CheckedChanged()
	{
		if(showYTabBox.isSelected())
			aLMEditor.showYTab = true;
		else
			aLMEditor.showYTab = false;

		aLMEditor.invalidate();
	}

	/**
	 * "New" adds a row placed after the spec's first row; any other entry selects that row.
	 * update() then rebuilds the box, which lists the new row too.
	 */
	private void rowBox_SelectionChangeCommitted()
	{
		if(rowBox.getSelectedItem().equals("New"))
		{
			Row newRow = aLMEngine.getLayoutSpec().addRow();
			newRow.insertAfter(aLMEngine.getLayoutSpec().getRows().get(0));
		}
		else
		{
			aLMEditor.selectedRow = (Row) rowBox.getSelectedItem();
		}
		
		aLMEditor.invalidate();
		update();
	}

	/**
	 * Same as the row handler, for columns.
	 */
	private void columnBox_SelectionChangeCommitted()
	{
		if(columnBox.getSelectedItem().equals("New"))
		{
			Column newColumn = aLMEngine.getLayoutSpec().addColumn();
			newColumn.insertAfter(aLMEngine.getLayoutSpec().getColumns().get(0));
		}
		else
		{
			aLMEditor.selectedColumn = (Column) columnBox.getSelectedItem();
		}
		
		aLMEditor.invalidate();
		update();
	}

	/**
	 * Assigns the chosen row to the selected area, then refreshes the boxes.
	 */
	private void areaRowBox_SelectionChangeCommitted()
	{
		aLMEditor.selectedArea.setRow((Row) areaRowBox.getSelectedItem());

		aLMEditor.invalidate();

		update();
	}

	private void areaColumnBox_SelectionChangeCommitted()
	{
		aLMEditor.selectedArea
				.setColumn((Column) areaColumnBox.getSelectedItem());

		aLMEditor.invalidate();

		update();
	}

	/**
	 * Widgets created in initializeComponent; package-private, so other classes in the alm package
	 * can reach them.
	 */
	JLabel topLabel;
	JComboBox leftBox;
	JComboBox bottomBox;
	JComboBox rightBox;
	JComboBox topBox;
	JTextField prefWidthBox;
	JTextField prefHeightBox;
	JLabel prefWHLabel;
	JLabel hvAlignLabel;
	JTextField rightInsetBox;
	JLabel rightInsetLabel;
	JTextField bottomInsetBox;
	JLabel bottomInsetLabel;
	JTextField leftInsetBox;
	JLabel leftInsetLabel;
	JTextField topInsetBox;
	JLabel topInsetLabel;
	JComboBox vAlignBox;
	JComboBox hAlignBox;
	JLabel posPenaltylabel;
	JTextField negPenaltyTextBox;
	JTextField posPenaltyTextBox;
	JLabel shrinkPenalty;
	JCheckBox showXTabBox;
	JLabel showYTabLabel;
	JLabel showXTabLabel;
	JCheckBox showYTabBox;
	JLabel rowSelectionLabel;
	JComboBox rowBox;
	JLabel columnSelectionLabel;
	JComboBox columnBox;

	JLabel areaLabel;
	JComboBox areaBox;

	JComboBox areaRowBox;
	JLabel areaColumnLabel;
	JComboBox areaColumnBox;
	JLabel areaRowLabel;

	JTextField minWidthBox;
	JTextField minHeightBox;
	JLabel minWH;

	/**Labels showing the user constraints
	 * 
	 */
	ArrayList<JLabel> constraintLabels;
	/**The scroll pane for the list of constraint labels
	 * 
	 */
	JScrollPane constraintPane;
	
	/**
	 * Holds one child per user constraint: labels, except the slot at selectedConstraintIndex,
	 * which holds the editing panel.
	 */
	JPanel constraintListPanel;
	//TODO Invert the listener mechanics in the same marner as the WidgetPanel and AreaPanel
	int selectedConstraintIndex;
	ConstraintEditingPanel constraintEditingPanel;
	JButton addNewConstraintButton;
	
	/**
	 * Height in pixels of each constraint list entry.
	 */
	private static final int CONSTRAINT_LIST_ITEM_HEIGHT = 25;

	JScrollPane areaPane;
	/**
	 * Bin of hidden controls, rebuilt and repainted through its scroll pane by
	 * addInvisibleControl.
	 */
	BinPanel areaBinPanel;
	
	List<JComponent> savedEditControls;
	
	JLabel controlLabel;
	JComboBox controlBox;
	JLabel leftLabel;
	JLabel bottomLabel;
	JLabel rightLabel;
	
	/**
	 * Both delegate to widgetsPanel, which is null when it could not be built.
	 */
	public JComponent refreshWidgetPanelPrev()
	{
		return widgetsPanel.refreshPreview();
	}
	
	public void resetWidgetPreview()
	{
		widgetsPanel.resetPreviewArea();
	}

	/**
	 * Only mousePressed reacts; the other mouse callbacks have nothing to do.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		
		
	}

	
	@Override
	public void mouseEntered(MouseEvent e)
	{
		
	}

	
	@Override
	public void mouseExited(MouseEvent e)
	{
		
	}

	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		
	}

	
	/**Selects the constraint whose label was pressed
	 * 
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Constraint labels have this window as listener, so a press maps to the label's index in
		// constraintLabels.
		if(e.getSource() instanceof JLabel)
		{
			ChangeSelectedConstraint(constraintLabels.indexOf(e.getSource()));
		}
		
		repaint();
	}

  
  public void addBinListener(BinListener listener)
  {
    if(!binListeners.contains(listener))
      binListeners.add(listener);
  }
  

  /**
   * Listeners are called in registration order on the calling thread.
   */
  public void informBinListeners(BinEvent e)
  {
    for(BinListener l : binListeners)
      l.newBinAction(e);
  }

	/**
	 * Handles the Add New Constraint button: creates an EQ constraint on the spec's first variable
	 * with value 0, moves it to the front of the spec's list and opens it for editing.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == addNewConstraintButton)
		{
			//TODO perhaps allow the variable to be selected first before adding a new constraint
			Variable defaultVar = aLMEngine.getLayoutSpec().getVariables().get(0);
			
			Constraint newConstraint = aLMEngine.addConstraint(-1, defaultVar, OperatorType.EQ, 0);

			List<Constraint> constraints = aLMEngine.getLayoutSpec().getConstraints();
			// At index 0 it becomes the first owner-less constraint when it has no Owner, so it
			// pairs with label 0 after updateConstraints().
			constraints.remove(newConstraint);
			constraints.add(0,newConstraint);

			// The label is inserted at the front by hand, so labels and user constraints keep
			// equal counts and updateConstraints() relabels in place; with 4 labels, adding one
			// gives 5 labels and 5 user constraints.
			JLabel newLabel = new JLabel(newConstraint.toString());
			newLabel.setPreferredSize(new Dimension(200,
					CONSTRAINT_LIST_ITEM_HEIGHT));
			newLabel.addMouseListener(this);
			
			//Add the view to be selected
			constraintLabels.add(0, newLabel);
			constraintListPanel.add(newLabel, 0);
			
			//Set the editing panel to the top of the stack
			constraintPane.getVerticalScrollBar().setValue(0);
			
			//re-orient the selected constraint index
			if(selectedConstraintIndex != -1)
				selectedConstraintIndex++;
		
			updateConstraints();
			// Selecting 0 returns the old slot to a label and opens the editing panel on the new
			// constraint.
			ChangeSelectedConstraint(0);
			
			constraintPane.repaint();
		}

		repaint();
	}

	/**
	 * Editor events refresh the edited constraint's label text, and an Updated event with a tab
	 * first reloads the editing panel from the editor's selected constraint; editing-panel events
	 * only redraw the editor, and only on Updated.
	 */
	@Override
	public void tabAction(ALMEditorTabEvent e)
	{
		
		if(e.getSource() == ALMEditorTabEvent.Source.EditorWindow)
		{
			if(e.getType() == ALMEditorTabEvent.Type.Add)
			{
				if(e.getTab() != null)
				{
					updateSelectedConstraintText();
				}

			}
			else if(e.getType() == ALMEditorTabEvent.Type.Remove)
			{
				if(e.getTab() != null)
				{
					updateSelectedConstraintText();
				}

			}
			else if(e.getType() == ALMEditorTabEvent.Type.Updated)
			{
				if(e.getTab() != null)
					constraintEditingPanel.setConstraint(aLMEditor.selectedConstraint);

				updateSelectedConstraintText();
			}
		}
		else if(e.getSource() == ALMEditorTabEvent.Source.ConstraintEditingPanel)
		{
			if(e.getType() == ALMEditorTabEvent.Type.Add)
			{

			}
			else if(e.getType() == ALMEditorTabEvent.Type.Remove)
			{

			}
			else if(e.getType() == ALMEditorTabEvent.Type.Updated)
			{
				aLMEditor.invalidate();
				aLMEditor.repaint();

			}
		}
		repaint();
	}
	
	/**
	 * Finds a hidden control by name; when several share the name, the last match is removed.
	 * update() runs only when something was removed.
	 */
	public void removeFromInvis(String target)
	{
		JComponent c = null;
		for(JComponent t : invisibleControls)
		{
			if(t.getName().equals(target))
				c = t;
		}
		if(c != null)
		{
			invisibleControls.remove(c);
			update();
		}
	}
}
