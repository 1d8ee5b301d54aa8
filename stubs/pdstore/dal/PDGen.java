package pdstore.dal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import pdstore.GUID;
import pdstore.PDStore;
import pdstore.PDStoreException;

/**
 * Small working replacement of outside code: writes the data-access classes of a model, one class
 * PD + type name per type, with get, get-all, add, remove and set for each named role of the type.
 */
public class PDGen {

	/**
	 * Writes the classes of the model named modelName into folder, under the folders of the package.
	 * The working copy must be a {@link PDSimpleWorkingCopy}, whose store holds the model.
	 */
	public static void generateModel(String modelName, String folder, PDWorkingCopy workingCopy, String packageName) {
		PDStore store = ((PDSimpleWorkingCopy) workingCopy).store;
		GUID modelId = workingCopy.getId(modelName);
		if (modelId == null) {
			throw new PDStoreException("no model is named " + modelName);
		}
		File dir = new File(folder, packageName.replace('.', File.separatorChar));
		dir.mkdirs();
		for (Object typeId : store.getTargets(modelId, PDStore.MODEL_TYPE_ROLEID)) {
			String className = "PD" + workingCopy.getName((GUID) typeId);
			try {
				Files.writeString(new File(dir, className + ".java").toPath(),
						generateClass(store, workingCopy, modelName, packageName, className, (GUID) typeId));
			} catch (IOException e) {
				throw new PDStoreException("cannot write " + className, e);
			}
		}
	}

	private static String generateClass(PDStore store, PDWorkingCopy workingCopy, String modelName,
			String packageName, String className, GUID typeId) {
		List<Object> roleIds = store.getTargets(typeId, PDStore.TYPE_ROLE_ROLEID);
		StringBuilder s = new StringBuilder();
		s.append("package " + packageName + ";\n\n");
		if (!roleIds.isEmpty()) {
			s.append("import java.util.Collection;\nimport java.util.HashSet;\nimport java.util.Set;\n\n");
		}
		s.append("import pdstore.Blob;\nimport pdstore.GUID;\nimport pdstore.PDInstance;\nimport pdstore.PDStoreException;\n"
				+ "import pdstore.dal.DALClassRegister;\nimport pdstore.dal.PDWorkingCopy;\n\n");
		s.append("/**\n * Data-access class of the type " + workingCopy.getName(typeId) + " of the model " + modelName
				+ ", written by PDGen.\n * It holds only the working copy and the id; every call reads or writes through the working copy.\n */\n");
		s.append("public class " + className + " implements PDInstance {\n\n");
		s.append("\t@Override\n\tpublic String toString()\n\t{\n\t\tString name;\n\t\tname = getName();\n"
				+ "\t\tif (name != null) {\n\t\t\treturn \"" + className + ":\"+name;\n\t\t}\n"
				+ "\t\treturn \"" + className + ":\" + id;\n\t}\n\n");
		s.append("\tpublic " + className + "(PDWorkingCopy workingCopy) {\n\t\tthis(workingCopy, new GUID());\n\t}\n\n");
		s.append("\tpublic " + className + "(PDWorkingCopy workingCopy, GUID id) {\n"
				+ "\t\tthis.pdWorkingCopy = workingCopy;\n\t\tthis.id = id;\n\t}\n\n");
		getter(s, "PDWorkingCopy", "getPDWorkingCopy", "pdWorkingCopy");
		getter(s, "GUID", "getId", "id");
		getter(s, "GUID", "getTypeId", "typeId");
		s.append("\tpublic String getName() throws PDStoreException\n\t{\n\t\treturn pdWorkingCopy.getName(id);\n\t}\n\n"
				+ "\tpublic void setName(String name) throws PDStoreException\n\t{\n\t\tpdWorkingCopy.setName(id, name);\n\t}\n\n"
				+ "\tpublic void removeName() throws PDStoreException\n\t{\n\t\tpdWorkingCopy.removeName(id);\n\t}\n\n"
				+ "\tpublic Blob getIcon() throws PDStoreException\n\t{\n\t\treturn pdWorkingCopy.getIcon(id);\n\t}\n\n"
				+ "\tpublic void setIcon(Blob icon) throws PDStoreException\n\t{\n\t\tpdWorkingCopy.setIcon(id, icon);\n\t}\n\n"
				+ "\tpublic void removeIcon() throws PDStoreException\n\t{\n\t\tpdWorkingCopy.removeIcon(id);\n\t}\n\n");
		StringBuilder constants = new StringBuilder();
		constants.append("\tpublic static final GUID typeId = new GUID(\"" + typeId + "\");\n");
		for (Object roleId : roleIds) {
			String role = workingCopy.getName((GUID) roleId);
			String roleConstant = "role" + Character.toUpperCase(role.charAt(0)) + role.substring(1) + "Id";
			accessors(s, store, workingCopy, (GUID) roleId, role, roleConstant);
			constants.append("\tpublic static final GUID " + roleConstant + " = new GUID(\"" + roleId + "\");\n");
		}
		s.append(constants);
		s.append("\n\tstatic {\n\t\tDALClassRegister.addDataClass(typeId, " + className + ".class);\n\t}\n\n");
		s.append("\t/*\n\t * creates an " + className + " object for an existing instance\n\t */\n");
		s.append("\tpublic static " + className + " load(PDWorkingCopy pdWorkingCopy, GUID id) {\n"
				+ "\t\tPDInstance instance = pdWorkingCopy.load(typeId, id);\n\t\treturn (" + className + ")instance;\n\t}\n\n");
		s.append("\tprivate PDWorkingCopy pdWorkingCopy;\n\tprivate GUID id;\n}\n");
		return s.toString();
	}

	private static void getter(StringBuilder s, String type, String method, String field) {
		s.append("\t/* (non-Javadoc)\n\t * @see pdstore.PDInstance#" + method + "()\n\t */\n");
		s.append("\tpublic " + type + " " + method + "() {\n\t\treturn " + field + ";\n\t}\n\n");
	}

	/**
	 * get, get-all, add, remove and set of one role; a role whose targets are instances also adds and
	 * sets by GUID.
	 */
	private static void accessors(StringBuilder s, PDStore store, PDWorkingCopy workingCopy, GUID roleId,
			String role, String roleConstant) {
		GUID rangeId = (GUID) store.getTargets(roleId, PDStore.RANGE_ROLEID).get(0);
		boolean value = true;
		String type;
		if (rangeId.equals(PDStore.STRING_TYPEID)) {
			type = "String";
		} else if (rangeId.equals(PDStore.BOOLEAN_TYPEID)) {
			type = "Boolean";
		} else if (rangeId.equals(PDStore.DOUBLE_PRECISION_TYPEID)) {
			type = "Double";
		} else {
			value = false;
			String rangeName = workingCopy.getName(rangeId);
			type = rangeId.equals(PDStore.OBJECT_TYPEID) || rangeName == null ? "PDInstance" : "PD" + rangeName;
		}
		String name = Character.toUpperCase(role.charAt(0)) + role.substring(1);
		s.append("\tpublic " + type + " get" + name + "() throws PDStoreException {\n"
				+ "\t\treturn (" + type + ")pdWorkingCopy.getInstance(this, " + roleConstant + ");\n\t}\n\t\n");
		s.append("\t@SuppressWarnings(\"unchecked\")\n\t\n");
		s.append("\tpublic Collection<" + type + "> get" + name + "s() throws PDStoreException {\n"
				+ "\t\tSet<" + type + "> result = new HashSet<" + type + ">();\n"
				+ "\t\tGUID " + type + "TypeId = new GUID(\"" + rangeId + "\");\n"
				+ "\t\tpdWorkingCopy.getInstances(this, " + roleConstant + ", " + type + ".class, " + type + "TypeId, result);\n"
				+ "\t\treturn result;\n\t}\n\t\n");
		if (!value) {
			s.append("\tpublic void add" + name + "(GUID " + role + ") throws PDStoreException {\n"
					+ "\t\tif (" + role + " != null) {\n"
					+ "\t\t\tpdWorkingCopy.addLink(this.id, " + roleConstant + ", " + role + ");\n\t\t}\n\t}\n\n");
			s.append("\tpublic void add" + name + "(" + type + " " + role + ") throws PDStoreException {\n"
					+ "\t\tif (" + role + " != null) {\n"
					+ "\t\t\tadd" + name + "(" + role + ".getId());\n\t\t}\n\t}\n\n");
		} else {
			s.append("\tpublic void add" + name + "(" + type + " " + role + ") throws PDStoreException {\n"
					+ "\t\tif (" + role + " != null) {\n"
					+ "\t\t\tpdWorkingCopy.addLink(this.id, " + roleConstant + ", " + role + ");\n\t\t}\n\t}\n\n");
		}
		s.append("\tpublic void remove" + name + "() throws PDStoreException {\n"
				+ "\t\tpdWorkingCopy.removeLink(this.id, " + roleConstant + ", pdWorkingCopy.getInstance(this, "
				+ roleConstant + "));\n\t}\n\n");
		s.append("\tpublic void remove" + name + "(Object " + role + ") throws PDStoreException {\n"
				+ "\t\tif (" + role + " == null) {\n\t\t\treturn;\n\t\t}\n"
				+ "\t\tpdWorkingCopy.removeLink(this.id, " + roleConstant + ", " + role + ");\n\t}\n\n");
		s.append("\tpublic void set" + name + "(" + (value ? type : "GUID") + " " + role + ") throws PDStoreException {\n"
				+ "\t\tpdWorkingCopy.setLink(this.id, " + roleConstant + ", " + role + ");\n\t}\n\n");
		if (!value) {
			s.append("\tpublic void set" + name + "(" + type + " " + role + ") throws PDStoreException {\n"
					+ "\t\tset" + name + "(" + role + ".getId());\n\t}\n\n");
		}
	}
}
