/*
 * Wraps one node of a PDStore working copy, named by a GUID, and gives access to its name, its
 * icon and two typed relations: one to PDConstraint and one to PDArea. The object keeps no
 * attribute values of its own. Each accessor forwards to the PDWorkingCopy with this node's id and
 * one of the static role GUIDs, so reads show the working copy's current state. The static block
 * registers the class under typeId at class initialization. load fetches an existing node by id
 * and casts it to this type.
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

public class PDAlmSpec implements PDInstance {

	@Override
	public String toString()
	{
		// toString cannot declare checked exceptions, so this compiles only because
		// PDStoreException is unchecked; a store failure in getName escapes from toString. With no
		// name set, the id's text is printed after "PDAlmSpec:".
		String name;
		name = getName();
		if (name != null) {
			return "PDAlmSpec:"+name;
		}
		return "PDAlmSpec:" + id;
	}

	/**
	 * Generates a fresh GUID; the constructor itself writes nothing to the working copy.
	 */
	public PDAlmSpec(PDWorkingCopy workingCopy) {
		this(workingCopy, new GUID());
	}

	public PDAlmSpec(PDWorkingCopy workingCopy, GUID id) {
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

	public PDConstraint getConstraint() throws PDStoreException {
		return (PDConstraint)pdWorkingCopy.getInstance(this, roleConstraintId);
	}
	
	/**
	 * Fills a new HashSet with every instance linked under roleConstraintId, so duplicates
	 * collapse and order is not kept; the class and type GUID are handed to getInstances with the
	 * set.
	 */
	@SuppressWarnings("unchecked")
	
	public Collection<PDConstraint> getConstraints() throws PDStoreException {
		Set<PDConstraint> result = new HashSet<PDConstraint>();
		GUID PDConstraintTypeId = new GUID("e4c2adf5326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleConstraintId, PDConstraint.class, PDConstraintTypeId, result);
		return result;
	}
	
	public void addConstraint(GUID constraint) throws PDStoreException {
		if (constraint != null) {
			pdWorkingCopy.addLink(this.id, roleConstraintId, constraint);
		}
	}

	public void addConstraint(PDConstraint constraint) throws PDStoreException {
		if (constraint != null) {
			addConstraint(constraint.getId());
		}
	}

	/**
	 * Takes two store calls: it reads the current single linked constraint, then removes the link
	 * to that value.
	 */
	public void removeConstraint() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleConstraintId, pdWorkingCopy.getInstance(this, roleConstraintId));
	}

	public void removeConstraint(Object constraint) throws PDStoreException {
		if (constraint == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleConstraintId, constraint);
	}

	/**
	 * Unlike addConstraint there is no null check, so a null GUID reaches setLink as is.
	 */
	public void setConstraint(GUID constraint) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleConstraintId, constraint);
	}

	/**
	 * The argument must be non-null, since getId is called on it directly; null throws
	 * NullPointerException.
	 */
	public void setConstraint(PDConstraint constraint) throws PDStoreException {
		setConstraint(constraint.getId());
	}

	public PDArea getArea() throws PDStoreException {
		return (PDArea)pdWorkingCopy.getInstance(this, roleAreaId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDArea> getAreas() throws PDStoreException {
		Set<PDArea> result = new HashSet<PDArea>();
		// This literal equals PDArea.typeId, so areas are requested under the PDArea type.
		GUID PDAreaTypeId = new GUID("e4c2adf0326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleAreaId, PDArea.class, PDAreaTypeId, result);
		return result;
	}
	
	public void addArea(GUID area) throws PDStoreException {
		if (area != null) {
			pdWorkingCopy.addLink(this.id, roleAreaId, area);
		}
	}

	public void addArea(PDArea area) throws PDStoreException {
		if (area != null) {
			addArea(area.getId());
		}
	}

	public void removeArea() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleAreaId, pdWorkingCopy.getInstance(this, roleAreaId));
	}

	public void removeArea(Object area) throws PDStoreException {
		if (area == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleAreaId, area);
	}

	public void setArea(GUID area) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleAreaId, area);
	}

	public void setArea(PDArea area) throws PDStoreException {
		setArea(area.getId());
	}

	public static final GUID typeId = new GUID("e4c2adf4326e11e081857c6d628d2cd8");
	public static final GUID roleConstraintId = new GUID("e4c2ae00326e11e081857c6d628d2cd8");
	public static final GUID roleAreaId = new GUID("e4c2adff326e11e081857c6d628d2cd8");

	static {
		DALClassRegister.addDataClass(typeId, PDAlmSpec.class);
	}

	/*
	 * creates an PDAlmSpec object for an existing instance
	 */
	public static PDAlmSpec load(PDWorkingCopy pdWorkingCopy, GUID id) {
		// The cast throws ClassCastException if the working copy returns an instance of another
		// class for this id.
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		return (PDAlmSpec)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
