package pdstore;

/**
 * Small working replacement of outside code: the unchecked error of the store.
 */
public class PDStoreException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PDStoreException(String message) {
		super(message);
	}

	public PDStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
