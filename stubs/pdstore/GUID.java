package pdstore;

import java.io.Serializable;
import java.util.UUID;

/**
 * Small working replacement of outside code: the unique id of an instance, a type, a role or a
 * model, written as 32 hex digits.
 */
public final class GUID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String hex;

	/**
	 * Makes a new id, unique like a random UUID.
	 */
	public GUID() {
		this(UUID.randomUUID().toString().replace("-", ""));
	}

	/**
	 * Takes the id written as 32 hex digits; upper and lower case are the same id.
	 */
	public GUID(String hex) {
		if (!hex.matches("[0-9a-fA-F]{32}")) {
			throw new PDStoreException("a GUID is 32 hex digits: " + hex);
		}
		this.hex = hex.toLowerCase();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof GUID && ((GUID) other).hex.equals(hex);
	}

	@Override
	public int hashCode() {
		return hex.hashCode();
	}

	@Override
	public String toString() {
		return hex;
	}
}
