/*
 * Wraps one PDStore node of the PDAvmSpec type and gives access to its name, its icon and one
 * relation to PDWidget instances. Each call forwards to the PDWorkingCopy with this node's id. The
 * widget role GUID differs from PDArea.roleWidgetId, so widgets linked here and widgets linked
 * from an area are kept under separate roles. load and the static registration work as they do in
 * the other node classes of this package.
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

public class PDAvmSpec implements PDInstance {

	@Override
	public String toString()
	{
		// PDStoreException must be unchecked for this override to compile; with no name set, the
		// id's text follows "PDAvmSpec:".
		String name;
		name = getName();
		if (name != null) {
			return "PDAvmSpec:"+name;
		}
		return "PDAvmSpec:" + id;
	}

	public PDAvmSpec(PDWorkingCopy workingCopy) {
		this(workingCopy, new GUID());
	}

	public PDAvmSpec(PDWorkingCopy workingCopy, GUID id) {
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

	public PDWidget getWidget() throws PDStoreException {
		return (PDWidget)pdWorkingCopy.getInstance(this, roleWidgetId);
	}
	
	/**
	 * Fills a new HashSet, so duplicates collapse; the type literal is the same one PDArea passes
	 * for its widgets.
	 */
	@SuppressWarnings("unchecked")
	
	public Collection<PDWidget> getWidgets() throws PDStoreException {
		Set<PDWidget> result = new HashSet<PDWidget>();
		GUID PDWidgetTypeId = new GUID("e01e74febadfde11b4cda3e86ab516b9");
		pdWorkingCopy.getInstances(this, roleWidgetId, PDWidget.class, PDWidgetTypeId, result);
		return result;
	}
	
	public void addWidget(GUID widget) throws PDStoreException {
		if (widget != null) {
			pdWorkingCopy.addLink(this.id, roleWidgetId, widget);
		}
	}

	public void addWidget(PDWidget widget) throws PDStoreException {
		if (widget != null) {
			addWidget(widget.getId());
		}
	}

	/**
	 * Reads the current widget first, then removes the link to that value, which takes two store
	 * calls.
	 */
	public void removeWidget() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleWidgetId, pdWorkingCopy.getInstance(this, roleWidgetId));
	}

	public void removeWidget(Object widget) throws PDStoreException {
		if (widget == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleWidgetId, widget);
	}

	public void setWidget(GUID widget) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleWidgetId, widget);
	}

	/**
	 * A null widget throws NullPointerException at getId, unlike addWidget, which ignores null.
	 */
	public void setWidget(PDWidget widget) throws PDStoreException {
		setWidget(widget.getId());
	}

	public static final GUID typeId = new GUID("df1e74febadfde11b4cda3e86ab516b9");
	public static final GUID roleWidgetId = new GUID("e21e74febadfde11b4cda3e86ab516b9");

	static {
		DALClassRegister.addDataClass(typeId, PDAvmSpec.class);
	}

	/*
	 * creates an PDAvmSpec object for an existing instance
	 */
	public static PDAvmSpec load(PDWorkingCopy pdWorkingCopy, GUID id) {
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		return (PDAvmSpec)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
