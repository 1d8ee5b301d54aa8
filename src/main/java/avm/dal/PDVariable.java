/*
 * Wraps one Variable instance of the store as a Java object that keeps only a working copy and an
 * id, so each accessor is one call on the working copy keyed by that id. Name and icon use the
 * working copy's own calls; the tab is a link under roleTabId to other instances, readable one at
 * a time or as a set. The add and set calls take either a GUID or a PDInstance, and the PDInstance
 * forms only pass the instance's id on to the GUID forms. The static block registers the class
 * under typeId, and load casts what the working copy returns for that type.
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
 * Data-access class of the type Variable of the model Auckland Interface Model, written by PDGen.
 * It holds only the working copy and the id; every call reads or writes through the working copy.
 */
public class PDVariable implements PDInstance {

	@Override
	public String toString()
	{
		String name;
		name = getName();
		if (name != null) {
			// The name is read on each call; without one the GUID is printed after "PDVariable:".
			return "PDVariable:"+name;
		}
		return "PDVariable:" + id;
	}

	public PDVariable(PDWorkingCopy workingCopy) {
		// A freshly made GUID is used, so the object stands for a new instance, not a stored one.
		this(workingCopy, new GUID());
	}

	public PDVariable(PDWorkingCopy workingCopy, GUID id) {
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

	public PDInstance getTab() throws PDStoreException {
		// Returns one instance linked under roleTabId, cast to PDInstance; getTabs returns all of
		// them.
		return (PDInstance)pdWorkingCopy.getInstance(this, roleTabId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDInstance> getTabs() throws PDStoreException {
		Set<PDInstance> result = new HashSet<PDInstance>();
		// This type id goes to getInstances with PDInstance.class; the result is a HashSet, so a
		// tab linked twice appears once.
		GUID PDInstanceTypeId = new GUID("70da26e0fc3711dfa87b842b2b9af4fd");
		pdWorkingCopy.getInstances(this, roleTabId, PDInstance.class, PDInstanceTypeId, result);
		return result;
	}
	
	public void addTab(GUID tab) throws PDStoreException {
		// A null id adds no link.
		if (tab != null) {
			pdWorkingCopy.addLink(this.id, roleTabId, tab);
		}
	}

	public void addTab(PDInstance tab) throws PDStoreException {
		if (tab != null) {
			// Forwards only the id, so both add paths end in the same addLink call.
			addTab(tab.getId());
		}
	}

	public void removeTab() throws PDStoreException {
		// Looks up one current tab first and unlinks exactly that one.
		pdWorkingCopy.removeLink(this.id, roleTabId, pdWorkingCopy.getInstance(this, roleTabId));
	}

	public void removeTab(Object tab) throws PDStoreException {
		if (tab == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleTabId, tab);
	}

	public void setTab(GUID tab) throws PDStoreException {
		// No null check here, unlike addTab; the value goes straight to setLink.
		pdWorkingCopy.setLink(this.id, roleTabId, tab);
	}

	public void setTab(PDInstance tab) throws PDStoreException {
		// The tab must not be null, since its id is read before delegating.
		setTab(tab.getId());
	}

	public static final GUID typeId = new GUID("e4c2adf3326e11e081857c6d628d2cd8");
	public static final GUID roleTabId = new GUID("b109de8034d411e09ef57c6d628d2cd8");

	static {
		DALClassRegister.addDataClass(typeId, PDVariable.class);
	}

	/*
	 * creates an PDVariable object for an existing instance
	 */
	public static PDVariable load(PDWorkingCopy pdWorkingCopy, GUID id) {
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		// The cast throws ClassCastException if the working copy returns another class for this
		// type id.
		return (PDVariable)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
