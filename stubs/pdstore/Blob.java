package pdstore;

import java.io.Serializable;

/**
 * Small working replacement of outside code: the data of an icon. The code only passes icons
 * through, so it has no members of its own.
 */
public class Blob implements Serializable {

	private static final long serialVersionUID = 1L;
}
