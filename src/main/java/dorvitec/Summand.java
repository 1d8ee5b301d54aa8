package dorvitec;

/**
 * A product of a coefficient and a variable on the left side of a constraint.
 */
public class Summand {

	/**
	 * Public and mutable; addConstraint makes new summands each call, so no summand is shared
	 * between its constraints.
	 */
	public double coeff;
	public Variable var;

	public Summand(double coeff, Variable var) {
		this.coeff = coeff;
		this.var = var;
	}
}
