package pdstore.dal;

import java.util.Collection;

import pdstore.Blob;
import pdstore.GUID;
import pdstore.PDInstance;

/**
 * Small working replacement of outside code: a view of a store through which the data-access
 * classes read and write instances, links, names and icons. A link target is a GUID, a value
 * (string, boolean, double) or an instance (taken as its GUID).
 */
public interface PDWorkingCopy {

	/**
	 * The id of the instance with this name, or null if none has it.
	 */
	GUID getId(String name);

	/**
	 * The instance with this id as the data class registered for the type.
	 */
	PDInstance load(GUID typeId, GUID id);

	/**
	 * A new instance of the type, as its registered data class. Nothing is stored yet.
	 */
	PDInstance newInstance(GUID typeId);

	void addLink(GUID instance, GUID roleId, Object target);

	/**
	 * A null target changes nothing.
	 */
	void removeLink(GUID instance, GUID roleId, Object target);

	/**
	 * Replaces the targets of the role with this one (null: with none).
	 */
	void setLink(GUID instance, GUID roleId, Object target);

	/**
	 * The first target of the role, or null: a value as it is, an instance as its registered data
	 * class (see {@link DALClassRegister}).
	 */
	Object getInstance(PDInstance instance, GUID roleId);

	/**
	 * Adds every target of the role to result, taken as instances of the type typeId.
	 */
	<T> void getInstances(PDInstance instance, GUID roleId, Class<T> dataClass, GUID typeId, Collection<T> result);

	String getName(GUID id);

	void setName(GUID id, String name);

	void removeName(GUID id);

	Blob getIcon(GUID id);

	void setIcon(GUID id, Blob icon);

	void removeIcon(GUID id);

	/**
	 * Writes the store to its file.
	 */
	void commit();
}
