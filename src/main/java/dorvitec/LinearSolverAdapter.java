package dorvitec;

/**
 * Base of the solvers that work on a linear specification.
 */
public abstract class LinearSolverAdapter {

	/** Duration of the last solve in nanoseconds. */
	protected double lastSolvingTime = Double.NaN;

	/**
	 * Null until a subclass records a result.
	 */
	protected ResultType lastSolvingResult;

	public abstract LinearSpec getLinearSpec();

	public abstract void setLinearSpec(LinearSpec linearSpec);

	public abstract void presolve();

	public abstract void removePresolved();

	/**
	 * Returns OPTIMAL or INFEASIBLE.
	 */
	public abstract ResultType solve();
}
