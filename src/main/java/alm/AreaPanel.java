/*
 * Builds the Areas tab of the editor window from the window's own labels and boxes, with the
 * window's bin pane below them. It listens to the window's bin, and a control released from the
 * bin is handed to the editor's place method for the area under the release point.
 */
package alm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**The Areas tab: the selected area's fields, and the bin of controls that are in no area
 */
public class AreaPanel extends JPanel implements BinListener
{
	private static final long serialVersionUID = 1L;

	private PropertiesWindow w;

	public AreaPanel(PropertiesWindow w)
	{
		super(new BorderLayout());
		this.w = w;
		JPanel fields = new JPanel(new GridLayout(0, 2));
		addField(fields, w.areaLabel, w.areaBox);
		addField(fields, w.controlLabel, w.controlBox);
		addField(fields, w.leftLabel, w.leftBox);
		addField(fields, w.topLabel, w.topBox);
		addField(fields, w.rightLabel, w.rightBox);
		addField(fields, w.bottomLabel, w.bottomBox);
		addField(fields, w.hvAlignLabel, w.hAlignBox, w.vAlignBox);
		addField(fields, w.leftInsetLabel, w.leftInsetBox);
		addField(fields, w.topInsetLabel, w.topInsetBox);
		addField(fields, w.rightInsetLabel, w.rightInsetBox);
		addField(fields, w.bottomInsetLabel, w.bottomInsetBox);
		addField(fields, w.prefWHLabel, w.prefWidthBox, w.prefHeightBox);
		addField(fields, w.areaRowLabel, w.areaRowBox);
		addField(fields, w.areaColumnLabel, w.areaColumnBox);
		addField(fields, w.showXTabLabel, w.showXTabBox);
		addField(fields, w.showYTabLabel, w.showYTabBox);
		add(fields, BorderLayout.NORTH);
		w.areaPane.setBorder(BorderFactory.createTitledBorder("Bin"));
		w.areaPane.setPreferredSize(new Dimension(200, 90));
		add(w.areaPane, BorderLayout.CENTER);
		// Registering here is what lets drops from the bin reach newBinAction.
		w.addBinListener(this);
	}

	/**
	 * The two-column grid fills row by row, so each call adds one row. The label goes left and the
	 * boxes share the right cell equally.
	 */
	private static void addField(JPanel fields, JComponent label, JComponent... boxes)
	{
		JPanel boxPanel = new JPanel(new GridLayout(1, 0));
		for(JComponent box : boxes)
			boxPanel.add(box);
		fields.add(label);
		fields.add(boxPanel);
	}

	/**Places a control released from the bin into the area under the release point
	 */
	@Override
	public void newBinAction(BinEvent e)
	{
		ALMEditor editor = w.getALMEditor();
		// Only a named release is handled, and only while the editor is showing, because
		// getLocationOnScreen throws for a component that is not on screen.
		if(e.getEvent() != BinEvent.Event.RELEASED_BIN || e.getName() == null || !editor.isShowing())
			return;
		Point p = e.getMouseEvent().getLocationOnScreen();
		Point origin = editor.getLocationOnScreen();
		// Screen points become editor coordinates. For example, a release at (300, 200) with the
		// editor at (100, 50) looks up the area at (200, 150).
		Area area = editor.getAreaAt(p.x - origin.x, p.y - origin.y);
		JComponent control = null;
		// If several bin controls share the name, the last one wins.
		for(JComponent c : w.getInvisibleControls())
			if(c.getName().equals(e.getName()))
				control = c;
		if(area != null && control != null)
			editor.place(area, control);
	}
}
