/*
 * Wraps one TextBox instance of the store as a Java object that keeps only a working copy and an
 * id, so each getter, setter and remover is a single call on the working copy keyed by that id.
 * Name and icon use the working copy's own name and icon calls, while the editable flag is a link
 * under roleEditableId whose targets are Boolean values rather than other instances. The static
 * block registers the class under typeId when the class is first initialised, and load asks the
 * working copy for the instance of that type and casts it to this class.
 */
package avm.dal;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import pdstore.Blob;
import pdstore.GUID;
import pdstore.PDInstance;
import pdstore.PDStoreException;
import pdstore.dal.DALClassRegister;
import pdstore.dal.PDWorkingCopy;

/**
 * Data-access class of the type TextBox of the model Auckland Interface Model, written by PDGen.
 * It holds only the working copy and the id; every call reads or writes through the working copy.
 */
public class PDTextBox implements PDInstance {

	@Override
	public String toString()
	{
		String name;
		name = getName();
		// The name is read from the working copy on each call; an unnamed box prints as
		// "PDTextBox:" followed by its GUID instead.
		if (name != null) {
			return "PDTextBox:"+name;
		}
		return "PDTextBox:" + id;
	}

	public PDTextBox(PDWorkingCopy workingCopy) {
		// A freshly made GUID is used, so this object stands for a new instance rather than one
		// already in the store.
		this(workingCopy, new GUID());
	}

	public PDTextBox(PDWorkingCopy workingCopy, GUID id) {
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

	public Boolean getEditable() throws PDStoreException {
		// Gives one value linked under the role, cast to Boolean; getEditables gives them all.
		return (Boolean)pdWorkingCopy.getInstance(this, roleEditableId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<Boolean> getEditables() throws PDStoreException {
		Set<Boolean> result = new HashSet<Boolean>();
		// This type id goes to getInstances with Boolean.class so the linked values come back as
		// Booleans; the HashSet drops duplicates.
		GUID BooleanTypeId = new GUID("4d8a986c4062db11afc0b95b08f50e2f");
		pdWorkingCopy.getInstances(this, roleEditableId, Boolean.class, BooleanTypeId, result);
		return result;
	}
	
	public void addEditable(Boolean editable) throws PDStoreException {
		// A null flag adds no link and is not passed to addLink.
		if (editable != null) {
			pdWorkingCopy.addLink(this.id, roleEditableId, editable);
		}
	}

	public void removeEditable() throws PDStoreException {
		// Reads one current value of the role first, then unlinks exactly that value.
		pdWorkingCopy.removeLink(this.id, roleEditableId, pdWorkingCopy.getInstance(this, roleEditableId));
	}

	public void removeEditable(Object editable) throws PDStoreException {
		if (editable == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleEditableId, editable);
	}

	public void setEditable(Boolean editable) throws PDStoreException {
		// Unlike addEditable, this hands null on to setLink without a check.
		pdWorkingCopy.setLink(this.id, roleEditableId, editable);
	}

	public static final GUID typeId = new GUID("e71e74febadfde11b4cda3e86ab516b9");
	public static final GUID roleEditableId = new GUID("a424a7d3fd9e11df88d27c6d628d2cd8");

	static {
		DALClassRegister.addDataClass(typeId, PDTextBox.class);
	}

	/*
	 * creates an PDTextBox object for an existing instance
	 */
	public static PDTextBox load(PDWorkingCopy pdWorkingCopy, GUID id) {
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		// The cast throws ClassCastException if the working copy returns an object of another
		// class for this type id.
		return (PDTextBox)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
