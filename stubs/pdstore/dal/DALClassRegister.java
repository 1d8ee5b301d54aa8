package pdstore.dal;

import java.util.HashMap;
import java.util.Map;

import pdstore.GUID;

/**
 * Small working replacement of outside code: which data-access class stands for which type. Each
 * class registers itself when it is initialized.
 */
public class DALClassRegister {

	private static final Map<GUID, Class<?>> dataClasses = new HashMap<GUID, Class<?>>();

	public static void addDataClass(GUID typeId, Class<?> dataClass) {
		dataClasses.put(typeId, dataClass);
	}

	/**
	 * The class registered for the type, or null.
	 */
	public static Class<?> getDataClass(GUID typeId) {
		return dataClasses.get(typeId);
	}
}
