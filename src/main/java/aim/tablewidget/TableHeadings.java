package aim.tablewidget;

import alm.ALMLayout;
import alm.Column;
import alm.LayoutSpec;
import alm.Row;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * TableHeadings extends JPanel, this class holds the table headings for either row or column type.
 * This class firstly sets a timer to check for single/double clicks of the table headings. It has
 * a custom JPopupMenu here used for both row and column type headers. If there are hidden columns
 * or rows then the right click menu will show the bin with the hidden columns or rows and the
 * options to add them back to the table.
 * The headings are embedded in a JViewport and placed either to the top or to the left of a table.
 * Headings can be dragged to swap the corresponding columns and rows of the table.
 * TableHeadings also fire events when rows are selected or deselected.
 * The headings are laid out in the JPanel with an ALMLayout.
 */
public class TableHeadings extends JPanel {

	private static final long serialVersionUID = 1L;
	private ALMLayout alm; // the main alm layout the headings are area displayed in the headings area
	private Timer timer;
	private MouseEvent lastEvent;// the last event
	private int indexColRemove = -1;
	private int indexRowRemove = -1;
	private AutoScrollingThread scroller;
	private Buffer buffer;
	private DataObjectLayer layer;
	private TableHeadings linked;
	private JViewport view;
	private HeadingType type;
	private Point dragPoint;
	private JComponent currentSelectedComponent;
	private ArrayList<JComponent> headerComponents; // the heading components
	private JPopupMenu rightClickMenu;
	private JMenuItem hideColumn;
	private JMenuItem addColumn;
	private JMenu columnBin;
	private JMenuItem columnBinItem;
	private JMenuItem hideRow;
	private JMenuItem addRow;
	private JMenu rowBin;
	private JMenuItem rowBinItem;
	private JComponent rightClicked;
	private boolean isRightUp;
	private ArrayList<AIMTableEventListener> listeners = new ArrayList<AIMTableEventListener>();
	private LayoutSpec spec;

	public static enum HeadingType {

		Row,
		Column;
	}

	public static enum ScrollDirection {

		LEFT,
		RIGHT,
		TOP,
		BOTTOM;
	}

	/**
	 * registers a table event listener
	 * @param t the table event listener
	 */
	public void addAIMTableEventListener(AIMTableEventListener t) {
		listeners.add(t);
	}

	/**
	 * Expects the selected heading to be a JLabel whose text is a number.
	 */
	public int getSelected() {
		return Integer.parseInt(((JLabel) currentSelectedComponent).getText());
	}

	/**
	 * Tableheadings constructor
	 * @param l the dataObjectlayer
	 * @param b the buffer values
	 * @param h the heading type
	 */
	public TableHeadings(DataObjectLayer l, Buffer b, HeadingType h) {
		this.buffer = b;
		this.view = new JViewport();
		this.layer = l;
		this.type = h;
		this.startup(l);

	}

	/**
	 * Seup the form.
	 * @param l the dataObjectLayer
	 */
	private void startup(DataObjectLayer l) {
		// this timer will wait to distinguish between a double click and a muti selection.
		ActionListener actionListener = new ActionListener() {

			// Runs once, 200 ms after a single click. It drops the index the release recorded,
			// resets both indices to -1, and unhighlights the clicked heading.
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				TableHeadings.this.buffer.removeSelectedColIndex(TableHeadings.this.indexColRemove);
				TableHeadings.this.buffer.removeSelectedRowIndex(TableHeadings.this.indexRowRemove);
				TableHeadings.this.indexColRemove = -1;
				TableHeadings.this.indexRowRemove = -1;
				TableHeadings.this.clearSelect(TableHeadings.this.lastEvent);
			}
		};
		initialiseMenu();
		this.add(rightClickMenu);
		// Non-repeating, so each single click clears its selection at most once.
		timer = new javax.swing.Timer(200, actionListener);
		timer.setRepeats(false);
		ArrayList<Object> headings = null;
		if (type == HeadingType.Column) {
			headings = layer.getColumnHeadings().data;
		} else {
			headings = layer.getRowHeadings().data;
		}
		alm = new ALMLayout();
		spec = this.alm.getLayoutSpec();
		alm.setDisableEditor(true);
		alm.setPDStoreEnableFlag(false);
		if (type == HeadingType.Row) {
			setUp4RowHeading(headings);
		} else {
			setUp4ColumnHeading(headings);
		}
		int i = 0;
		// if type == row then width is the largest
		int width = 20;
		headerComponents = AIMUtility4Table.data2Components(headings);
		for (JComponent c : headerComponents) {
			this.add(c);
			if (type == HeadingType.Row) {
				if (width < c.getPreferredSize().width + 10) {
					width = c.getPreferredSize().width + 10;
				}
			}
			c.addMouseListener(new MouseAdapter() {

				int pressedIndex = -1;
				int targetIndex = -1;

				@Override
				public void mousePressed(MouseEvent e) {
					// unless shift is held with the left button, clear all the selections
					if ((InputEvent.SHIFT_MASK | InputEvent.BUTTON1_MASK) != e.getModifiers()) {
						unpaintAll();
						fireDeselectRowsEvent();
					}
					if (e.getButton() == MouseEvent.BUTTON1) {
						setSelectComponent((JComponent) e.getComponent());
						if (type == HeadingType.Row) {
							// The heading's bottom edge is mapped to its row index, so the lookup
							// lands inside the row and not on the edge of the one above.
							pressedIndex =
									buffer.getRowIndexFromPoint(e.getComponent().getBounds().y + e.getComponent().getBounds().height);
							buffer.addSelectedRowIndex(pressedIndex);
							// A double click on a row heading tells listeners the row was chosen,
							// on top of the selection made by the first click.
							if (e.getClickCount() == 2) {
								fireRowSelectedEvent(pressedIndex);
							}
							paintSelectedRowComponent();
						} else {
							pressedIndex =
									buffer.getColIndexFromPoint(e.getComponent().getBounds().x + e.getComponent().getBounds().width);
							buffer.addSelectedColIndex(pressedIndex);
							paintSelectedColComponent();
						}
					} else if (e.getButton() == MouseEvent.BUTTON3) {
						setSelectComponent((JComponent) e.getComponent());
						if (type == HeadingType.Row) {
							pressedIndex =
									buffer.getRowIndexFromPoint(e.getComponent().getBounds().y + e.getComponent().getBounds().height);
							buffer.addSelectedRowIndex(pressedIndex);
							paintSelectedRowComponent();
						} else {
							pressedIndex =
									buffer.getColIndexFromPoint(e.getComponent().getBounds().x + e.getComponent().getBounds().width);
							buffer.addSelectedColIndex(pressedIndex);
							paintSelectedColComponent();
						}
						if (type == HeadingType.Column) {
							showColMenu(e);
							isRightUp = true;
						} else {
							showRowMenu(e);
						}
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {

					isRightUp = false;
					if (e.getButton() == MouseEvent.BUTTON1) {
						dragPoint = null;
						Point p = null;
						if (type == HeadingType.Row) {
							p = new Point(0, e.getPoint().y + e.getComponent().getBounds().y);

						} else {
							p = new Point(e.getPoint().x + e.getComponent().getBounds().x, 0);
						}
						if (view.getViewRect().contains(p)) {
							boolean add = true;
							int point = 0;
							if (type == HeadingType.Row) {
								indexRowRemove = pressedIndex;
								point = e.getComponent().getBounds().y + e.getPoint().y;
								// A drop whose nearest edge is 0 or unknown (-1) is treated as a
								// drop at the very start, and later forces the target to index 0.
								if (nearPoint(point, spec.getRows()) <= 0) {
									add = false;
								}
								// The pixel after the release is looked up, so a release on a heading's
								// first pixel finds that heading and not the one that ends there.
								if (buffer.getRowIndexFromPoint(point + 1) != pressedIndex) {
									targetIndex = buffer.getRowIndexFromPoint(nearPoint(point, spec.getRows()));

								}
								// The release lies above the pressed heading, so the target moves
								// one place on from the row found at the snapped edge.
								if (e.getPoint().y < 0) {
									if (add && targetIndex != -1) {
										targetIndex = targetIndex + 1;
									}
								}
							} else {
								indexColRemove = pressedIndex;
								point = e.getComponent().getBounds().x + e.getPoint().x;
								if (nearPoint(point, spec.getColumns()) <= 0) {
									add = false;
								}
								if (buffer.getColIndexFromPoint(point + 1) != pressedIndex) {
									targetIndex = buffer.getColIndexFromPoint(nearPoint(point, spec.getColumns()));
								}
								// The release lies left of the pressed heading, so the target
								// moves one place on from the column found at the snapped edge.
								if (e.getPoint().x < 0) {
									if (add && targetIndex != -1) {
										targetIndex = targetIndex + 1;
									}
								}
							}
							if (add == false) {
								targetIndex = 0;
							}
							// Dropping a heading back onto itself cancels the swap.
							if (pressedIndex == targetIndex) {
								pressedIndex = -1;
							}
							// The swap needs both indices; it rebuilds the buffer from its current
							// start so the cells show the new order, then rebuilds these headings.
							if (pressedIndex != -1 && targetIndex != -1) {
								if (type == HeadingType.Row) {
									layer.swapValues(true, pressedIndex, targetIndex);
								} else {
									layer.swapValues(false, pressedIndex, targetIndex);
								}
								buffer.restartBuffer(buffer.getStartRowIndex(), buffer.getStartColIndex());
								refreshHeader();
							}
						}

						// once clicked the interval between two clicks is
						// checked here
						if (e.getClickCount() == 1) {
							lastEvent = e;
							timer.start();
						} else {
							timer.stop();
						}
						// Releasing the mouse ends any drag, so a running auto-scroll is stopped.
						if (scroller != null) {
							if (scroller.isAlive()) {
								scroller.interrupt();
							}
						}
					} else if (e.getButton() == MouseEvent.BUTTON3) {
						isRightUp = true;
					}

				}
			});
			c.addMouseMotionListener(new MouseAdapter() {

				@Override
				public void mouseDragged(MouseEvent e) {
					// The drag point is moved from heading coordinates into panel coordinates by
					// adding the heading's own position. It is then snapped to an edge so
					// paintComponent draws the drop marker on a boundary.
					dragPoint = e.getPoint();
					if (type == HeadingType.Column) {
						dragPoint.x = dragPoint.x + e.getComponent().getLocation().x;
					} else {
						dragPoint.y = dragPoint.y + e.getComponent().getLocation().y;
					}
					boolean nearPo = false;
					int n = -1;
					if (type == HeadingType.Column) {
						n = nearPoint(dragPoint.x, spec.getColumns());
						if (n != -1) {
							dragPoint.x = n;
							nearPo = true;
						}
					} else {
						n = nearPoint(dragPoint.y, spec.getRows());
						if (n != -1) {
							dragPoint.y = n;
							nearPo = true;
						}
					}
					if (nearPo) {
						refresh();
					}
					int pos = 0;
					int viewB1 = 0;
					int viewB2 = 0;
					if (type == HeadingType.Column) {
						pos = e.getPoint().x + e.getComponent().getLocation().x;
						viewB1 = view.getViewRect().x + view.getViewRect().width;
						viewB2 = view.getViewRect().x;
					} else {
						pos = e.getPoint().y + e.getComponent().getLocation().y;
						viewB1 = view.getViewRect().y + view.getViewRect().height;
						viewB2 = view.getViewRect().y;
					}
					ScrollDirection d1 = null;
					ScrollDirection d2 = null;
					if (type == HeadingType.Column) {
						d1 = ScrollDirection.RIGHT;
						d2 = ScrollDirection.LEFT;
					} else {
						d1 = ScrollDirection.BOTTOM;
						d2 = ScrollDirection.TOP;
					}
					// Dragging past the far edge of the visible area scrolls toward it, and
					// dragging before the near edge scrolls back. A new thread is started only
					// when none is running, so there is never more than one scroller at a time.
					// Moving back inside the view stops it.
					if (viewB1 < pos) {
						if (scroller == null) {
							scroller = new AutoScrollingThread(d1, buffer);
							scroller.start();
						} else {
							if (scroller.isAlive() == false) {
								scroller = new AutoScrollingThread(d1, buffer);
								scroller.start();
							}
						}

					} else if (viewB2 > pos) {

						if (scroller == null) {
							scroller = new AutoScrollingThread(d2, buffer);
							scroller.start();
						} else {
							if (scroller.isAlive() == false) {
								scroller = new AutoScrollingThread(d2, buffer);
								scroller.start();
							}
						}
					} else {
						if (scroller != null) {
							if (scroller.isAlive()) {
								scroller.interrupt();
							}
						}
					}
				}
			});
			// Column headings take row 0 and the i-th column; row headings take the i-th row and
			// column 0. So heading i must line up with layout span i built by setUp4RowHeading or
			// setUp4ColumnHeading.
			if (type == HeadingType.Column) {
				spec.addArea(spec.getRows().get(0), spec.getColumns().get(i), c, false);
			} else {
				spec.addArea(spec.getRows().get(i), spec.getColumns().get(0), c, false);
			}
			i++;
		}
		alm.setLayoutSpec(spec);
		this.setLayout(alm);
		this.view.setView(this);
		if (type == HeadingType.Row) {
			spec.getColumns().get(0).setWidth(width);
			// Index 0 of layer.getIndex() holds the row boundaries and index 1 the column
			// boundaries. The last entry's end is the full extent, so it sizes the panel.
			int ix = layer.getIndex().get(0).size() - 1;
			if (ix == -1) {
				System.err.println("layer.getIndex() index empty");
				return;
			}
			setSize(width, layer.getIndex().get(0).get(ix).end);
		} else {
			// For column headings the full horizontal extent becomes the width, and the height is
			// fixed at 25 to match the single layout row.
			setSize(layer.getIndex().get(1).get(layer.getIndex().get(1).size() - 1).end, 25);
		}
	}

	/**
	 * this is for the implementation of the two clicks
	 * @param e the mouse event
	 */
	private void clearSelect(MouseEvent e) {
		// set the one click to the default color
		((JComponent) e.getComponent()).setBackground(new Color(96, 230, 253));
		((JComponent) e.getComponent()).setOpaque(false);
		((JComponent) e.getComponent()).setBorder(null);
		dragPoint = null;
		refresh();
	}

	private void setSelectComponent(JComponent e) {
		currentSelectedComponent = e;
	}

	/**
	 * Paints the selected column component
	 */
	private void paintSelectedColComponent() {
		// highlight the selected heading
		currentSelectedComponent.setBackground(new Color(96, 230, 253));
		currentSelectedComponent.setOpaque(true);
		currentSelectedComponent.setBorder(BorderFactory.createLineBorder(Color.cyan));
	}

	/**
	 * Paints the selected row component
	 */
	private void paintSelectedRowComponent() {
		// highlight the selected heading
		currentSelectedComponent.setBackground(new Color(255, 255, 94));
		currentSelectedComponent.setOpaque(true);
		currentSelectedComponent.setBorder(BorderFactory.createLineBorder(Color.yellow));
	}

	/**
	 * Unpaints the selected component
	 */
	private void unpaintSelectedComponent() {
		currentSelectedComponent.setBackground(null);
		currentSelectedComponent.setOpaque(false);
		currentSelectedComponent.setBorder(null);
	}

	/**
	 * unpaints all the components
	 */
	private void unpaintAll() {
		buffer.clearAllSelectedIndex();
		for (JComponent c : headerComponents) {
			c.setBackground(null);
			c.setOpaque(false);
			c.setBorder(null);
		}
		// Also clears the other heading, since a plain click in one axis clears the selection in
		// both.
		linked.unpaintLink();
	}

	/**
	 * Unpaints the components
	 */
	public void unpaintLink() {
		buffer.clearAllSelectedIndex();
		for (JComponent c : headerComponents) {
			c.setBackground(null);
			c.setOpaque(false);
			c.setBorder(null);
		}
	}

	public void refresh() {
		this.revalidate();
		this.repaint();
	}

	/**
	 * this is the action listener for when a row is selected an event is called
	 * @param index the index
	 */
	private void fireRowSelectedEvent(int index) {
		for (AIMTableEventListener t : listeners) {
			t.rowSelected(this, index);
		}
	}

	/**
	 * notifies the listeners that the rows were deselected
	 */
	private void fireDeselectRowsEvent() {
		for (AIMTableEventListener t : listeners) {
			t.deselectRows(this);
		}
	}

	/**
	 * The index of the first visible row and column is taken before hiding. After the buffer
	 * shrinks and restarts, the scroll bars are set back to the start of that row and column, so
	 * the view stays in place. Where the shorter table cannot scroll that far, the view ends above
	 * or left of the buffer, so the buffer restarts once more to hold every visible row and column.
	 */
	public void remove_Pressed(int index, boolean row) {
		int top = AIMUtility4Table.getVerticalTopOfViewport(((JScrollPane) buffer.getView().getParent()).getViewport());
		int left = AIMUtility4Table.gethorizontalLeftOfViewport(((JScrollPane) buffer.getView().getParent()).getViewport());
		int topIndex = buffer.getRowIndexFromPoint(top);
		int leftIndex = buffer.getColIndexFromPoint(left);
		layer.hide(index, row);
		if (row) {
			buffer.setBufferSize(buffer.getNumRow() - 1, buffer.getNumCol());
		} else {
			buffer.setBufferSize(buffer.getNumRow(), buffer.getNumCol() - 1);
		}
		buffer.restartBuffer(buffer.getStartRowIndex(), buffer.getStartColIndex());
		// Row index 0 has no earlier boundary, so its top is 0.
		if (topIndex != 0) {
			((JScrollPane) buffer.getView().getParent()).getVerticalScrollBar().setValue(
					buffer.getLayer().getIndex().get(0).get(topIndex - 1).end);
		} else {
			((JScrollPane) buffer.getView().getParent()).getVerticalScrollBar().setValue(0);
		}
		if (leftIndex != 0) {
			((JScrollPane) buffer.getView().getParent()).getHorizontalScrollBar().setValue(
					buffer.getLayer().getIndex().get(1).get(leftIndex - 1).end);
		} else {
			((JScrollPane) buffer.getView().getParent()).getHorizontalScrollBar().setValue(0);
		}
		JViewport port = ((JScrollPane) buffer.getView().getParent()).getViewport();
		int firstRow = Math.min(buffer.getStartRowIndex(), buffer.getRowIndexFromPoint(AIMUtility4Table.getVerticalTopOfViewport(port)));
		int firstCol = Math.min(buffer.getStartColIndex(), buffer.getColIndexFromPoint(AIMUtility4Table.gethorizontalLeftOfViewport(port)));
		buffer.setBufferSize(Math.max(buffer.getFinishRowIndex(), buffer.getRowIndexFromPoint(AIMUtility4Table.getVerticalBottomOfViewport(port))) - firstRow + 1,
				Math.max(buffer.getFinishColIndex(), buffer.getColIndexFromPoint(AIMUtility4Table.gethorizontalRightOfViewport(port))) - firstCol + 1);
		buffer.restartBuffer(firstRow, firstCol);
		refreshHeader();

	}

	/**
	 * Rebuilds this heading without touching the linked one, so a rebuild from the other heading
	 * does not bounce back and forth.
	 */
	public void linkRefreshInvoker() {
		this.removeAll();
		this.startup(layer);
	}

	/**
	 * All headings are rebuilt from the layer, because the layout spans come from the layer's
	 * current boundaries. The linked heading is rebuilt too, through linkRefreshInvoker so the
	 * rebuild goes only one way.
	 */
	public void refreshHeader() {
		this.removeAll();
		this.startup(layer);
		if (linked != null) {
			SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

				// rebuilds the linked heading as well
				@Override
				public Boolean doInBackground() {
					linked.linkRefreshInvoker();
					return false;
				}

			};
			// Run here, on the event thread: Swing components may only be rebuilt there.
			worker.run();
		}
	}

	public void initialiseMenu() {
		// right click menu initialise
		rightClickMenu = new javax.swing.JPopupMenu();
		rightClickMenu.setName("Edit menu"); // NOI18N
		rightClickMenu.setSize(new java.awt.Dimension(61, 4));
		rightClickMenu.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {

			@Override
			public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
				unpaintSelectedComponent();
			}

			@Override
			public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {}

			@Override
			public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
				unpaintSelectedComponent();
			}
		});
		columnBin = new javax.swing.JMenu();
		columnBin.setName("Bin menu");
		columnBin.setSize(new java.awt.Dimension(61, 4));
		columnBin.setText("Columns");

		hideColumn = new javax.swing.JMenuItem();
		hideColumn.setName("hide column");
		hideColumn.setSize(new java.awt.Dimension(168, 22));
		hideColumn.setText("Hide Column");

		addColumn = new javax.swing.JMenuItem();
		addColumn.setName("add column");
		addColumn.setSize(new java.awt.Dimension(168, 22));
		addColumn.setText("Replace Column");

		hideColumn.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				try {
					remove_Pressed(buffer.getColIndexFromPoint(rightClicked.getX() + rightClicked.getWidth()), false);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		rowBin = new javax.swing.JMenu();
		rowBin.setName("Bin menu");
		rowBin.setSize(new java.awt.Dimension(61, 4));
		rowBin.setText("Rows");

		hideRow = new javax.swing.JMenuItem();
		hideRow.setName("hide row"); // NOI18N
		hideRow.setSize(new java.awt.Dimension(168, 22));
		hideRow.setText("Hide Row");

		addRow = new javax.swing.JMenuItem();
		addRow.setName("add row"); // NOI18N
		addRow.setSize(new java.awt.Dimension(168, 22));
		addRow.setText("Add Row");

		hideRow.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				try {
					remove_Pressed(buffer.getRowIndexFromPoint(rightClicked.getY() + rightClicked.getHeight()), true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	public void showColMenu(MouseEvent e) {
		rightClickMenu.removeAll();
		rightClickMenu.add(hideColumn);
		columnBin.removeAll();
		// The clicked heading is kept so that "Hide Column" can work out the column index from its
		// right edge.
		rightClicked = (JComponent) e.getComponent();
		if (layer.getHiddenColumns().size() != 0) {
			for (int i = 0; i < layer.getHiddenColumns().size(); i++) {
				columnBinItem = new javax.swing.JMenuItem();
				// Each bin item's name holds its position in the hidden list, which the click
				// handler reads back to choose what to restore.
				columnBinItem.setName(i + ""); // NOI18N
				columnBinItem.setSize(new java.awt.Dimension(168, 22));
				columnBinItem.setText(layer.getHeading(false, layer.getHiddenColumns().get(i)).toString());
				columnBin.add(columnBinItem);
				columnBinItem.addMouseListener(new MouseAdapter() {

					@Override
					public void mousePressed(MouseEvent e) {
						int i = Integer.parseInt(e.getComponent().getName());
						addIn(i, false);
						isRightUp = false;
						rightClickMenu.setVisible(false);
						refreshHeader();
					}
				});
			}
			rightClickMenu.add(columnBin);
		}
		rightClickMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void showRowMenu(MouseEvent e) {
		rightClickMenu.removeAll();
		rightClickMenu.add(hideRow);

		rowBin.removeAll();
		rightClicked = (JComponent) e.getComponent();
		if (layer.getHiddenRows().size() != 0) {
			for (int i = 0; i < layer.getHiddenRows().size(); i++) {
				rowBinItem = new javax.swing.JMenuItem();
				rowBinItem.setName(i + ""); // NOI18N
				System.out.println(rowBinItem.getName());
				rowBinItem.setSize(new java.awt.Dimension(168, 22));
				rowBinItem.setText(layer.getHeading(true, layer.getHiddenRows().get(i)).toString());
				rowBin.add(rowBinItem);
				rowBinItem.addMouseListener(new MouseAdapter() {

					@Override
					public void mousePressed(MouseEvent e) {
						int i = Integer.parseInt(e.getComponent().getName());
						addIn(i, true);
					}
				});
			}
			rightClickMenu.add(rowBin);
		}
		rightClickMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Restores a hidden row or column, grows the buffer by one in that direction, and restarts the
	 * buffer from its current start, moved back where the grown buffer would pass the end, before
	 * rebuilding the headings.
	 */
	public void addIn(int addIndex, boolean row) {
		layer.add(addIndex, row);
		if (row) {
			buffer.setBufferSize(buffer.getNumRow() + 1, buffer.getNumCol());
		} else {
			buffer.setBufferSize(buffer.getNumRow(), buffer.getNumCol() + 1);
		}
		buffer.restartBuffer(Math.min(buffer.getStartRowIndex(), layer.getNumberRows() - buffer.getNumRow()),
				Math.min(buffer.getStartColIndex(), layer.getNumberColumns() - buffer.getNumCol()));
		((TableWidget) buffer.getParent().getParent().getParent()).resize();
		refreshHeader();
	}

	/**
	 * Snaps a drag coordinate to the nearest edge of the row or column it falls in, using each
	 * span's own midpoint. With left 100 and right 160 the midpoint is 130, so 140 returns 160 and
	 * 120 returns 100. The midpoint (130) returns 160 and the first coordinate (100) returns 100;
	 * a coordinate outside every span gives -1.
	 */
	private int nearPoint(int x, List<?> c) {
		for (int i = 0; i < c.size(); i++) {
			Object eObj = c.get(i);
			int bound1 = -1;
			int bound2 = -1;
			if (eObj instanceof Column) {
				bound1 = (int) ((Column) eObj).getRight().getValue();
				bound2 = (int) ((Column) eObj).getLeft().getValue();
			} else if (eObj instanceof Row) {
				bound1 = (int) ((Row) eObj).getBottom().getValue();
				bound2 = (int) ((Row) eObj).getTop().getValue();
			}
			// Half the span's length, truncated toward zero, so a span of 25 pixels gives 12.
			int feather = (int) ((bound1 - bound2) * (1.0 / 2));
			if (bound2 + feather <= x && bound1 > x) {
				return bound1;
			}
			if (bound2 + feather > x && bound2 <= x) {
				return bound2;
			}
		}
		return -1;
	}

	public JViewport getViewPort() {
		return this.view;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The drop marker is a 2-pixel blue line centred on the snapped edge. It is hidden while a
		// right-button action is in progress.
		if (dragPoint != null && (isRightUp == false)) {
			g.setColor(Color.blue);
			if (type == HeadingType.Row) {
				g.fillRect(0, dragPoint.y - 1, getWidth(), 2);
			} else {
				g.fillRect(dragPoint.x - 1, 0, 2, getHeight());
			}
		}
	}

	public void autoScroll(ScrollDirection d) {
		if (!SwingUtilities.isEventDispatchThread()) {
			// The scrolling thread hands each step to the event thread, which owns the table, and
			// waits for it; an interrupt while waiting ends the thread.
			try {
				SwingUtilities.invokeAndWait(() -> autoScroll(d));
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
			return;
		}
		JScrollPane t = (JScrollPane) buffer.getParent().getParent();
		JScrollBar bar = null;
		if (d == ScrollDirection.TOP || d == ScrollDirection.BOTTOM) {
			// Vertical directions move the vertical bar and horizontal ones the horizontal bar;
			// the amount is always 2 pixels.
			bar = t.getVerticalScrollBar();
		} else if (d == ScrollDirection.LEFT || d == ScrollDirection.RIGHT) {
			bar = t.getHorizontalScrollBar();
		} else {
			return;
		}
		int current = bar.getValue();
		if (d == ScrollDirection.BOTTOM || d == ScrollDirection.RIGHT) {
			current = current + 2;
		} else if (d == ScrollDirection.LEFT || d == ScrollDirection.TOP) {
			current = current - 2;
		}
		bar.setValue(current);
	}

	/**
	 * Moves the table's scroll bar 2 pixels every 10 ms (about 200 pixels a second) until
	 * interrupted. The interrupt is seen while sleeping and ends the loop.
	 */
	private class AutoScrollingThread extends Thread {

		ScrollDirection direction;
		boolean run = true;

		public AutoScrollingThread(ScrollDirection d, Buffer buffer) {
			this.direction = d;
		}

		@Override
		public void run() {
			while (run) {
				switch (direction) {
					case LEFT:
						autoScroll(ScrollDirection.LEFT);
					break;
					case RIGHT:
						autoScroll(ScrollDirection.RIGHT);
					break;
					case TOP:
						autoScroll(ScrollDirection.TOP);
					break;
					case BOTTOM:
						autoScroll(ScrollDirection.BOTTOM);
					break;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					run = false;
				}
			}
		}
	}

	/**
	 * Each row spans from the previous cumulative boundary (0 for the first) to its own boundary.
	 * The count is capped so it never reads past the layer's row count.
	 */
	private void createRows(LayoutSpec ls, int num, int start) {
		if (num + start > layer.getNumberRows()) {
			num = layer.getNumberRows() - start;
		}
		for (int i = start; i < num + start; i++) {
			Row row = ls.addRow();
			if (i != 0) {
				row.setAsTop(layer.getIndex().get(0).get(i - 1).end);
			} else {
				row.setAsTop(0);
			}
			row.setAsBottom(layer.getIndex().get(0).get(i).end);
			row.areasContained = new ArrayList<Object>(buffer.getNumCol());
		}

	}

	/**
	 * Each column spans from the previous cumulative boundary (0 for the first) to its own
	 * boundary. The count is capped at the layer's column count.
	 */
	private void createColumns(LayoutSpec ls, int num, int index) {
		if (num + index > layer.getNumberColumns()) {
			num = layer.getNumberColumns() - index;
		}
		for (int i = index; i < num + index; i++) {
			Column c = ls.addColumn();
			if (i != 0) {
				c.setAsLeft(layer.getIndex().get(1).get(i - 1).end);
			} else {
				c.setAsLeft(0);
			}
			c.setAsRight(layer.getIndex().get(1).get(i).end);
			c.areasContained = new ArrayList<Object>(buffer.getNumRow());
		}
	}

	/**
	 * this sets the dimensions for the rows including the layout manager.
	 * @param headings the count
	 */
	private void setUp4RowHeading(ArrayList<Object> headings) {
		createRows(spec, headings.size(), 0);
		Column column = spec.addColumn();
		column.areasContained = new ArrayList<Object>();
	}

	/**
	 * this sets the dimensions for the columns including the layout manager.
	 * @param headings the count
	 */
	private void setUp4ColumnHeading(ArrayList<Object> headings) {
		createColumns(spec, headings.size(), 0);
		Row row = spec.addRow();
		row.setHeight(25);
		row.areasContained = new ArrayList<Object>();
	}

	public TableHeadings getLinked() {
		return linked;
	}

	/**
	 * sets the linked tableheading
	 * @param linked
	 */
	public void setLinked(TableHeadings linked) {
		this.linked = linked;
	}

}
