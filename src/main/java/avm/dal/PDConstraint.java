/*
 * Wraps one stored constraint instance, given by its id, and reads or writes its name, its icon
 * and three roles through the working copy. The left sides link to summand instances, the right
 * side is a Double and the operation is a String. Each role has the same accessors: a single-value
 * getter that casts the working copy's result, a plural getter that passes a new HashSet for the
 * working copy to fill and returns it, add and remove methods that skip null, and setters.
 * Instances come from the constructors or from load, which asks the working copy for the instance
 * under typeId.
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
 * Data-access class of the type Constraint of the model Auckland Interface Model, written by PDGen.
 * It holds only the working copy and the id; every call reads or writes through the working copy.
 */
public class PDConstraint implements PDInstance {

	@Override
	public String toString()
	{
		// Falls back to the id when the store holds no name; getName goes to the working copy, so
		// printing an instance reads the store.
		String name;
		name = getName();
		if (name != null) {
			return "PDConstraint:"+name;
		}
		return "PDConstraint:" + id;
	}

	/**
	 * Makes a fresh GUID for the id and writes nothing to the working copy.
	 */
	public PDConstraint(PDWorkingCopy workingCopy) {
		this(workingCopy, new GUID());
	}

	public PDConstraint(PDWorkingCopy workingCopy, GUID id) {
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

	public PDSummand getLeftside() throws PDStoreException {
		// A null result passes the cast, but any other value that is not a PDSummand throws
		// ClassCastException.
		return (PDSummand)pdWorkingCopy.getInstance(this, roleLeftsideId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDSummand> getLeftsides() throws PDStoreException {
		Set<PDSummand> result = new HashSet<PDSummand>();
		// This type id has the same value as PDSummand.typeId; the HashSet drops repeated summands
		// and keeps no order.
		GUID PDSummandTypeId = new GUID("e4c2adf6326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleLeftsideId, PDSummand.class, PDSummandTypeId, result);
		return result;
	}
	
	public void addLeftside(GUID leftside) throws PDStoreException {
		if (leftside != null) {
			pdWorkingCopy.addLink(this.id, roleLeftsideId, leftside);
		}
	}

	public void addLeftside(PDSummand leftside) throws PDStoreException {
		if (leftside != null) {
			addLeftside(leftside.getId());
		}
	}

	public void removeLeftside() throws PDStoreException {
		// Looks up the current left side first and then removes the link to whatever value
		// getInstance returned.
		pdWorkingCopy.removeLink(this.id, roleLeftsideId, pdWorkingCopy.getInstance(this, roleLeftsideId));
	}

	public void removeLeftside(Object leftside) throws PDStoreException {
		if (leftside == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleLeftsideId, leftside);
	}

	public void setLeftside(GUID leftside) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleLeftsideId, leftside);
	}

	public void setLeftside(PDSummand leftside) throws PDStoreException {
		// Throws NullPointerException for a null summand, while setLeftside(GUID) passes null on
		// to the working copy.
		setLeftside(leftside.getId());
	}

	public Double getRightside() throws PDStoreException {
		// A stored value of any type other than Double throws ClassCastException here.
		return (Double)pdWorkingCopy.getInstance(this, roleRightsideId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<Double> getRightsides() throws PDStoreException {
		Set<Double> result = new HashSet<Double>();
		GUID DoubleTypeId = new GUID("a0633cd742f54ad1a34af190b6eb1400");
		pdWorkingCopy.getInstances(this, roleRightsideId, Double.class, DoubleTypeId, result);
		return result;
	}
	
	public void addRightside(Double rightside) throws PDStoreException {
		if (rightside != null) {
			pdWorkingCopy.addLink(this.id, roleRightsideId, rightside);
		}
	}

	public void removeRightside() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleRightsideId, pdWorkingCopy.getInstance(this, roleRightsideId));
	}

	public void removeRightside(Object rightside) throws PDStoreException {
		if (rightside == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleRightsideId, rightside);
	}

	public void setRightside(Double rightside) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleRightsideId, rightside);
	}

	public String getOperation() throws PDStoreException {
		return (String)pdWorkingCopy.getInstance(this, roleOperationId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<String> getOperations() throws PDStoreException {
		Set<String> result = new HashSet<String>();
		GUID StringTypeId = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
		pdWorkingCopy.getInstances(this, roleOperationId, String.class, StringTypeId, result);
		return result;
	}
	
	public void addOperation(String operation) throws PDStoreException {
		if (operation != null) {
			pdWorkingCopy.addLink(this.id, roleOperationId, operation);
		}
	}

	public void removeOperation() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleOperationId, pdWorkingCopy.getInstance(this, roleOperationId));
	}

	public void removeOperation(Object operation) throws PDStoreException {
		if (operation == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleOperationId, operation);
	}

	public void setOperation(String operation) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleOperationId, operation);
	}

	/**
	 * Fixed ids of this type and its three roles; every accessor above passes one of the role ids,
	 * so data stored under a different id would not be found.
	 */
	public static final GUID typeId = new GUID("e4c2adf5326e11e081857c6d628d2cd8");
	public static final GUID roleLeftsideId = new GUID("e4c2ae03326e11e081857c6d628d2cd8");
	public static final GUID roleRightsideId = new GUID("e4c2ae04326e11e081857c6d628d2cd8");
	public static final GUID roleOperationId = new GUID("a5289f8033f211e08a9a7c6d628d2cd8");

	static {
		// Runs once when the class is initialized; typeId is declared above this block, so it is
		// already set here.
		DALClassRegister.addDataClass(typeId, PDConstraint.class);
	}

	/*
	 * creates an PDConstraint object for an existing instance
	 */
	public static PDConstraint load(PDWorkingCopy pdWorkingCopy, GUID id) {
		// The cast throws ClassCastException if the instance loaded under typeId is not a
		// PDConstraint.
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		return (PDConstraint)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
