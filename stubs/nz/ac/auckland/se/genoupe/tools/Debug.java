package nz.ac.auckland.se.genoupe.tools;

import java.util.HashSet;
import java.util.Set;

/**
 * Small working replacement for the outside debugging tool that the solvers name: it only records
 * which classes have switched their debug output on.
 */
public class Debug {

	public static final Debug err = new Debug();

	private final Set<String> debuggedClasses = new HashSet<String>();

	/**
	 * Switches debug output on for the class that calls this method.
	 */
	public void debugThisClass() {
		debuggedClasses.add(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.getCallerClass().getName());
	}
}
