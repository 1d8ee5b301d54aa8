package pdstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small working replacement of outside code: a store of links, kept in the file name + ".pds"
 * (relative to the working directory unless the name is a path).
 * <p>
 * A link joins an instance (a GUID) to a target (a GUID or a value: string, boolean, double) under
 * a role. A relation has two roles: the second one's id is given, the first one's differs from it
 * in the last bit; every link is kept under both, so it reads the same through either role. The
 * models, types and relations, and the names and icons, are links too, under the roles below.
 * <p>
 * A change is seen at once by every user of this store object; {@link #commit(GUID)} writes all of
 * them to the file, and nothing reaches the file without it.
 */
public class PDStore {

	public static final GUID STRING_TYPEID = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
	public static final GUID BOOLEAN_TYPEID = new GUID("4d8a986c4062db11afc0b95b08f50e2f");
	public static final GUID DOUBLE_PRECISION_TYPEID = new GUID("a0633cd742f54ad1a34af190b6eb1400");
	/** The range of a relation whose targets are instances of any type. */
	public static final GUID OBJECT_TYPEID = new GUID("70da26e0fc3711dfa87b842b2b9af4fd");
	/** Links an instance to its type. */
	public static final GUID HAS_TYPE_ROLEID = new GUID("788feb1d08994f468e56a349afce6371");

	/** The roles of this replacement's own records: name, icon, a model's types, a type's named roles, a role's range. */
	public static final GUID NAME_ROLEID = new GUID("56286025a48442148318e1e104a8776e");
	public static final GUID ICON_ROLEID = new GUID("cbb04c7a06d14e15994517aeb747a5c6");
	public static final GUID MODEL_TYPE_ROLEID = new GUID("922b4aae1a7e4bcab283dfceba0fe847");
	public static final GUID TYPE_ROLE_ROLEID = new GUID("ce42e2ee48b74139ba771e46d10d0b09");
	public static final GUID RANGE_ROLEID = new GUID("28d33d24cc7540dea732d4babbec5eb3");

	private final File file;
	/** Instance or value, then role, then the targets in the order they were linked. */
	private HashMap<Object, HashMap<GUID, LinkedHashSet<Object>>> links = new HashMap<>();

	/**
	 * Opens the store kept in the file name + ".pds", or starts an empty one if there is none yet.
	 */
	@SuppressWarnings("unchecked")
	public PDStore(String name) {
		file = new File(name + ".pds");
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				links = (HashMap<Object, HashMap<GUID, LinkedHashSet<Object>>>) in.readObject();
			} catch (IOException | ClassNotFoundException e) {
				throw new PDStoreException("cannot read the store " + file, e);
			}
		}
	}

	/**
	 * Starts a transaction and returns its id.
	 */
	public GUID begin() {
		return new GUID();
	}

	/**
	 * Writes the store, with every change made so far, to its file.
	 */
	public void commit(GUID transaction) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(links);
		} catch (IOException e) {
			throw new PDStoreException("cannot write the store " + file, e);
		}
	}

	public void createModel(GUID transaction, GUID modelId, String name) {
		addLink(modelId, NAME_ROLEID, name);
	}

	public void createType(GUID transaction, GUID modelId, GUID typeId, String name) {
		addLink(modelId, MODEL_TYPE_ROLEID, typeId);
		addLink(typeId, NAME_ROLEID, name);
	}

	/**
	 * Makes a relation from typeId to rangeTypeId. Its second role, roleId2 named name2, belongs to
	 * typeId; its first role belongs to the range type and is named name1 (null: none).
	 */
	public void createRelation(GUID transaction, GUID typeId, String name1, String name2, GUID roleId2,
			GUID rangeTypeId) {
		createRole(typeId, roleId2, name2, rangeTypeId);
		createRole(rangeTypeId, reverse(roleId2), name1, typeId);
	}

	private void createRole(GUID typeId, GUID roleId, String name, GUID rangeTypeId) {
		addLink(roleId, RANGE_ROLEID, rangeTypeId);
		if (name != null) {
			addLink(typeId, TYPE_ROLE_ROLEID, roleId);
			addLink(roleId, NAME_ROLEID, name);
		}
	}

	/**
	 * The other role of the relation that roleId belongs to: the id differs in the last bit.
	 */
	public static GUID reverse(GUID roleId) {
		String hex = roleId.toString();
		int last = Character.digit(hex.charAt(31), 16) ^ 1;
		return new GUID(hex.substring(0, 31) + Character.forDigit(last, 16));
	}

	/**
	 * The targets linked to instance under roleId, in the order they were linked.
	 */
	public List<Object> getTargets(Object instance, GUID roleId) {
		HashMap<GUID, LinkedHashSet<Object>> roles = links.get(instance);
		if (roles == null || !roles.containsKey(roleId)) {
			return new ArrayList<Object>();
		}
		return new ArrayList<Object>(roles.get(roleId));
	}

	/**
	 * Links instance to target under roleId, and so target to instance under the other role.
	 */
	public void addLink(Object instance, GUID roleId, Object target) {
		links.computeIfAbsent(instance, i -> new HashMap<>()).computeIfAbsent(roleId, r -> new LinkedHashSet<>())
				.add(target);
		links.computeIfAbsent(target, i -> new HashMap<>()).computeIfAbsent(reverse(roleId), r -> new LinkedHashSet<>())
				.add(instance);
	}

	public void removeLink(Object instance, GUID roleId, Object target) {
		unlink(instance, roleId, target);
		unlink(target, reverse(roleId), instance);
	}

	private void unlink(Object instance, GUID roleId, Object target) {
		HashMap<GUID, LinkedHashSet<Object>> roles = links.get(instance);
		if (roles != null && roles.containsKey(roleId)) {
			roles.get(roleId).remove(target);
		}
	}
}
