package dorvitec;

import java.util.Comparator;

/**
 * Orders constraints by descending penalty, so hard constraints come first.
 */
public class ConstraintComparatorByPenalty implements Comparator<Constraint> {

	@Override
	public int compare(Constraint c1, Constraint c2) {
		// Arguments swapped for descending order; infinite penalties sort first.
		return Double.compare(c2.getPenalty(), c1.getPenalty());
	}
}
