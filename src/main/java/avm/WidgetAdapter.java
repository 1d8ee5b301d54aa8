package avm;

import javax.swing.JComponent;

/**Adapter between a Swing widget class and a widget type of the store: makes widgets and reads
 * and sets their properties by name
 */
public interface WidgetAdapter
{
	/**
	 * Makes a new widget of the adapter's class each call; the Widgets tab uses it for previews.
	 */
	public JComponent New();

	public String[] getAllPropertyNames();

	/**"Color", "Font" or "String"; null for an unknown name
	 */
	public String getPropertyType(String propertyName);

	public Object getProperty(JComponent widget, String propertyName);

	/**
	 * value should match getPropertyType: a Color, a Font, or else the text.
	 */
	public void setProperty(JComponent widget, String propertyName, Object value);
}
