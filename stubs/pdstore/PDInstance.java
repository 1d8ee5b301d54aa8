package pdstore;

import pdstore.dal.PDWorkingCopy;

/**
 * Small working replacement of outside code: what every data-access class of a type is, an id in
 * a working copy.
 */
public interface PDInstance {

	PDWorkingCopy getPDWorkingCopy();

	GUID getId();

	GUID getTypeId();
}
