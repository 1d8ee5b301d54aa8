/*
 * Wraps one PDStore node of the PDArea type and reads and writes its name, its icon and six
 * relations through the PDWorkingCopy. The relations are left and right tabs of type PDXTab, top
 * and bottom tabs of type PDYTab, a PDWidget and a Boolean visibility value. Each relation has its
 * own role GUID, so the two tab pairs share a target type but never share links. Every relation
 * offers the same operations: a single-value getter, a plural getter that fills a new set,
 * null-ignoring adders, two removers and setters. The id and working copy are the only fields, set
 * at construction and passed on every call.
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

public class PDArea implements PDInstance {

	@Override
	public String toString()
	{
		String name;
		name = getName();
		// Compiles only because PDStoreException is unchecked, since toString declares no
		// exceptions; with no name set, the id's text follows "PDArea:".
		if (name != null) {
			return "PDArea:"+name;
		}
		return "PDArea:" + id;
	}

	/**
	 * Generates a fresh GUID; the constructor writes nothing to the working copy.
	 */
	public PDArea(PDWorkingCopy workingCopy) {
		this(workingCopy, new GUID());
	}

	/**
	 * Wraps the given id without checking that the working copy holds such a node.
	 */
	public PDArea(PDWorkingCopy workingCopy, GUID id) {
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

	public PDXTab getRightTab() throws PDStoreException {
		// Casts whatever getInstance returns under roleRightTabId; a value of another class in
		// that role throws ClassCastException.
		return (PDXTab)pdWorkingCopy.getInstance(this, roleRightTabId);
	}
	
	/**
	 * Collects into a new HashSet, so duplicates collapse and order is lost. The type GUID is the
	 * same literal getLeftTabs uses, so the left and right lists differ only by role.
	 */
	@SuppressWarnings("unchecked")
	
	public Collection<PDXTab> getRightTabs() throws PDStoreException {
		Set<PDXTab> result = new HashSet<PDXTab>();
		GUID PDXTabTypeId = new GUID("e4c2adf1326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleRightTabId, PDXTab.class, PDXTabTypeId, result);
		return result;
	}
	
	/**
	 * A null GUID is ignored and no store call is made.
	 */
	public void addRightTab(GUID rightTab) throws PDStoreException {
		if (rightTab != null) {
			pdWorkingCopy.addLink(this.id, roleRightTabId, rightTab);
		}
	}

	/**
	 * The null check comes before getId, so a null tab is ignored instead of throwing; the work is
	 * done by the GUID overload.
	 */
	public void addRightTab(PDXTab rightTab) throws PDStoreException {
		if (rightTab != null) {
			addRightTab(rightTab.getId());
		}
	}

	/**
	 * Two store calls: it reads the current right tab, then removes the link to exactly that
	 * value.
	 */
	public void removeRightTab() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleRightTabId, pdWorkingCopy.getInstance(this, roleRightTabId));
	}

	/**
	 * Takes any Object and passes it to removeLink unchanged; only null returns early.
	 */
	public void removeRightTab(Object rightTab) throws PDStoreException {
		if (rightTab == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleRightTabId, rightTab);
	}

	/**
	 * No null guard here, unlike addRightTab, so null goes straight to setLink.
	 */
	public void setRightTab(GUID rightTab) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleRightTabId, rightTab);
	}

	/**
	 * Calls getId on the argument directly, so a null tab throws NullPointerException.
	 */
	public void setRightTab(PDXTab rightTab) throws PDStoreException {
		setRightTab(rightTab.getId());
	}

	public PDXTab getLeftTab() throws PDStoreException {
		return (PDXTab)pdWorkingCopy.getInstance(this, roleLeftTabId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDXTab> getLeftTabs() throws PDStoreException {
		Set<PDXTab> result = new HashSet<PDXTab>();
		GUID PDXTabTypeId = new GUID("e4c2adf1326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleLeftTabId, PDXTab.class, PDXTabTypeId, result);
		return result;
	}
	
	public void addLeftTab(GUID leftTab) throws PDStoreException {
		if (leftTab != null) {
			pdWorkingCopy.addLink(this.id, roleLeftTabId, leftTab);
		}
	}

	public void addLeftTab(PDXTab leftTab) throws PDStoreException {
		if (leftTab != null) {
			addLeftTab(leftTab.getId());
		}
	}

	public void removeLeftTab() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleLeftTabId, pdWorkingCopy.getInstance(this, roleLeftTabId));
	}

	public void removeLeftTab(Object leftTab) throws PDStoreException {
		if (leftTab == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleLeftTabId, leftTab);
	}

	public void setLeftTab(GUID leftTab) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleLeftTabId, leftTab);
	}

	public void setLeftTab(PDXTab leftTab) throws PDStoreException {
		setLeftTab(leftTab.getId());
	}

	public Boolean getVisible() throws PDStoreException {
		// The link target is a Boolean value itself, not another node's GUID, so the result is
		// cast straight to Boolean.
		return (Boolean)pdWorkingCopy.getInstance(this, roleVisibleId);
	}
	
	/**
	 * A HashSet of Boolean holds at most two entries, true and false, however many links the store
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	
	public Collection<Boolean> getVisibles() throws PDStoreException {
		Set<Boolean> result = new HashSet<Boolean>();
		GUID BooleanTypeId = new GUID("4d8a986c4062db11afc0b95b08f50e2f");
		pdWorkingCopy.getInstances(this, roleVisibleId, Boolean.class, BooleanTypeId, result);
		return result;
	}
	
	/**
	 * The Boolean object is passed as the link target; there is no PDInstance overload as the node
	 * relations have.
	 */
	public void addVisible(Boolean visible) throws PDStoreException {
		if (visible != null) {
			pdWorkingCopy.addLink(this.id, roleVisibleId, visible);
		}
	}

	public void removeVisible() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleVisibleId, pdWorkingCopy.getInstance(this, roleVisibleId));
	}

	public void removeVisible(Object visible) throws PDStoreException {
		if (visible == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleVisibleId, visible);
	}

	/**
	 * No null check, so setVisible(null) passes null through to setLink.
	 */
	public void setVisible(Boolean visible) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleVisibleId, visible);
	}

	public PDWidget getWidget() throws PDStoreException {
		return (PDWidget)pdWorkingCopy.getInstance(this, roleWidgetId);
	}
	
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

	public void setWidget(PDWidget widget) throws PDStoreException {
		setWidget(widget.getId());
	}

	/**
	 * Top and bottom tabs are both PDYTab and use the same type GUID in their plural getters; only
	 * roleBottomTabId and roleTopTabId keep them apart.
	 */
	public PDYTab getBottomTab() throws PDStoreException {
		return (PDYTab)pdWorkingCopy.getInstance(this, roleBottomTabId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDYTab> getBottomTabs() throws PDStoreException {
		Set<PDYTab> result = new HashSet<PDYTab>();
		GUID PDYTabTypeId = new GUID("e4c2adf2326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleBottomTabId, PDYTab.class, PDYTabTypeId, result);
		return result;
	}
	
	public void addBottomTab(GUID bottomTab) throws PDStoreException {
		if (bottomTab != null) {
			pdWorkingCopy.addLink(this.id, roleBottomTabId, bottomTab);
		}
	}

	public void addBottomTab(PDYTab bottomTab) throws PDStoreException {
		if (bottomTab != null) {
			addBottomTab(bottomTab.getId());
		}
	}

	public void removeBottomTab() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleBottomTabId, pdWorkingCopy.getInstance(this, roleBottomTabId));
	}

	public void removeBottomTab(Object bottomTab) throws PDStoreException {
		if (bottomTab == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleBottomTabId, bottomTab);
	}

	public void setBottomTab(GUID bottomTab) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleBottomTabId, bottomTab);
	}

	public void setBottomTab(PDYTab bottomTab) throws PDStoreException {
		setBottomTab(bottomTab.getId());
	}

	public PDYTab getTopTab() throws PDStoreException {
		return (PDYTab)pdWorkingCopy.getInstance(this, roleTopTabId);
	}
	
	@SuppressWarnings("unchecked")
	
	public Collection<PDYTab> getTopTabs() throws PDStoreException {
		Set<PDYTab> result = new HashSet<PDYTab>();
		GUID PDYTabTypeId = new GUID("e4c2adf2326e11e081857c6d628d2cd8");
		pdWorkingCopy.getInstances(this, roleTopTabId, PDYTab.class, PDYTabTypeId, result);
		return result;
	}
	
	public void addTopTab(GUID topTab) throws PDStoreException {
		if (topTab != null) {
			pdWorkingCopy.addLink(this.id, roleTopTabId, topTab);
		}
	}

	public void addTopTab(PDYTab topTab) throws PDStoreException {
		if (topTab != null) {
			addTopTab(topTab.getId());
		}
	}

	public void removeTopTab() throws PDStoreException {
		pdWorkingCopy.removeLink(this.id, roleTopTabId, pdWorkingCopy.getInstance(this, roleTopTabId));
	}

	public void removeTopTab(Object topTab) throws PDStoreException {
		if (topTab == null) {
			return;
		}
		pdWorkingCopy.removeLink(this.id, roleTopTabId, topTab);
	}

	public void setTopTab(GUID topTab) throws PDStoreException {
		pdWorkingCopy.setLink(this.id, roleTopTabId, topTab);
	}

	public void setTopTab(PDYTab topTab) throws PDStoreException {
		setTopTab(topTab.getId());
	}

	/**
	 * All six role GUIDs below are different values, which keeps each relation's links separate in
	 * the store.
	 */
	public static final GUID typeId = new GUID("e4c2adf0326e11e081857c6d628d2cd8");
	public static final GUID roleRightTabId = new GUID("e4c2adfb326e11e081857c6d628d2cd8");
	public static final GUID roleLeftTabId = new GUID("e4c2adfa326e11e081857c6d628d2cd8");
	public static final GUID roleVisibleId = new GUID("00e9cc1034d711e09c267c6d628d2cd8");
	public static final GUID roleWidgetId = new GUID("e4c2adfe326e11e081857c6d628d2cd8");
	public static final GUID roleBottomTabId = new GUID("e4c2adfd326e11e081857c6d628d2cd8");
	public static final GUID roleTopTabId = new GUID("e4c2adfc326e11e081857c6d628d2cd8");

	static {
		DALClassRegister.addDataClass(typeId, PDArea.class);
	}

	/*
	 * creates an PDArea object for an existing instance
	 */
	public static PDArea load(PDWorkingCopy pdWorkingCopy, GUID id) {
		// The cast throws ClassCastException if the node loaded for this id is not a PDArea.
		PDInstance instance = pdWorkingCopy.load(typeId, id);
		return (PDArea)instance;
	}

	private PDWorkingCopy pdWorkingCopy;
	private GUID id;
}
