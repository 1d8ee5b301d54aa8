package dorvitec;

import java.util.Random;

/**
 * A Gauss-Seidel variant that picks the pivot summand of each constraint at
 * random.
 */
public class RandomGaussSeidel extends LinearSolverAdapter {

    /**
     * Seeded from the clock, so pivot choices differ from run to run.
     */
    private Random rand = new Random(System.currentTimeMillis());
    LinearSpec linearSpec; // the underlying linear equation system

    //---------------//
    // getLinearSpec //
    //---------------//
    @Override
    public LinearSpec getLinearSpec() {
        return linearSpec;
    }

    //---------------//
    // setLinearSpec //
    //---------------//
    @Override
    public void setLinearSpec(LinearSpec linearSpec) {
        this.linearSpec = linearSpec;
    }

    //-----------//
    // presolve //
    //-----------//
    @Override
    public void presolve() {
    }

    //-------------------//
    // removePresolved() //
    //-------------------//
    @Override
    public void removePresolved() {
    }

    //---------//
    // solve() //
    //---------//
    @Override
    public ResultType solve() {
        long start = System.nanoTime();
        System.out.println("constraints(no): " + linearSpec.constraints.size());
        System.out.println("variables(no): " + linearSpec.variables.size());
        // Initialize all unknowns by values 0
        for (Variable v : linearSpec.variables) {
            if (Double.isNaN(v.getValue())) {
                v.setValue(0.0); // init values to 0 (instead of NaN)
            }
        }
        int count = 0;
        // Fixed sweep budget; there is no convergence test. With 5 variables and 3 constraints the
        // loop runs 10+20+3 = 33 limit, and since it uses <=, 34 sweeps.
        int iteration = 10 + 4 * linearSpec.variables.size()
                + linearSpec.constraints.size(); //Max iterations
        double sum = 0;
        // Loop for several iterations
        while (count <= iteration) // Several iterations
        {
            // Iterate over all constraints of this system
            for (Constraint constraint : linearSpec.constraints) {
                // Equalities are always relaxed; inequalities only when violated.
                if (constraint.getOp() != OperatorType.EQ
                        && constraint.isSatisfied()) // Skip satisfied inequalities
                {
                    continue;
                } else // Do it
                {
                    Summand chosenSummand = null;
                    Summand summands[] = constraint.getLeftSide();
                    // After three misses on coefficients near zero the constraint is left for the
                    // next sweep, since dividing by such a coefficient gives infinity or NaN.
                    for (int t = 0; t < 3; t++) // Up to three tries to find a non-zero coefficient
                    {
                        // Assumes a non-empty left side; nextInt throws on zero length.
                        int chosenSummandIndex = rand.nextInt(summands.length);
                        chosenSummand = summands[chosenSummandIndex];
                        // Skip coefficients = 0
                        if (chosenSummand.coeff > 0.0001 || chosenSummand.coeff < -0.0001) {
                            break;
                        }
                    }
                    if (!(chosenSummand.coeff > 0.0001 || chosenSummand.coeff < -0.0001)) {
                        continue;
                    }
                    // Solves the constraint for the chosen variable, treating it as an equality,
                    // using the latest values of the others (Gauss-Seidel style).
                    sum = constraint.rightSide;
                    for (Summand summand : constraint.getLeftSide()) {
                        // Compares by identity, so only the chosen summand object is left out.
                        if (chosenSummand != summand) {
                            double var_old = summand.var.getValue();
                            sum -= summand.coeff * var_old;
                        }
                    }
                    
                    sum /= chosenSummand.coeff;
                    chosenSummand.var.setValue(sum);
                }
            }
            count++;
            System.out.println();
            System.out.println("Iterations: " + iteration);
            
        }
        long end = System.nanoTime();
        lastSolvingTime = end - start;
        // Reported as optimal whatever the final residuals are.
        return ResultType.OPTIMAL;
    }
}
