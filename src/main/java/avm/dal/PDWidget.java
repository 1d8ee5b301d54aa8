/*
 * Wraps one stored entity, identified by a GUID inside a PDWorkingCopy, and exposes its name, its
 * icon and seven roles through typed getters and mutators. The object holds no attribute values
 * itself: every accessor forwards to the working copy with this object's id and a role GUID, so
 * each read reflects whatever the working copy holds at that moment. Each role follows one
 * pattern. The single getter returns one linked value cast to the role's type, the plural getter
 * collects all linked values into a new HashSet, add links a value, set replaces it through
 * setLink, and remove unlinks either a given value or whatever the single getter currently
 * reports. The static block registers the class under typeId when the class is initialised.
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

public class PDWidget implements PDInstance {
    /**
     * Each role GUID is passed unchanged as the role argument of every link call below, so
     * changing one here redirects all reads and writes for that role.
     */
    public static final GUID typeId = new GUID("e01e74febadfde11b4cda3e86ab516b9");
    public static final GUID roleForegroundId = new GUID("f14574febadfde11b4cda3e86ab516b9");
    public static final GUID roleValueId = new GUID("e61e74febadfde11b4cda3e86ab516b9");
    public static final GUID roleContentId = new GUID("e91e74febadfde11b4cda3e86ab516b9");
    public static final GUID roleBackgroundId = new GUID("ef4574febadfde11b4cda3e86ab516b9");
    public static final GUID roleFontId = new GUID("a424a7d1fd9e11df88d27c6d628d2cd8");
    /**
     * roleTranscludedId and roleTranscludingId both hold PDWidget values and are written
     * independently by this class; nothing here links one to the other.
     */
    public static final GUID roleTranscludedId = new GUID("e41e74febadfde11b4cda3e86ab516b9");
    public static final GUID roleTranscludingId = new GUID("e41e74febadfde11b4cda3e86ab516b8");
    static {
        // Runs once at class initialisation and maps typeId to this class in DALClassRegister;
        // load below passes the same typeId to the working copy.
        DALClassRegister.addDataClass(typeId, PDWidget.class);
    }

    @Override
    public String toString() {
        // getName declares PDStoreException, yet toString declares nothing, so that exception type
        // is unchecked and a store failure propagates out of toString. With no name, the id is
        // printed instead.
        String name = getName();
        if (name != null)
            return "PDWidget:"+name;
        return "PDWidget:"+id;
    }

    /**
     * Both fields are set only in the constructors and never reassigned, so an instance stays
     * bound to one working copy and one id.
     */
    private PDWorkingCopy pdWorkingCopy;
    private GUID id;

    public PDWidget(PDWorkingCopy workingCopy) {
        // Generates a fresh GUID, so each call describes a new identity; the constructor itself
        // writes nothing to the working copy.
        this(workingCopy, new GUID());
    }

    public PDWidget(PDWorkingCopy workingCopy, GUID id) {
        this.pdWorkingCopy=workingCopy;
        this.id=id;
    }

    public static PDWidget load(PDWorkingCopy pdWorkingCopy, GUID id) {
        // The cast assumes the working copy returns a PDWidget for this type id; any other class
        // fails with ClassCastException.
        PDInstance instance = pdWorkingCopy.load(typeId, id);
        return (PDWidget)instance;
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

    public String getForeground() throws PDStoreException {
        // The cast to String matches addForeground and setForeground, which only pass Strings to
        // the working copy.
        return (String) pdWorkingCopy.getInstance(this, roleForegroundId);
    }

    public Collection<String> getForegrounds() throws PDStoreException {
        Set<String> result = new HashSet<String>();
        // StringTypeId is the value-type GUID that getInstances receives alongside String.class;
        // every String-valued collection getter below repeats the same GUID string.
        GUID StringTypeId = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
        // Values are gathered into a HashSet, so duplicates collapse and order is not kept; an
        // entity with no foreground yields an empty set.
        pdWorkingCopy.getInstances(this, roleForegroundId, String.class, StringTypeId, result);
        return result;
    }

    public void addForeground(String foreground) throws PDStoreException {
        // A null argument is ignored rather than passed to the store.
        if (foreground != null) {
            pdWorkingCopy.addLink(id, roleForegroundId, foreground);
        }
    }

    public void removeForeground() throws PDStoreException {
        // Unlinks only the value that getInstance currently reports, so with several foregrounds
        // linked, the others stay in place.
        pdWorkingCopy.removeLink(id, roleForegroundId, pdWorkingCopy.getInstance(this, roleForegroundId));
    }

    /**
     * Takes Object so that any value returned by getForegrounds can be passed back. Null returns
     * without touching the store.
     */
    public void removeForeground(Object foreground) throws PDStoreException {
        if (foreground == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleForegroundId, foreground);
    }

    public void setForeground(String foreground) throws PDStoreException {
        // Unlike addForeground, this passes its argument to setLink without a null check.
        pdWorkingCopy.setLink(id, roleForegroundId, foreground);
    }

    public String getValue() throws PDStoreException {
        return (String) pdWorkingCopy.getInstance(this, roleValueId);
    }

    public Collection<String> getValues() throws PDStoreException {
        Set<String> result = new HashSet<String>();
        GUID StringTypeId = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
        pdWorkingCopy.getInstances(this, roleValueId, String.class, StringTypeId, result);
        return result;
    }

    public void addValue(String value) throws PDStoreException {
        if (value != null) {
            pdWorkingCopy.addLink(id, roleValueId, value);
        }
    }

    public void removeValue() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleValueId, pdWorkingCopy.getInstance(this, roleValueId));
    }

    public void removeValue(Object value) throws PDStoreException {
        if (value == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleValueId, value);
    }

    public void setValue(String value) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleValueId, value);
    }

    public PDInstance getContent() throws PDStoreException {
        // Content links may point at any PDInstance, which is why the cast here is to the
        // interface rather than to a concrete class.
        return (PDInstance) pdWorkingCopy.getInstance(this, roleContentId);
    }

    public Collection<PDInstance> getContents() throws PDStoreException {
        Set<PDInstance> result = new HashSet<PDInstance>();
        // Uses a different value-type GUID from the String roles, paired with PDInstance.class.
        GUID PDInstanceTypeId = new GUID("70da26e0fc3711dfa87b842b2b9af4fd");
        pdWorkingCopy.getInstances(this, roleContentId, PDInstance.class, PDInstanceTypeId, result);
        return result;
    }

    public void addContent(GUID content) throws PDStoreException {
        if (content != null) {
            // Links are stored by GUID; the PDInstance overload below reduces its argument to its
            // id and delegates here.
            pdWorkingCopy.addLink(id, roleContentId, content);
        }
    }

    public void addContent(PDInstance content) throws PDStoreException {
        if (content != null) {
            addContent(content.getId());
        }
    }

    public void removeContent() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleContentId, pdWorkingCopy.getInstance(this, roleContentId));
    }

    public void removeContent(Object content) throws PDStoreException {
        if (content == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleContentId, content);
    }

    public void setContent(GUID content) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleContentId, content);
    }

    public void setContent(PDInstance content) throws PDStoreException {
        // content.getId() is called unconditionally, so this overload needs a non-null argument,
        // whereas addContent(PDInstance) skips null.
        setContent(content.getId());
    }

    public String getBackground() throws PDStoreException {
        return (String) pdWorkingCopy.getInstance(this, roleBackgroundId);
    }

    public Collection<String> getBackgrounds() throws PDStoreException {
        Set<String> result = new HashSet<String>();
        GUID StringTypeId = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
        pdWorkingCopy.getInstances(this, roleBackgroundId, String.class, StringTypeId, result);
        return result;
    }

    public void addBackground(String background) throws PDStoreException {
        if (background != null) {
            pdWorkingCopy.addLink(id, roleBackgroundId, background);
        }
    }

    public void removeBackground() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleBackgroundId, pdWorkingCopy.getInstance(this, roleBackgroundId));
    }

    public void removeBackground(Object background) throws PDStoreException {
        if (background == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleBackgroundId, background);
    }

    public void setBackground(String background) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleBackgroundId, background);
    }

    public String getFont() throws PDStoreException {
        return (String) pdWorkingCopy.getInstance(this, roleFontId);
    }

    public Collection<String> getFonts() throws PDStoreException {
        Set<String> result = new HashSet<String>();
        GUID StringTypeId = new GUID("4a8a986c4062db11afc0b95b08f50e2f");
        pdWorkingCopy.getInstances(this, roleFontId, String.class, StringTypeId, result);
        return result;
    }

    public void addFont(String font) throws PDStoreException {
        if (font != null) {
            pdWorkingCopy.addLink(id, roleFontId, font);
        }
    }

    public void removeFont() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleFontId, pdWorkingCopy.getInstance(this, roleFontId));
    }

    public void removeFont(Object font) throws PDStoreException {
        if (font == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleFontId, font);
    }

    public void setFont(String font) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleFontId, font);
    }

    public PDWidget getTranscluded() throws PDStoreException {
        return (PDWidget) pdWorkingCopy.getInstance(this, roleTranscludedId);
    }

    public Collection<PDWidget> getTranscludeds() throws PDStoreException {
        Set<PDWidget> result = new HashSet<PDWidget>();
        // This local GUID has the same string as typeId, so transcluded values are read back as
        // PDWidget objects.
        GUID PDWidgetTypeId = new GUID("e01e74febadfde11b4cda3e86ab516b9");
        pdWorkingCopy.getInstances(this, roleTranscludedId, PDWidget.class, PDWidgetTypeId, result);
        return result;
    }

    public void addTranscluded(GUID transcluded) throws PDStoreException {
        if (transcluded != null) {
            pdWorkingCopy.addLink(id, roleTranscludedId, transcluded);
        }
    }

    public void addTranscluded(PDWidget transcluded) throws PDStoreException {
        if (transcluded != null) {
            // Delegates to the GUID overload, so only the widget's id is stored.
            addTranscluded(transcluded.getId());
        }
    }

    public void removeTranscluded() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleTranscludedId, pdWorkingCopy.getInstance(this, roleTranscludedId));
    }

    public void removeTranscluded(Object transcluded) throws PDStoreException {
        if (transcluded == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleTranscludedId, transcluded);
    }

    public void setTranscluded(GUID transcluded) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleTranscludedId, transcluded);
    }

    /**
     * Calls getId on the argument directly, so a non-null widget is required.
     */
    public void setTranscluded(PDWidget transcluded) throws PDStoreException {
        setTranscluded(transcluded.getId());
    }

    public PDWidget getTranscluding() throws PDStoreException {
        return (PDWidget) pdWorkingCopy.getInstance(this, roleTranscludingId);
    }

    public Collection<PDWidget> getTranscludings() throws PDStoreException {
        Set<PDWidget> result = new HashSet<PDWidget>();
        GUID PDWidgetTypeId = new GUID("e01e74febadfde11b4cda3e86ab516b9");
        // Same element type as getTranscludeds but read under roleTranscludingId, so the two sets
        // come back independently.
        pdWorkingCopy.getInstances(this, roleTranscludingId, PDWidget.class, PDWidgetTypeId, result);
        return result;
    }

    public void addTranscluding(GUID transcluding) throws PDStoreException {
        if (transcluding != null) {
            pdWorkingCopy.addLink(id, roleTranscludingId, transcluding);
        }
    }

    public void addTranscluding(PDWidget transcluding) throws PDStoreException {
        if (transcluding != null) {
            addTranscluding(transcluding.getId());
        }
    }

    public void removeTranscluding() throws PDStoreException {
        pdWorkingCopy.removeLink(id, roleTranscludingId, pdWorkingCopy.getInstance(this, roleTranscludingId));
    }

    public void removeTranscluding(Object transcluding) throws PDStoreException {
        if (transcluding == null) {
            return;
        }
        pdWorkingCopy.removeLink(id, roleTranscludingId, transcluding);
    }

    public void setTranscluding(GUID transcluding) throws PDStoreException {
        pdWorkingCopy.setLink(id, roleTranscludingId, transcluding);
    }

    public void setTranscluding(PDWidget transcluding) throws PDStoreException {
        // Like setTranscluded(PDWidget), this needs a non-null widget because getId is called on
        // it.
        setTranscluding(transcluding.getId());
    }

}
