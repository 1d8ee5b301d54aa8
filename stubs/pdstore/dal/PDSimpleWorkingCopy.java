package pdstore.dal;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdstore.Blob;
import pdstore.GUID;
import pdstore.PDInstance;
import pdstore.PDStore;
import pdstore.PDStoreException;

/**
 * Small working replacement of outside code: a working copy that reads and writes its store
 * directly, in one transaction begun when it is made. An instance target comes back as the data
 * class registered for the range type of the role, or, when the range is
 * {@link PDStore#OBJECT_TYPEID} or not known, for the target's {@link PDStore#HAS_TYPE_ROLEID}
 * link; a target of no registered class comes back as its GUID. Each id has one data object here.
 */
public class PDSimpleWorkingCopy implements PDWorkingCopy {

	final PDStore store;
	private final GUID transaction;
	private final Map<GUID, PDInstance> instances = new HashMap<GUID, PDInstance>();

	public PDSimpleWorkingCopy(PDStore store) {
		this.store = store;
		this.transaction = store.begin();
	}

	public GUID getId(String name) {
		return (GUID) first(store.getTargets(name, PDStore.reverse(PDStore.NAME_ROLEID)));
	}

	public PDInstance load(GUID typeId, GUID id) {
		PDInstance instance = instances.get(id);
		if (instance != null) {
			return instance;
		}
		Class<?> dataClass = DALClassRegister.getDataClass(typeId);
		if (dataClass == null) {
			throw new PDStoreException("no data class is registered for the type " + typeId);
		}
		try {
			instance = (PDInstance) dataClass.getConstructor(PDWorkingCopy.class, GUID.class).newInstance(this, id);
		} catch (ReflectiveOperationException e) {
			throw new PDStoreException("cannot make a " + dataClass.getName(), e);
		}
		instances.put(id, instance);
		return instance;
	}

	public PDInstance newInstance(GUID typeId) {
		return load(typeId, new GUID());
	}

	public void addLink(GUID instance, GUID roleId, Object target) {
		store.addLink(instance, roleId, key(target));
	}

	public void removeLink(GUID instance, GUID roleId, Object target) {
		if (target != null) {
			store.removeLink(instance, roleId, key(target));
		}
	}

	public void setLink(GUID instance, GUID roleId, Object target) {
		for (Object old : store.getTargets(instance, roleId)) {
			store.removeLink(instance, roleId, old);
		}
		if (target != null) {
			addLink(instance, roleId, target);
		}
	}

	public Object getInstance(PDInstance instance, GUID roleId) {
		Object target = first(store.getTargets(instance.getId(), roleId));
		return target == null ? null : value(target, (GUID) first(store.getTargets(roleId, PDStore.RANGE_ROLEID)));
	}

	public <T> void getInstances(PDInstance instance, GUID roleId, Class<T> dataClass, GUID typeId,
			Collection<T> result) {
		for (Object target : store.getTargets(instance.getId(), roleId)) {
			result.add(dataClass.cast(value(target, typeId)));
		}
	}

	public String getName(GUID id) {
		return (String) first(store.getTargets(id, PDStore.NAME_ROLEID));
	}

	public void setName(GUID id, String name) {
		setLink(id, PDStore.NAME_ROLEID, name);
	}

	public void removeName(GUID id) {
		setLink(id, PDStore.NAME_ROLEID, null);
	}

	public Blob getIcon(GUID id) {
		return (Blob) first(store.getTargets(id, PDStore.ICON_ROLEID));
	}

	public void setIcon(GUID id, Blob icon) {
		setLink(id, PDStore.ICON_ROLEID, icon);
	}

	public void removeIcon(GUID id) {
		setLink(id, PDStore.ICON_ROLEID, null);
	}

	public void commit() {
		store.commit(transaction);
	}

	/**
	 * A value as it is; an instance id as the data object of typeId, or of its own type.
	 */
	private Object value(Object target, GUID typeId) {
		if (!(target instanceof GUID)) {
			return target;
		}
		GUID id = (GUID) target;
		if (instances.containsKey(id)) {
			return instances.get(id);
		}
		if (typeId == null || typeId.equals(PDStore.OBJECT_TYPEID)) {
			typeId = (GUID) first(store.getTargets(id, PDStore.HAS_TYPE_ROLEID));
		}
		if (typeId == null || DALClassRegister.getDataClass(typeId) == null) {
			return id;
		}
		return load(typeId, id);
	}

	private static Object key(Object target) {
		return target instanceof PDInstance ? ((PDInstance) target).getId() : target;
	}

	private static Object first(List<Object> targets) {
		return targets.isEmpty() ? null : targets.get(0);
	}
}
