/*
 * Tests LinearSpec and its solvers on the two variables x and y: solving a consistent set, leaving
 * values alone when a set is infeasible, letting soft constraints give way by penalty, and the
 * arithmetic of residual and newVarValue. Each test starts from an empty spec of its own.
 */
package dorvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinearSpecTest {

	private final LinearSpec spec = new LinearSpec();
	private final Variable x = new Variable(spec, "x");
	private final Variable y = new Variable(spec, "y");

	@Test
	public void randomGaussSeidelSolvesASpecItCanSolve() {
		spec.addConstraint(new double[] { 1 }, new Variable[] { x }, OperatorType.EQ, 10);
		// x = 10 and x + y = 30 give y = 20.
		spec.addConstraint(new double[] { 1, 1 }, new Variable[] { x, y }, OperatorType.EQ, 30);
		// a left side of zero coefficients names no variable to solve for
		spec.addConstraint(new double[] { 0 }, new Variable[] { y }, OperatorType.EQ, 0);
		RandomGaussSeidel solver = new RandomGaussSeidel();
		solver.setLinearSpec(spec);
		assertEquals(ResultType.OPTIMAL, solver.solve());
		assertEquals(10, x.getValue(), 1e-6);
		assertEquals(20, y.getValue(), 1e-6);
	}

	@Test
	public void infeasibleSpecKeepsTheValues() {
		spec.addConstraint(new double[] { 1 }, new Variable[] { x }, OperatorType.GE, 10);
		// x >= 10 and x <= 5 cannot both hold, so the result is INFEASIBLE and x keeps the 7 it
		// was given.
		spec.addConstraint(new double[] { 1 }, new Variable[] { x }, OperatorType.LE, 5);
		x.setValue(7);
		assertEquals(ResultType.INFEASIBLE, spec.solve());
		assertEquals(7, x.getValue(), 0);
		spec.getConstraints().clear();
		spec.addConstraint(new double[] { 1 }, new Variable[] { y }, OperatorType.EQ, 1);
		// y = 1 and 2y + x = 4 give x = 2, but then x + y = 3 breaks x + y <= 2. x stays 7, and y,
		// never given a value, is expected to be NaN.
		spec.addConstraint(new double[] { 2, 1 }, new Variable[] { y, x }, OperatorType.EQ, 4);
		spec.addConstraint(new double[] { 1, 1 }, new Variable[] { x, y }, OperatorType.LE, 2);
		assertEquals(ResultType.INFEASIBLE, spec.solve());
		assertEquals(7, x.getValue(), 0);
		assertTrue(Double.isNaN(y.getValue()));
	}

	@Test
	public void softConstraintsGiveWayToHardOnesAndToHigherPenalties() {
		Constraint hard = spec.addConstraint(new double[] { 1, -1 }, new Variable[] { y, x },
				OperatorType.EQ, 50);
		spec.addConstraint(new double[] { 1 }, new Variable[] { x }, OperatorType.EQ, 0);
		// The trailing pairs 1, 1 and 5, 5 mark these two as the soft constraints of the test
		// name. The hard ones fix x = 0 and y = 50, so y = 100 cannot hold while x <= 20 can.
		Constraint weak = spec.addConstraint(new double[] { 1 }, new Variable[] { y },
				OperatorType.EQ, 100, 1, 1);
		Constraint strong = spec.addConstraint(new double[] { 1 }, new Variable[] { x },
				OperatorType.LE, 20, 5, 5);
		assertEquals(ResultType.OPTIMAL, spec.solve());
		assertEquals(0, x.getValue(), 1e-6);
		assertEquals(50, y.getValue(), 1e-6);
		assertTrue(hard.isSatisfied() && strong.isSatisfied() && !weak.isSatisfied());
		// A negative coefficient is printed as a minus sign between the terms.
		assertEquals("1.0*y - 1.0*x = 50.0", hard.toString());
	}

	@Test
	public void relaxationResidualAndPenaltyOrder() {
		Constraint le = spec.addConstraint(new double[] { 2, 1 }, new Variable[] { x, y },
				OperatorType.LE, 10, 1, 1);
		Constraint eq = spec.addConstraint(new double[] { 2, 1 }, new Variable[] { x, y },
				OperatorType.EQ, 10);
		// With x = 1 and y = 2 the left side is 2 + 2 = 4. The LE constraint holds, so its
		// residual is 0, and the EQ constraint's residual is 4 - 10 = -6.
		x.setValue(1);
		y.setValue(2);
		assertEquals(0, le.residual(), 0);
		assertEquals(-6, eq.residual(), 1e-9);
		// The value of x that would satisfy the EQ constraint with y fixed: (10 - 2) / 2 = 4.
		assertEquals(4, eq.newVarValue(eq.getLeftSide()[0]), 1e-9);
		java.util.List<Constraint> sorted = new java.util.ArrayList<Constraint>(spec.getConstraints());
		sorted.sort(new ConstraintComparatorByPenalty());
		// The hard EQ constraint sorts before the soft LE one.
		assertEquals(eq, sorted.get(0));
		eq.remove();
		assertTrue(le.isEnabled() && !eq.isEnabled());
	}
}
