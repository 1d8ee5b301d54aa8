package dorvitec;

/**
 * An unknown of a linear specification. Its value is NaN until a solver gives it one.
 */
public class Variable {

	/** The current value; NaN while the variable has not been solved. */
	double value = Double.NaN;

	private final String name;

	/**
	 * Creates a variable of the given specification, which lists it among its variables.
	 * 
	 * @param ls
	 *            the specification the variable belongs to
	 * @param name
	 *            a name unique in that specification
	 */
	protected Variable(LinearSpec ls, String name) {
		this.name = name;
		// The variable joins the specification as it is made, so ls must not be null.
		ls.variables.add(this);
	}

	/**
	 * NaN until solve or setValue gives a value; residuals then come out NaN.
	 */
	public double getValue() {
		return value;
	}

	/**
	 * The next solve overwrites this value.
	 */
	public void setValue(double value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
