package dorvitec;

import java.util.List;

/**
 * An implementation of this interface provides an algorithm that selects pivot
 * summands for the (over)relaxation solver.
 */
public interface PivotSummandSelector {

	/**
	 * Prepares the selector for the given linear specification.
	 * 
	 * @param linearSpec
	 *            The specification that is processed.
	 * @return The constraints to be examined by the solver.
	 */
	public List<Constraint> init(LinearSpec linearSpec);

	/**
	 * Selects a pivot summand for the given constraint.
	 * 
	 * @param constraint
	 *            The constraint where a pivot summand is to be found
	 * @return The selected summand.
	 */
	public Summand selectPivotSummand(Constraint constraint);
}
