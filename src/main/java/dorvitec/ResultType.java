package dorvitec;

/**
 * Outcome of solving a linear specification.
 */
public enum ResultType {
	/**
	 * INFEASIBLE leaves every variable's value as it was.
	 */
	OPTIMAL, INFEASIBLE
}
