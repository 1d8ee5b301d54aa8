/*
 * Wraps one stored entity, identified by a GUID inside a PDWorkingCopy, and exposes its name, its
 * icon and a single PDVariable-valued role. Every accessor forwards to the working copy with this
 * id and roleVariableId, so the object caches nothing and reads reflect the working copy's current
 * state. The plural getter collects all linked variables into a new HashSet. The single getter,
 * the GUID setter and the no-argument remover act on whichever single value getInstance reports or
 * on the GUID supplied.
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

public class PDYTab implements PDInstance {
    public static final GUID typeId = new GUID("e4c2adf2326e11e081857c6d628d2cd8");
    public static final GUID roleVariableId = new GUID("e4c2adf9326e11e081857c6d628d2cd8");
    static {
        // Runs once at class initialisation and maps typeId to PDYTab in DALClassRegister; load
        // below asks the working copy for an instance under that typeId.
        DALClassRegister.addDataClass(typeId, PDYTab.class);
    }

    @Override
    public String toString() {
        // A store failure in getName propagates out of toString as an unchecked exception; with no
        // name, the id is shown instead.
        String name = getName();
        if (name != null)
            return "PDYTab:"+name;
        return "PDYTab:"+id;
    }

    private PDWorkingCopy pdWorkingCopy;
    private GUID id;

    public PDYTab(PDWorkingCopy workingCopy) {
        // A new GUID gives each instance built this way its own identity; the constructor writes
        // nothing to the working copy.
        this(workingCopy, new GUID());
    }

    public PDYTab(PDWorkingCopy workingCopy, GUID id) {
        this.pdWorkingCopy=workingCopy;
        this.id=id;
    }

    public static PDYTab load(PDWorkingCopy pdWorkingCopy, GUID id) {
        PDInstance instance = pdWorkingCopy.load(typeId, id);
        // The cast fails with ClassCastException if the working copy returns anything other than a
        // PDYTab.
        return (PDYTab)instance;
    }

    @Override
    public PDWorkingCopy getPDWorkingCopy() {
        return pdWorkingCopy;
    }

    @Override
    public GUID getId() {
        return id;
    }

    @Override
    public GUID getTypeId() {
        return typeId;
    }

    public String getName() throws PDStoreException {
        return pdWorkingCopy.getName(id);
    }

    public void setName(String name) throws PDStoreException {
        pdWorkingCopy.setName(id, name);
    }

    public void removeName() throws PDStoreException {
        pdWorkingCopy.removeName(id);
    }

    public Blob getIcon() throws PDStoreException {
        return pdWorkingCopy.getIcon(id);
    }

    public void setIcon(Blob icon) throws PDStoreException {
        pdWorkingCopy.setIcon(id, icon);
    }

    public void removeIcon() throws PDStoreException {
        pdWorkingCopy.removeIcon(id);
    }

    public PDVariable getVariable() throws PDStoreException {
        return (PDVariable) pdWorkingCopy.getInstance(this, roleVariableId);
    }

    public Collection<PDVariable> getVariables() throws PDStoreException {
        Set<PDVariable> result = new HashSet<PDVariable>();
        // PDVariableTypeId pairs with PDVariable.class so that getInstances yields PDVariable
        // objects. Duplicates collapse in the HashSet, and a tab with no links gives an empty set.
        GUID PDVariableTypeId = new GUID("e4c2adf3326e11e081857c6d628d2cd8");
        pdWorkingCopy.getInstances(this, roleVariableId, PDVariable.class, PDVariableTypeId, result);
        return result;
    }

    public void addVariable(GUID variable) throws PDStoreException {
        if (variable != null) {
            pdWorkingCopy.addLink(id, roleVariableId, variable);
        }
    }

    public void addVariable(PDVariable variable) throws PDStoreException {
        if (variable != null) {
            // A null argument is skipped; otherwise only the variable's id is linked, through the
            // GUID overload.
            addVariable(variable.getId());
        }
    }

    public void removeVariable() throws PDStoreException {
        // Unlinks just the value that getInstance reports, not every linked variable.
        pdWorkingCopy.removeLink(id, roleVariableId, pdWorkingCopy.getInstance(this, roleVariableId));
    }

    public void removeVariable(Object variable) throws PDStoreException {
        if (variable == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleVariableId, variable);
    }

    public void setVariable(GUID variable) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleVariableId, variable);
    }

    public void setVariable(PDVariable variable) throws PDStoreException {
        // Calls getId directly, so unlike addVariable this needs a non-null variable.
        setVariable(variable.getId());
    }

}
