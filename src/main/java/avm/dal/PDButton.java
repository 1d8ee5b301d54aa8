/*
 * Wraps one PDStore node of the PDButton type that has only a name and an icon, both read and
 * written through the PDWorkingCopy under this node's id; it has no relation accessors. The static
 * block registers the class under typeId at class initialization, and load returns an existing
 * node by id, cast to PDButton.
 */
package avm.dal;

import pdstore.Blob;
import pdstore.GUID;
import pdstore.PDInstance;
import pdstore.PDStoreException;
import pdstore.dal.DALClassRegister;
import pdstore.dal.PDWorkingCopy;

public class PDButton implements PDInstance {

	@Override
	public String toString()
	{
		// This override compiles only because PDStoreException is unchecked; with no name set, the
		// id is printed instead.
		String name;
		name = getName();
		if (name != null) {
			return "PDButton:"+name;
		}
		return "PDButton:" + id;
	}

	public PDButton(PDWorkingCopy workingCopy) {
		this(workingCopy, new GUID());
	}

	public PDButton(PDWorkingCopy workingCopy, GUID id) {
		this.pdWorkingCopy = workingCopy;
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see pdstore.PDInstance#getPDWorkingCopy()
	 */
	public PDWorkingCopy getPDWorkingCopy() {
		return pdWorkingCopy;
	}

	/* (non-Javadoc)
	 * @see pdstore.PDInstance#getId()
	 */
	public GUID getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see pdstore.PDInstance#getTypeId()
	 */
	public GUID getTypeId() {
		return typeId;
	}

	public String getName() throws PDStoreException
	{
		return pdWorkingCopy.getName(id);
	}

	public void setName(String name) throws PDStoreException
	{
		pdWorkingCopy.setName(id, name);
	}

	public void removeName() throws PDStoreException
	{
		pdWorkingCopy.removeName(id);
	}

	public Blob getIcon() throws PDStoreException
	{
		return pdWorkingCopy.getIcon(id);
	}

	public void setIcon(Blob icon) throws PDStoreException
	{
		pdWorkingCopy.setIcon(id, icon);
	}

	public void removeIcon() throws PDStoreException
	{
		pdWorkingCopy.removeIcon(id);
	}

	public static final GUID typeId = new GUID("ea1e74febadfde11b4cda3e86ab516b9");

	static {
		DALClassRegister.addDataClass(typeId, PDButton.class);
	}

	/*
	 * creates an PDButton object for an existing instance
	 */
	public static PDButton load(PDWorkingCopy pdWorkingCopy, GUID id) {
		// The cast throws ClassCastException if the loaded node is not a PDButton.
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		return (PDButton)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
