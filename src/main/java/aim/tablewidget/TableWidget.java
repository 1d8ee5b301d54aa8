/*
 * Shows a large table in a Swing scroll pane whose viewport holds a Buffer that renders only a
 * window of the data's rows and columns. When a scrollbar settles, the adjustment listener shifts
 * that window by whole rows or columns as the view nears its edge, or restarts it around the
 * view's middle once the view has left it. resize() regrows the window to about three times the
 * visible area, centred on the view, and a one-shot timer runs it after component resizes. Linked
 * row and column headings report selections, which are forwarded to registered listeners. Nothing
 * is built until a data handler is supplied.
 */
package aim.tablewidget;

import aim.tablewidget.DataObjectLayer.AIMElementType;
import alm.ALMLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class TableWidget extends JComponent {
	private static final long serialVersionUID = 1L;

	private DataHandler hand;

	private JScrollPane s;

	private Buffer buffer;

	/**
	 * Last settled vertical scrollbar value; the sign of diff tells whether the view moved down or
	 * up.
	 */
	private int prev = 0;
	private int diff = 0;
	/**
	 * Horizontal counterparts of prev and diff.
	 */
	private int horPrev = 0;
	private int horDiff = 0;

	private JLabel label;

	/**
	 * The buffered span is split into this many bands; boxSetUp raises values below 3 to 3.
	 */
	private int numSegments = 3;

	private Timer timer;
	/**
	 * The resize timer calls resize() only while this is true.
	 */
	private boolean isInit = true;
	private TableHeadings colH;

	private TableHeadings rowH;

	private JPanel titlePanel;

	private ComponentAdapter resizeListener;

	private ArrayList<AIMTableEventListener> listeners = new ArrayList<AIMTableEventListener>();
	/**
	 * Indices of rows selected since the last deselect.
	 */
	private ArrayList<Integer> selectedRows = new ArrayList<Integer>();

	SwingWorker<Buffer, Void> worker;

	/**
	 * With no handler boxSetUp returns at once, so the scroll pane, buffer and timer stay null
	 * until setDataHandler is called.
	 */
	public TableWidget() {
		hand = null;
		boxSetUp();
	};

	/**
	 * Creates the table and sets it up for the given data handler.
	 * 
	 * @param h
	 *            The source of the table's data.
	 */
	public TableWidget(DataHandler h) {
		hand = h;
		boxSetUp();
	}

	public void addAIMTableEventListener(AIMTableEventListener t) {
		listeners.add(t);
	}

	/**
	 * The buffer is created before the headings because both headings read its layer.
	 */
	private void boxSetUp() {
		if (hand == null)
			return;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// With fewer than three bands there is no middle band, so the near-edge bounds would
		// coincide.
		if (numSegments < 3)
			numSegments = 3;
		s = new JScrollPane();
		buffer = new Buffer(hand);

		colH = new TableHeadings(buffer.getLayer(), buffer, TableHeadings.HeadingType.Column);

		rowH = new TableHeadings(buffer.getLayer(), buffer, TableHeadings.HeadingType.Row);
		buffer.setRowHeading(rowH);
		rowH.setLinked(colH);
		colH.setLinked(rowH);

		InternalAIMTableEventHandler iateh = new InternalAIMTableEventHandler();

		rowH.addAIMTableEventListener(iateh);
		colH.addAIMTableEventListener(iateh);

		// The headings get their own viewports so they scroll in step with the buffer's view.
		s.setViewport(buffer.getView());
		s.setRowHeader(rowH.getViewPort());
		s.setColumnHeader(colH.getViewPort());

		s.getVerticalScrollBar().setUnitIncrement(5);
		s.getVerticalScrollBar().setBlockIncrement(20);

		label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setText("Table title");
		label.setHorizontalAlignment(SwingConstants.LEFT);
		titlePanel = new JPanel();
		titlePanel.add(label);
		titlePanel.setBackground(new Color(42, 43, 66));

		add(titlePanel);
		add(s);

		// One listener serves both scrollbars; BoxLayout.Y_AXIS and X_AXIS have the same values as
		// Adjustable.VERTICAL and HORIZONTAL.
		AdjustmentListener adjust = new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Events raised while the thumb is still being dragged are ignored; work happens
				// once the value settles.
				if (!e.getValueIsAdjusting()) {
					// Shift the buffer when the view nears its edge, or restart it
					// when the view has left the buffered area.
					if (e.getAdjustable().getOrientation() == BoxLayout.Y_AXIS) {
						if (prev != e.getValue()) {
							diff = s.getVerticalScrollBar().getValue() - prev;

							prev = s.getVerticalScrollBar().getValue();
							int midPos = AIMUtility4Table.getVerticalMiddleOfViewport(s.getViewport());

							int botPos = AIMUtility4Table.getVerticalBottomOfViewport(s.getViewport());

							int topPos = AIMUtility4Table.getVerticalTopOfViewport(s.getViewport());
							int startOfBuffer = (int) Math.round(buffer.getStartOfNonEmptyRow());
							int endOfBuffer = (int) Math.round(buffer.getEndOfNonEmptyRow());
							// Example: a buffer spanning 0 to 900 pixels with 3 bands gives
							// topBound 300 and botBound 600, so scrolling down with the middle
							// past 600 and the bottom still inside shifts numRow / 3 rows.
							int topBound = (endOfBuffer - startOfBuffer) / numSegments;
							int botBound = topBound * (numSegments - 1);
							int totalSize = endOfBuffer - startOfBuffer;
							int mid2Start = midPos - startOfBuffer;
							int top2Start = topPos - startOfBuffer;
							int bot2Start = botPos - startOfBuffer;
							int midID = buffer.getRowIndexFromPoint(midPos);
							if (diff > 0 && mid2Start > botBound && bot2Start < totalSize) {
								rowScrollMoved(true, buffer.getNumRow() / numSegments);
							} else if (diff < 0 && mid2Start < topBound && top2Start > 0) {
								rowScrollMoved(false, buffer.getNumRow() / numSegments);
							} else if ((top2Start < 0 && bot2Start < 0) || (top2Start > totalSize && bot2Start > totalSize)) {
								// Example: 60 buffered rows and middle row 500 give start 470;
								// with 480 data rows, 470 + 60 >= 480, so the start becomes 420
								// and the buffer ends at the data's last row.
								int startID = midID - (buffer.getNumRow() / 2);
								if (startID + buffer.getNumRow() >= hand.numberRows()) {
									startID = hand.numberRows() - buffer.getNumRow();
								} else if (startID < 0) {
									startID = 0;
								}
								try {
									buffer.restartBuffer(startID, buffer.getStartColIndex());
								} catch (Exception we) {
									we.printStackTrace();
								}
							} else if (top2Start < 0 && bot2Start > 0) {
								int j = buffer.getFinishRowIndex() - (midID + buffer.getNumRow() / 2);
								rowScrollMoved(false, j);
							} else if (top2Start < totalSize && bot2Start > totalSize) {
								int j = (midID - buffer.getNumRow() / 2) - buffer.getStartRowIndex();
								rowScrollMoved(true, j);
							}
							// Run after every settled move, so the buffer keeps covering the view
							// even when its size no longer fits.
							resize();
						}
					} else if (e.getAdjustable().getOrientation() == BoxLayout.X_AXIS) {
						if (horPrev != e.getValue()) {
							horDiff = s.getHorizontalScrollBar().getValue() - horPrev;

							horPrev = s.getHorizontalScrollBar().getValue();
							int midPos = AIMUtility4Table.gethorizontalMiddleOfViewport(s.getViewport());

							int leftPos = AIMUtility4Table.gethorizontalLeftOfViewport(s.getViewport());

							int rightPos = AIMUtility4Table.gethorizontalRightOfViewport(s.getViewport());
							int startBuf = (int) Math.round(buffer.getStartOfNonEmptyCol());
							int endBuf = (int) Math.round(buffer.getEndOfNonEmptyCol());
							int leftBound = (endBuf - startBuf) / numSegments;
							int rightBound = leftBound * (numSegments - 1);
							int totalSize = endBuf - startBuf;
							int mid2Start = midPos - startBuf;
							int left2Start = leftPos - startBuf;
							int right2Start = rightPos - startBuf;
							int midID = buffer.getColIndexFromPoint(midPos);
							if (horDiff > 0 && mid2Start > rightBound && right2Start < totalSize) {
								colScrollMoved(true, buffer.getNumCol() / numSegments);
							} else if (horDiff < 0 && mid2Start < leftBound && left2Start > 0) {
								colScrollMoved(false, buffer.getNumCol() / numSegments);
							} else if ((left2Start < 0 && right2Start < 0) || (left2Start > totalSize && right2Start > totalSize)) {
								int startID = midID - (buffer.getNumCol() / 2);
								if (startID + buffer.getNumCol() >= hand.numberColumns()) {
									startID = hand.numberColumns() - buffer.getNumCol();
								} else if (startID < 0) {
									startID = 0;
								}
								try {
									buffer.restartBuffer(buffer.getStartRowIndex(), startID);
								} catch (Exception we) {
									we.printStackTrace();
								}
							} else if (left2Start <= 0 && right2Start > 0) {
								int j = buffer.getFinishColIndex() - (midID + buffer.getNumCol() / 2);
								colScrollMoved(false, j);
							} else if (left2Start < totalSize && right2Start >= totalSize) {
								System.out.println("lot right");
								int j = (midID - buffer.getNumCol() / 2) - buffer.getStartColIndex();
								System.out.println("J: " + j);
								colScrollMoved(true, j);
							}
							resize();
						}
					}
				}
			}
		};
		s.getVerticalScrollBar().addAdjustmentListener(adjust);
		s.getHorizontalScrollBar().addAdjustmentListener(adjust);

		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if (isInit) {
					resize();
				}

			}
		};

		// Each resize event restarts this 1.5 second one-shot timer, so resize() runs once, after
		// resizing has paused that long.
		timer = new Timer(1500, actionListener);
		timer.setRepeats(false);

		// A later data handler's set-up replaces the listener of the one before.
		removeComponentListener(resizeListener);
		resizeListener = new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				timerE();
			}
		};
		this.addComponentListener(resizeListener);

	}

	public JLabel getTitleLabel() {
		return label;
	}

	/**
	 * Swaps in a new label rather than changing the text, so a label obtained earlier from
	 * getTitleLabel is no longer shown.
	 */
	public void setTitleLabel(String labelT) {
		titlePanel.remove(label);
		label = new JLabel(labelT);
		label.setForeground(Color.WHITE);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		titlePanel.add(label, 0);
		titlePanel.revalidate();
		titlePanel.repaint();
	}

	/**
	 * Does nothing before a handler has been set, because the timer is still null.
	 */
	private void timerE() {
		if (timer != null && !timer.isRunning()) {
			timer.start();
		} else if (timer != null && timer.isRunning()) {
			timer.restart();
		}
	}

	public DataObject getCell(int row, int col) {
		return buffer.getCell(row, col);
	}

	/**
	 * Clamps j so the shift stops at the data's edge, then moves one row per removeTest call and
	 * lays the buffer out once at the end. Example: 100 rows with the last buffered row 95 and j
	 * 20 downward leaves j = 4.
	 */
	private void rowScrollMoved(boolean down, int j) {
		if (down && buffer.getFinishRowIndex() + j >= buffer.getLayer().getNumberRows()) {
			j = buffer.getLayer().getNumberRows() - buffer.getFinishRowIndex() - 1;
		} else if (!down && buffer.getStartRowIndex() - j <= 0) {
			j = buffer.getStartRowIndex();
		}
		for (int i = 0; i < j; i++) {
			buffer.removeTest(AIMElementType.Rows, down);
		}
		((ALMLayout) buffer.getLayout()).layout(buffer);
	}

	/**
	 * Column version of rowScrollMoved, with the same clamping and single layout pass.
	 */
	private void colScrollMoved(boolean right, int j) {
		if (right && buffer.getFinishColIndex() + j >= buffer.getLayer().getNumberColumns()) {
			j = buffer.getLayer().getNumberColumns() - buffer.getFinishColIndex() - 1;
		} else if (!right && buffer.getStartColIndex() - j <= 0) {
			j = buffer.getStartColIndex();
		}
		for (int i = 0; i < j; i++) {
			buffer.removeTest(AIMElementType.Columns, right);
		}
		((ALMLayout) buffer.getLayout()).layout(buffer);
	}

	/**
	 * Attempts to re-render table so empty blank area doesn't get displayed by
	 * the table.
	 */
	public void resize() {
		// The buffer is regrown when the visible area exceeds two thirds of the buffered area and
		// the data has more rows or columns than the buffer holds; the new size is three times the
		// visible area, e.g. a 400 pixel view over a 500 pixel buffer asks for 1200 pixels.
		boolean resize = false;
		int botPos = AIMUtility4Table.getVerticalBottomOfViewport(s.getViewport());
		int topPos = AIMUtility4Table.getVerticalTopOfViewport(s.getViewport());
		int leftPos = AIMUtility4Table.gethorizontalLeftOfViewport(s.getViewport());
		int rightPos = AIMUtility4Table.gethorizontalRightOfViewport(s.getViewport());

		// Pixel top of the buffer, taken as the end of the row before its first row, or 0 when it
		// starts at row 0; index list 0 holds rows and list 1 holds columns.
		int topBuf = 0;
		if (buffer.getStartRowIndex() != 0) {
			topBuf = buffer.getLayer().getIndex().get(0).get(buffer.getStartRowIndex() - 1).end;
		}
		int botBuf = buffer.getLayer().getIndex().get(0).get(buffer.getFinishRowIndex()).end;
		int leftBuf = 0;
		if (buffer.getStartColIndex() != 0) {
			leftBuf = buffer.getLayer().getIndex().get(1).get(buffer.getStartColIndex() - 1).end;
		}
		int rightBuf = buffer.getLayer().getIndex().get(1).get(buffer.getFinishColIndex()).end;
		int vertViewable = botPos - topPos;
		int horViewable = rightPos - leftPos;
		int bufVertView = botBuf - topBuf;
		int bufHorView = rightBuf - leftBuf;
		int bufHeight = bufVertView;
		int bufWidth = bufHorView;
		if (vertViewable > (2 * bufVertView / 3) && buffer.getNumRow() < buffer.getLayer().getNumberRows()) {
			bufHeight = 3 * vertViewable;
			resize = true;
		}
		if (horViewable > (2 * bufHorView / 3) && buffer.getNumCol() < buffer.getLayer().getNumberColumns()) {
			bufWidth = 3 * (horViewable);
			resize = true;
		}

		if (resize) {
			int midRowID = buffer.getRowIndexFromPoint(((botPos - topPos) / 2) + topPos);
			int midColID = buffer.getColIndexFromPoint(((rightPos - leftPos) / 2) + leftPos);
			// A middle past the last row or column, in a table smaller than the view, takes the last.
			if (midRowID == -1) {
				midRowID = buffer.getLayer().getNumberRows() - 1;
			}
			if (midColID == -1) {
				midColID = buffer.getLayer().getNumberColumns() - 1;
			}
			// The row found at bufHeight pixels below the buffer's top bounds the new row count.
			int lastRow = buffer.getRowIndexFromPoint(bufHeight + topBuf + 1);
			int numRows = lastRow - buffer.getStartRowIndex();
			// A position past the last row yields -1, so the rows are then counted back from the
			// end of the data, and the buffer still reaches the top of the view at the table's end.
			if (lastRow == -1) {
				numRows = buffer.getLayer().getNumberRows() - Math.max(0, buffer.getRowIndexFromPoint(buffer.getTotalHeight() - bufHeight));
			}

			int lastCol = buffer.getColIndexFromPoint(bufWidth + leftBuf + 1);
			int numCols = lastCol - buffer.getStartColIndex();
			if (lastCol == -1) {
				numCols = buffer.getLayer().getNumberColumns() - Math.max(0, buffer.getColIndexFromPoint(buffer.getTotalWidth() - bufWidth));
			}

			// From the middle row, one row per step is added to whichever side has fewer pixels so
			// far, so the buffer is balanced in pixels rather than rows. Example: middle row 10,
			// rows of 20 pixels and 4 rows wanted: below grows to 40, above to 40, and the start
			// is row 9, covering rows 9 to 12.
			buffer.setBufferSize(numRows, numCols);
			ArrayList<DataObjectLayer.ElementHelper> helper = buffer.getLayer().getIndex().get(0);
			int up = helper.get(midRowID).getMagnitude();
			int down = 0;
			int countUp = 1;
			int countDown = 1;
			numRows = numRows - 1;
			while (numRows > 0) {
				if ((up < down && (midRowID - countUp) >= 0) || (midRowID + countDown) >= helper.size()) {
					if (down > up || (midRowID + countDown) >= buffer.getLayer().getNumberRows()) {
						up = up + helper.get(midRowID - countUp).getMagnitude();
						countUp++;
					}
				} else {
					down = down + helper.get(midRowID + countDown).getMagnitude();
					countDown++;
				}
				numRows--;
			}

			// The same pixel-balanced growth for columns, from the middle column outward.
			helper = buffer.getLayer().getIndex().get(1);
			int left = helper.get(midColID).getMagnitude();
			int right = 0;
			int countLeft = 1;
			int countRight = 1;
			numCols = numCols - 1;
			while (numCols > 0) {
				if ((left < right && (midColID - countLeft) >= 0) || (midColID + countRight) >= helper.size()) {
					if (right > left || (midColID + countRight) >= buffer.getLayer().getNumberColumns()) {
						left = left + helper.get(midColID - countLeft).getMagnitude();
						countLeft++;
					}
				} else {
					right = right + helper.get(midColID + countRight).getMagnitude();
					countRight++;
				}
				numCols--;
			}
			// countUp - 1 rows and countLeft - 1 columns were taken before the middle, which fixes
			// the new first row and column.
			buffer.restartBuffer(midRowID - countUp + 1, midColID - countLeft + 1);
			buffer.revalidate();
		}
	}

	/**
	 * Replacing the handler discards all child components and rebuilds them from scratch; the
	 * buffer then fits itself to the view as after a resize.
	 */
	public void setDataHandler(DataHandler d) {
		removeAll();
		hand = d;
		boxSetUp();

		invalidate();
		validate();
		// Schedules resize() so the new buffer is fitted to the view once layout has settled.
		timerE();
	}

	public void setRowHeadingVisible(boolean rowHeadVis) {
		if (rowHeadVis) {
			s.setRowHeader(rowH.getViewPort());
		} else {
			s.setRowHeader(null);
		}
		revalidate();
	}

	public void setColumnHeadingVisible(boolean colHeadVis) {
		if (colHeadVis) {
			s.setColumnHeader(colH.getViewPort());
		} else {
			s.setColumnHeader(null);
		}
		revalidate();
	}

	/**
	 * Every selection is appended, so the same index can be recorded more than once.
	 */
	private void fireRowSelectEventToOutSide(int index) {
		selectedRows.add(index);
		for (AIMTableEventListener t : listeners) {
			t.rowSelected(this, index);
		}
	}

	private void fireDeselectRows() {
		selectedRows.clear();
		for (AIMTableEventListener t : listeners) {
			t.deselectRows(this);
		}
	}

	/**
	 * Returns the value in column 1 of the selected row.
	 */
	public Object getSelectedRow() {
		int index = rowH.getSelected();
		ArrayList<Integer> colIDs = new ArrayList<Integer>();
		colIDs.add(1);
		DataObject dg = hand.getRowObservation(index, colIDs);
		return dg.data.get(0);
	}

	/**
	 * Passes heading events on to outside listeners; column selections are dropped.
	 */
	private class InternalAIMTableEventHandler implements AIMTableEventListener {
		@Override
		public void rowSelected(Object s, int index) {
			fireRowSelectEventToOutSide(index);

		}

		@Override
		public void colSelected(int index) {
		}

		@Override
		public void deselectRows(Object source) {
			fireDeselectRows();

		}
	}
}
