package dorvitec;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * A system of linear constraints over variables. Hard constraints must hold; soft ones give way
 * at the cost of their penalties.
 */
public class LinearSpec {

	/**
	 * Every Variable made for this specification adds itself here in its constructor.
	 */
	List<Variable> variables = new ArrayList<Variable>();
	List<Constraint> constraints = new ArrayList<Constraint>();

	public List<Variable> getVariables() {
		return variables;
	}

	public List<Constraint> getConstraints() {
		return constraints;
	}

	/**
	 * Adds a hard constraint.
	 */
	public Constraint addConstraint(double[] coeffs, Variable[] vars, OperatorType op,
			double rightSide) {
		// Both penalties infinite makes isHard true.
		return addConstraint(coeffs, vars, op, rightSide, Double.POSITIVE_INFINITY,
				Double.POSITIVE_INFINITY);
	}

	/**
	 * Adds a constraint; finite penalties make it soft.
	 */
	public Constraint addConstraint(double[] coeffs, Variable[] vars, OperatorType op,
			double rightSide, double penaltyNeg, double penaltyPos) {
		// coeffs needs at least vars.length entries; any extra ones are ignored.
		Summand[] leftSide = new Summand[vars.length];
		for (int i = 0; i < vars.length; i++)
			leftSide[i] = new Summand(coeffs[i], vars[i]);
		Constraint c = new Constraint(this, leftSide, op, rightSide, penaltyNeg, penaltyPos);
		constraints.add(c);
		return c;
	}

	/**
	 * A variable name with the given prefix that no variable of this specification has yet.
	 */
	protected String uniqueName(String prefix) {
		// With 3 variables the first name tried is prefix + "4", then "5", and so on until one is
		// free.
		int i = variables.size() + 1;
		while (findVariable(prefix + i) != null)
			i++;
		return prefix + i;
	}

	public Variable findVariable(String name) {
		for (Variable v : variables)
			if (v.getName().equals(name))
				return v;
		return null;
	}

	/**
	 * Solves the specification as a linear program: every hard constraint as it stands, every
	 * soft one with two non-negative slacks costed by its penalties, the sum of the costs
	 * minimised. Hard equalities that leave one variable open fix it first; the simplex solver
	 * gets the rest. The variables take the solution; without a feasible solution they keep their
	 * values.
	 */
	public ResultType solve() {
		Map<Variable, Double> fixed = new IdentityHashMap<Variable, Double>();
		// Repeats until a pass fixes nothing, because a value fixed late in one pass can leave an
		// earlier equality with one open summand: x = 2 and x + y = 5 give x = 2, then y = 3. Each
		// success adds a new key, so the loop ends.
		for (boolean found = true; found;) {
			found = false;
			for (Constraint c : constraints) {
				if (!c.isHard() || c.getOp() != OperatorType.EQ)
					continue;
				Summand open = null;
				int openCount = 0;
				double rest = c.rightSide;
				for (Summand s : c.getLeftSide()) {
					// Keyed by identity, so two variables with the same name stay apart.
					Double value = fixed.get(s.var);
					if (value != null)
						rest -= s.coeff * value;
					else {
						open = s;
						// Counts summands, not variables: a variable that appears twice is not
						// fixed here.
						openCount++;
					}
				}
				// A zero coefficient would divide by zero, so that summand is left for the solver.
				if (openCount == 1 && open.coeff != 0) {
					fixed.put(open.var, rest / open.coeff);
					found = true;
				}
			}
		}
		List<Variable> free = new ArrayList<Variable>();
		for (Variable v : variables)
			if (!fixed.containsKey(v))
				free.add(v);
		int n = free.size();
		int softCount = 0;
		for (Constraint c : constraints)
			if (!c.isHard())
				softCount++;
		// Columns hold the free variables first, then two slacks per soft constraint: 3 free and 2
		// soft give 7 columns, with slacks at 3-4 and 5-6.
		int size = n + 2 * softCount;
		List<LinearConstraint> rows = new ArrayList<LinearConstraint>();
		// Only slack columns cost anything; with no soft constraint, any feasible point is
		// optimal.
		double[] cost = new double[size];
		int slack = n;
		for (Constraint c : constraints) {
			double[] row = new double[size];
			double rest = c.rightSide;
			boolean hasFree = false;
			for (Summand s : c.getLeftSide()) {
				Double value = fixed.get(s.var);
				if (value != null)
					rest -= s.coeff * value;
				else {
					// Adds rather than assigns, so a variable appearing twice gets the sum of its
					// coefficients.
					row[free.indexOf(s.var)] += s.coeff;
					hasFree = true;
				}
			}
			// A hard constraint with no free variable cannot go to the solver; it is checked
			// against the fixed values with the same 1e-5 tolerance instead.
			if (c.isHard() && !hasFree) {
				if (!(c.getOp() == OperatorType.EQ ? Constraint.equalZero(rest)
						: c.getOp() == OperatorType.LE ? rest > -1.0e-5 : rest < 1.0e-5))
					return ResultType.INFEASIBLE;
				continue;
			}
			if (!c.isHard()) {
				// The row becomes left + sNeg - sPos: left 7 against "= 5" needs sPos = 2, which
				// costs 2 * penaltyPos.
				row[slack] = 1;
				row[slack + 1] = -1;
				cost[slack] = c.penaltyNeg;
				cost[slack + 1] = c.penaltyPos;
				// The solver runs with NonNegativeConstraint(false), so every column may go
				// negative; these rows keep just the slacks at or above zero.
				for (int k = slack; k < slack + 2; k++) {
					double[] positive = new double[size];
					positive[k] = 1;
					rows.add(new LinearConstraint(positive, Relationship.GEQ, 0));
				}
				slack += 2;
			}
			Relationship r = c.getOp() == OperatorType.EQ ? Relationship.EQ
					: c.getOp() == OperatorType.LE ? Relationship.LEQ : Relationship.GEQ;
			rows.add(new LinearConstraint(row, r, rest));
		}
		// With no rows left, every free variable takes 0.
		double[] solution = new double[n];
		if (!rows.isEmpty()) {
			try {
				// Only NoFeasibleSolutionException becomes INFEASIBLE; any other solver exception
				// propagates.
				PointValuePair result = new SimplexSolver().optimize(new MaxIter(100000),
						new LinearObjectiveFunction(cost, 0), new LinearConstraintSet(rows),
						GoalType.MINIMIZE, new NonNegativeConstraint(false));
				// The point holds every column; the first n are the free variables and the slacks
				// are dropped.
				solution = result.getPoint();
			} catch (NoFeasibleSolutionException e) {
				return ResultType.INFEASIBLE;
			}
		}
		// Values are written only after every INFEASIBLE return above, so a failed solve leaves
		// all variables unchanged.
		for (Map.Entry<Variable, Double> e : fixed.entrySet())
			e.getKey().value = e.getValue();
		for (int i = 0; i < n; i++)
			free.get(i).value = solution[i];
		return ResultType.OPTIMAL;
	}
}
