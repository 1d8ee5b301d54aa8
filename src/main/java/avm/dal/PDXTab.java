/*
 * Wraps one XTab instance of the store as a Java object that keeps only a working copy and an id;
 * every accessor is a single call on the working copy keyed by that id. Name and icon go through
 * the working copy's own calls, and variables are linked under roleVariableId and read back as
 * PDVariable objects. The add and set calls take a GUID or a PDVariable, and the PDVariable forms
 * only pass the variable's id on to the GUID forms. The static block registers the class under
 * typeId, and load casts what the working copy returns for that type.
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
 * Data-access class of the type XTab of the model Auckland Interface Model, written by PDGen.
 * It holds only the working copy and the id; every call reads or writes through the working copy.
 */
public class PDXTab implements PDInstance {

	@Override
	public String toString()
	{
		String name;
		name = getName();
		if (name != null) {
			// The name is read on each call; without one the GUID follows "PDXTab:".
			return "PDXTab:"+name;
		}
		return "PDXTab:" + id;
	}

	public PDXTab(PDWorkingCopy workingCopy) {
		// A freshly made GUID is used, so the object stands for a new instance rather than a
		// stored one.
		this(workingCopy, new GUID());
	}

	public PDXTab(PDWorkingCopy workingCopy, GUID id) {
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

	public PDVariable getVariable() throws PDStoreException {
		// Returns one variable linked under the role, cast to PDVariable; getVariables returns all
		// of them.
		return (PDVariable)pdWorkingCopy.getInstance(this, roleVariableId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDVariable> getVariables() throws PDStoreException {
		Set<PDVariable> result = new HashSet<PDVariable>();
		// This is the same GUID as PDVariable.typeId, so together with PDVariable.class the linked
		// targets are read as PDVariable objects; the HashSet keeps each one once.
		GUID PDVariableTypeId = new GUID("e4c2adf3326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleVariableId, PDVariable.class, PDVariableTypeId, result);
		return result;
	}
	
	public void addVariable(GUID variable) throws PDStoreException {
		// A null id adds nothing.
		if (variable != null) {
			pdWorkingCopy.addLink(this.id, roleVariableId, variable);
		}
	}

	public void addVariable(PDVariable variable) throws PDStoreException {
		if (variable != null) {
			// Passes on only the id, so both add paths reach the same addLink call.
			addVariable(variable.getId());
		}
	}

	public void removeVariable() throws PDStoreException {
		// Reads one current variable of the role, then unlinks exactly that one.
		pdWorkingCopy.removeLink(this.id, roleVariableId, pdWorkingCopy.getInstance(this, roleVariableId));
	}

	public void removeVariable(Object variable) throws PDStoreException {
		if (variable == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleVariableId, variable);
	}

	public void setVariable(GUID variable) throws PDStoreException {
		// No null check here, unlike addVariable; the value goes straight to setLink.
		pdWorkingCopy.setLink(this.id, roleVariableId, variable);
	}

	public void setVariable(PDVariable variable) throws PDStoreException {
		// The variable must not be null, since its id is read before delegating.
		setVariable(variable.getId());
	}

	public static final GUID typeId = new GUID("e4c2adf1326e11e081857c6d628d2cd8");
	public static final GUID roleVariableId = new GUID("e4c2adf8326e11e081857c6d628d2cd8");

	static {
		DALClassRegister.addDataClass(typeId, PDXTab.class);
	}

	/*
	 * creates an PDXTab object for an existing instance
	 */
	public static PDXTab load(PDWorkingCopy pdWorkingCopy, GUID id) {
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		// The cast throws ClassCastException if the working copy returns another class for this
		// type id.
		return (PDXTab)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
