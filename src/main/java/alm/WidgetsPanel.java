package alm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import avm.AVMEngine;
import avm.WidgetAdapter;

/**The Widgets tab: the selected area's content as a widget of the AVM, with a field per
 * property. Enter in a field sets the property; the editor draws a preview of the widget.
 */
public class WidgetsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private PropertiesWindow w;
	private JLabel typeLabel = new JLabel();
	private JPanel propertyPanel = new JPanel(new GridLayout(0, 2));
	/**The content whose properties are shown, and its type's adapter (null when it has none)
	 */
	private JComponent widget;
	private WidgetAdapter adapter;
	private JComponent preview;

	public WidgetsPanel(PropertiesWindow w)
	{
		super(new BorderLayout());
		this.w = w;
		JPanel top = new JPanel(new BorderLayout());
		top.add(typeLabel, BorderLayout.NORTH);
		top.add(propertyPanel, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		// Starts in the empty state, so the label reads "No widget selected".
		showWidget(null);
	}

	/**Shows the widget's type and a field for each of its properties
	 */
	private void showWidget(JComponent content)
	{
		widget = content;
		// Looks up the exact class, so a subclass of a known widget class finds no type.
		adapter = content == null ? null
				: AVMEngine.getAdapterForWidgetType().get(AVMEngine.getWidgetTypeForComponentType().get(content.getClass()));
		propertyPanel.removeAll();
		if(content == null)
			typeLabel.setText("No widget selected");
		else if(adapter == null)
			typeLabel.setText(content.getName() + ": no widget type for " + content.getClass().getSimpleName());
		else
		{
			typeLabel.setText(content.getName() + ": " + content.getClass().getSimpleName());
			for(String name : adapter.getAllPropertyNames())
			{
				JTextField field = new JTextField(text(adapter.getProperty(content, name)));
				// The text is read when Enter is pressed, not when focus leaves.
				field.addActionListener(e -> setProperty(name, field.getText()));
				propertyPanel.add(new JLabel(name));
				propertyPanel.add(field);
			}
		}
		revalidate();
		repaint();
	}

	private void setProperty(String name, String text)
	{
		try
		{
			String type = adapter.getPropertyType(name);
			adapter.setProperty(widget, name,
					"Color".equals(type) ? Color.decode(text) : "Font".equals(type) ? Font.decode(text) : text);
		}
		catch(NumberFormatException e)
		{
			// Text that cannot be decoded leaves the property as it was and skips the repaint.
			return;
		}
		w.getALMEditor().repaint();
	}

	private static String text(Object value)
	{
		if(value instanceof Color)
			return String.format("#%06x", ((Color) value).getRGB() & 0xffffff);
		if(value instanceof Font)
		{
			Font f = (Font) value;
			// Style 0 to 3 picks the name; e.g. Dialog bold 12 gives "Dialog-bold-12", the form
			// Font.decode reads.
			return f.getName() + "-" + new String[] {"plain", "bold", "italic", "bolditalic"}[f.getStyle()] + "-"
					+ f.getSize();
		}
		return value == null ? "" : value.toString();
	}

	/**A new widget of the selected content's type with the same properties, or null; shows the
	 * content's properties first when the selection changed
	 */
	public JComponent refreshPreview()
	{
		Area area = w.getALMEditor().selectedArea;
		JComponent content = area == null ? null : area.getContent();
		// Rebuilds the fields only when the selection changed, so text being typed survives a
		// refresh.
		if(content != widget)
			showWidget(content);
		preview = null;
		if(adapter != null)
		{
			// Each call makes a new widget and copies every property over from the content.
			preview = adapter.New();
			for(String name : adapter.getAllPropertyNames())
				adapter.setProperty(preview, name, adapter.getProperty(widget, name));
		}
		return preview;
	}

	/**Drops the preview
	 */
	public void resetPreviewArea()
	{
		preview = null;
	}
}
