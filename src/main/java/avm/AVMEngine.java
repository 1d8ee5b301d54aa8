package avm;

import java.util.HashMap;
import java.util.Map;

import alm.WidgetsPanel;

import pdstore.GUID;

/**Knows the widget types: the adapter of each type, and the type of each Swing class
 */
public class AVMEngine
{
	private static final Map<GUID, WidgetAdapter> adapterForWidgetType = new HashMap<GUID, WidgetAdapter>();

	private static final Map<Class<?>, GUID> widgetTypeForComponentType = new HashMap<Class<?>, GUID>();

	/**
	 * Runs before any static getter returns, so callers never read the maps before the adapter
	 * registers.
	 */
	static
	{
		// The adapters register themselves when their class is initialized.
		try
		{
			Class.forName("avm.ButtonAdapter");
		}
		catch(ClassNotFoundException e)
		{
			// A missing adapter class fails this class's initialization instead of leaving the
			// maps empty.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**The engine of the given Widgets tab, which reads the maps below; the engine keeps no
	 * state of its own
	 */
	public AVMEngine(WidgetsPanel widgetsPanel)
	{
	}

	public static Map<GUID, WidgetAdapter> getAdapterForWidgetType()
	{
		return adapterForWidgetType;
	}

	public static Map<Class<?>, GUID> getWidgetTypeForComponentType()
	{
		return widgetTypeForComponentType;
	}
}
