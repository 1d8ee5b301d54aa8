package alm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import dorvitec.Constraint;
import dorvitec.Summand;
import dorvitec.Variable;

/**Draws the layout solved for its own size, in place of the container's contents, and lets
 * the user select areas, tabs of a constraint and the bin's controls
 */
public class ALMEditor extends JPanel
{
	private static final long serialVersionUID = 1L;

	public enum Mode {AreaEdit, ConstraintEdit, RowEdit, ColumnEdit, WidgetEdit}

	/**
	 * Public so that the editor window can read and set the selection directly.
	 */
	public Area selectedArea;
	public Row selectedRow;
	public Column selectedColumn;
	public Constraint selectedConstraint;
	/**
	 * Shows every x tab; with this off, only the tabs of the selected constraint are drawn.
	 */
	public boolean showXTab;
	public boolean showYTab;

	private Mode mode;
	private ALMLayout layout;
	private List<ALMEditorListener> listeners = new ArrayList<ALMEditorListener>();
	private JPopupMenu rightClickMenu = new JPopupMenu();

	public ALMEditor(Mode mode, ALMLayout layout)
	{
		this.mode = mode;
		this.layout = layout;
		setLayout(null);
		addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e)
			{
				pressed(e);
			}
		});
	}

	public Mode getMode()
	{
		return mode;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
		repaint();
	}

	public void addListener(ALMEditorListener listener)
	{
		listeners.add(listener);
	}

	/**The editor window, which listens to this editor
	 */
	private PropertiesWindow window()
	{
		// Every caller dereferences the result, so a PropertiesWindow must be among the listeners
		// before the editor is used.
		for(ALMEditorListener l : listeners)
			if(l instanceof PropertiesWindow)
				return (PropertiesWindow) l;
		return null;
	}

	/**Selects the area whose content has the given name
	 */
	public void selectArea(String name)
	{
		// If several contents have the name, the last one wins. If none has it, the selection
		// stays as it was.
		for(Area a : layout.getLayoutSpec().getAreas())
			if(a.getContent() != null && name.equals(a.getContent().getName()))
				selectedArea = a;
		window().update();
		repaint();
	}

	/**Redraws as well: the window calls this after each change of the layout
	 */
	@Override
	public void invalidate()
	{
		super.invalidate();
		repaint();
	}

	/**The last area of the spec that holds the point, or null
	 */
	Area getAreaAt(int x, int y)
	{
		// Edges count as inside, and a later area wins, so a point on a tab shared by two areas
		// selects the later one.
		Area found = null;
		for(Area a : layout.getLayoutSpec().getAreas())
			if(a.getLeft().getValue() <= x && x <= a.getRight().getValue()
					&& a.getTop().getValue() <= y && y <= a.getBottom().getValue())
				found = a;
		return found;
	}

	/**The first tab within the window's tolerance of the point, or null
	 */
	private Variable getTabAt(int x, int y)
	{
		for(Variable v : layout.getLayoutSpec().getVariables())
			if((v instanceof XTab && Math.abs(v.getValue() - x) <= window().TOL)
					|| (v instanceof YTab && Math.abs(v.getValue() - y) <= window().TOL))
				return v;
		return null;
	}

	private void pressed(MouseEvent e)
	{
		boolean right = SwingUtilities.isRightMouseButton(e);
		Variable tab = getTabAt(e.getX(), e.getY());
		// A left click near a tab while a constraint is being edited toggles that tab instead of
		// selecting. A right click always selects and opens the menu.
		if(!right && mode == Mode.ConstraintEdit && selectedConstraint != null && tab != null)
		{
			toggleTab(tab);
			return;
		}
		// A click on no area clears the selection.
		selectedArea = getAreaAt(e.getX(), e.getY());
		window().update();
		repaint();
		if(right)
		{
			updateRightClickMenu();
			rightClickMenu.show(this, e.getX(), e.getY());
		}
	}

	/**Adds the tab to the selected constraint as a summand, or removes its summand, and tells
	 * the listeners
	 */
	private void toggleTab(Variable tab)
	{
		// Arrays.asList gives a fixed-size list, so the summands are copied before one is added or
		// removed.
		List<Summand> summands = new ArrayList<Summand>(Arrays.asList(selectedConstraint.getLeftSide()));
		Summand found = null;
		for(Summand s : summands)
			if(s.var == tab)
				found = s;
		if(found != null)
			summands.remove(found);
		else
			summands.add(new Summand(1, tab));
		selectedConstraint.setLeftSide(summands.toArray(new Summand[0]));
		ALMEditorTabEvent.Type type = found != null ? ALMEditorTabEvent.Type.Remove : ALMEditorTabEvent.Type.Add;
		for(ALMEditorListener l : listeners)
			l.tabAction(new ALMEditorTabEvent(ALMEditorTabEvent.Source.EditorWindow, type, tab));
		repaint();
	}

	/**Rebuilds the right-click menu: move the selected area's content to the bin, or place a
	 * control of the bin in the selected area
	 */
	public void updateRightClickMenu()
	{
		rightClickMenu.removeAll();
		// The area is captured when the menu is built, so its actions act on that area even if the
		// selection changes later.
		Area area = selectedArea;
		JMenuItem toBin = new JMenuItem("Move to bin");
		toBin.setEnabled(area != null && area.getContent() != null);
		toBin.addActionListener(e -> moveToBin(area));
		rightClickMenu.add(toBin);
		for(JComponent c : window().getInvisibleControls())
		{
			JMenuItem place = new JMenuItem("Place " + c.getName());
			place.setEnabled(area != null);
			place.addActionListener(e -> place(area, c));
			rightClickMenu.add(place);
		}
	}

	void moveToBin(Area area)
	{
		// Needs an area with content; the menu only enables this action then.
		JComponent content = area.getContent();
		area.setContent(null);
		window().addInvisibleControl(content);
		window().update();
		repaint();
	}

	/**Places a control of the bin in the area; the area's former content goes to the bin
	 */
	void place(Area area, JComponent control)
	{
		JComponent former = area.getContent();
		area.setContent(control);
		// Bin controls are found by name, so their names should be unique.
		window().removeFromInvis(control.getName());
		// With null this only rebuilds the bin and the menu.
		window().addInvisibleControl(former);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Solves the spec for this size; the contents, out of any container, are only moved.
		layout.layout(this);
		int w = getWidth(), h = getHeight();
		for(Area a : layout.getLayoutSpec().getAreas())
		{
			// Tab values are rounded to whole pixels, so an area's edges match the lines drawn for
			// its tabs.
			int x = at(a.getLeft()), y = at(a.getTop());
			int aw = at(a.getRight()) - x, ah = at(a.getBottom()) - y;
			if(a == selectedArea)
			{
				g.setColor(new Color(180, 210, 255));
				g.fillRect(x, y, aw, ah);
				if(mode == Mode.WidgetEdit && window().getWidgetsPanel() != null)
				{
					JComponent preview = window().refreshWidgetPanelPrev();
					if(preview != null)
						SwingUtilities.paintComponent(g, preview, this, x + 4, y + 4, aw - 8, ah - 8);
				}
			}
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x, y, aw, ah);
			// The content's place within the area, after insets and alignments.
			Rectangle b = a.getContent() == null ? null : a.getContent().getBounds();
			// In WidgetEdit mode the selected area shows the widget preview instead of the
			// content's outline.
			if(b != null && !(a == selectedArea && mode == Mode.WidgetEdit))
			{
				g.setColor(Color.GRAY);
				g.drawRect(b.x + 1, b.y + 1, b.width - 2, b.height - 2);
				g.setColor(Color.BLACK);
				g.drawString(a.getContent().getName(), b.x + 4, b.y + b.height / 2 + 5);
			}
		}
		g.setColor(new Color(255, 200, 0, 100));
		// An empty row or column may have no height or width: it is still marked by a band of 3.
		if(mode == Mode.RowEdit && selectedRow != null)
			g.fillRect(0, at(selectedRow.getTop()) - 1, w, Math.max(at(selectedRow.getBottom()) - at(selectedRow.getTop()), 0) + 3);
		if(mode == Mode.ColumnEdit && selectedColumn != null)
			g.fillRect(at(selectedColumn.getLeft()) - 1, 0, Math.max(at(selectedColumn.getRight()) - at(selectedColumn.getLeft()), 0) + 3, h);
		List<Summand> marked = mode == Mode.ConstraintEdit && selectedConstraint != null
				? Arrays.asList(selectedConstraint.getLeftSide()) : new ArrayList<Summand>();
		// Tabs at one position share a line and a label such as "left=x7".
		Map<Integer, String> xNames = new TreeMap<Integer, String>(), yNames = new TreeMap<Integer, String>();
		for(Variable v : layout.getLayoutSpec().getVariables())
		{
			boolean inConstraint = false;
			for(Summand s : marked)
				inConstraint |= s.var == v;
			int p = at(v);
			g.setColor(inConstraint ? Color.RED : Color.BLUE);
			if(v instanceof XTab && (showXTab || inConstraint))
			{
				g.drawLine(p, 0, p, h);
				// Names at one pixel are joined in the order of the spec's variables.
				xNames.merge(p, v.toString(), (a, b) -> a + "=" + b);
			}
			else if(v instanceof YTab && (showYTab || inConstraint))
			{
				g.drawLine(0, p, w, p);
				yNames.merge(p, v.toString(), (a, b) -> a + "=" + b);
			}
		}
		g.setColor(Color.BLUE);
		for(Map.Entry<Integer, String> e : xNames.entrySet())
			g.drawString(e.getValue(), Math.min(e.getKey() + 2, w - g.getFontMetrics().stringWidth(e.getValue())), 12);
		for(Map.Entry<Integer, String> e : yNames.entrySet())
			g.drawString(e.getValue(), 2, Math.max(e.getKey() - 2, 24));
	}

	private static int at(Variable tab)
	{
		// Rounds to the nearest pixel: 149.5 gives 150.
		return (int) Math.round(tab.getValue());
	}
}
