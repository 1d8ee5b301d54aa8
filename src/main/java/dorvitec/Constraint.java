package dorvitec;

/**
 * A linear constraint: a sum of summands related to a right side by an operator. A hard
 * constraint has infinite penalties; a soft one may be violated at the cost of its penalties,
 * per unit the left side falls short of (negative) or exceeds (positive) the right side.
 */
public class Constraint {

	/**
	 * Absolute bound: a residual smaller than 1e-5 in magnitude counts as zero.
	 */
	private static final double TOLERANCE = 1.0e-5;

	LinearSpec ls;
	private Summand[] leftSide;
	private OperatorType op;
	public double rightSide;
	double penaltyNeg;
	double penaltyPos;

	/** Null for a user's constraint; otherwise the object that made it. */
	public Object Owner;

	Constraint(LinearSpec ls, Summand[] leftSide, OperatorType op, double rightSide,
			double penaltyNeg, double penaltyPos) {
		this.ls = ls;
		this.leftSide = leftSide;
		this.op = op;
		this.rightSide = rightSide;
		this.penaltyNeg = penaltyNeg;
		this.penaltyPos = penaltyPos;
	}

	public Summand[] getLeftSide() {
		return leftSide;
	}

	public void setLeftSide(Summand[] leftSide) {
		this.leftSide = leftSide;
	}

	public OperatorType getOp() {
		return op;
	}

	public void setOp(OperatorType op) {
		this.op = op;
	}

	public double getPenaltyNeg() {
		return penaltyNeg;
	}

	public double getPenaltyPos() {
		return penaltyPos;
	}

	/**
	 * The larger of the two penalties; infinite for a hard constraint.
	 */
	public double getPenalty() {
		// With penalties 2 and infinity the result is infinity, so a constraint counts as hard
		// when either side is infinite.
		return Math.max(penaltyNeg, penaltyPos);
	}

	public boolean isHard() {
		return Double.isInfinite(getPenalty());
	}

	/**
	 * True while the constraint is part of its specification.
	 */
	public boolean isEnabled() {
		// Constraint does not override equals, so the list matches this exact object.
		return ls != null && ls.constraints.contains(this);
	}

	/**
	 * Takes the constraint out of its specification.
	 */
	public void remove() {
		if (ls != null)
			ls.constraints.remove(this);
	}

	private double leftSideValue() {
		double sum = 0;
		for (Summand s : leftSide)
			sum += s.coeff * s.var.getValue();
		return sum;
	}

	/**
	 * How far the current values violate the constraint: zero when it is satisfied, otherwise
	 * the left side less the right side.
	 */
	public double residual() {
		// For LE, left 7 against right 5 gives 2; for GE, left 3 against 5 gives -2; the side that
		// holds gives 0.
		double diff = leftSideValue() - rightSide;
		if (op == OperatorType.LE)
			return Math.max(0, diff);
		if (op == OperatorType.GE)
			return Math.min(0, diff);
		return diff;
	}

	public boolean isSatisfied() {
		// A variable still NaN makes the residual NaN, which never counts as satisfied.
		return equalZero(residual());
	}

	/**
	 * The value of the summand's variable that makes both sides equal, the others held.
	 */
	public double newVarValue(Summand summand) {
		// For 2x + 3y = 12 with y at 2, x becomes (12 - 6) / 2 = 3. A zero coefficient gives an
		// infinite or NaN result.
		double sum = rightSide;
		for (Summand s : leftSide)
			if (s != summand)
				sum -= s.coeff * s.var.getValue();
		return sum / summand.coeff;
	}

	public static boolean equalZero(double value) {
		return Math.abs(value) < TOLERANCE;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (Summand s : leftSide) {
			// Only the first coefficient keeps its sign; later ones print as " + " or " - " with
			// their magnitude, e.g. "1.0*x - 2.0*y <= 3.0".
			if (b.length() == 0)
				b.append(s.coeff);
			else
				b.append(s.coeff < 0 ? " - " : " + ").append(Math.abs(s.coeff));
			b.append('*').append(s.var);
		}
		b.append(op == OperatorType.EQ ? " = " : op == OperatorType.LE ? " <= " : " >= ");
		return b.append(rightSide).toString();
	}
}
