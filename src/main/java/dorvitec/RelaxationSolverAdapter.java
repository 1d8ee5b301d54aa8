/*
 * Base for relaxation solvers: each sweep moves one selector-chosen pivot variable per equality or
 * unsatisfied inequality toward satisfying it, damped by w. applyRelaxationMethod repeats sweeps
 * until one's largest residual counts as zero (OPTIMAL) or the limit runs out (INFEASIBLE). The
 * constraints list is not assigned in this class and must be set before sweeping or sorting.
 */
package dorvitec;

import java.util.Collections;
import java.util.List;

import nz.ac.auckland.se.genoupe.tools.Debug;

public abstract class RelaxationSolverAdapter
        extends LinearSolverAdapter {
    
    final boolean debug = false;
    final boolean debugSolution = false;
    final boolean debugError = false;

    //--------//
    // static //
    //--------//
    static {
        Debug.err.debugThisClass();
    };
    //--------//
    // fields //
    //--------//
    protected LinearSpec linearSpec; // underlying linear equation system
    /**
     * With w = 0.2, a variable at 4 whose target is 10 becomes 0.2*10 + 0.8*4 = 5.2.
     */
    protected double w = 0.2; // default relaxation factor
    PivotSummandSelector pivotSummandSelector;

    public PivotSummandSelector getPivotSummandSelector() {
        return pivotSummandSelector;
    }
    double lastRelaxationStepTime = Double.NaN;
    double lastRelaxationStepMaxError = Double.NaN;
    /**
     * Updates are applied at once, so list order decides which new values later constraints see
     * within one sweep.
     */
    List<Constraint> constraints; // list of constraints to be examined

    public RelaxationSolverAdapter(PivotSummandSelector selector) {
        this.pivotSummandSelector = selector;
    }

    /**
     * A maxIterations of zero or less runs no sweep and returns INFEASIBLE.
     */
    protected ResultType applyRelaxationMethod(int maxIterations) {
        for (int iteration = 0; iteration < maxIterations; iteration++) {
            double maxError = doRelaxationStep();
            if (Constraint.equalZero(maxError)) { // no errors --> readily
                                                // solved to the optimum
                lastSolvingResult = ResultType.OPTIMAL;
                return ResultType.OPTIMAL;
            }
        }

        // max iterations reached before the optimum
        lastSolvingResult = ResultType.INFEASIBLE;
        return ResultType.INFEASIBLE;
    }

    /**
     * Disabled constraints neither count toward the returned maximum nor get updated; each
     * residual is read before that constraint's own update but after earlier ones in the sweep.
     */
    protected double doRelaxationStep() {
        double start = System.nanoTime();
        double maxError = 0.0;
        for (Constraint constraint : this.constraints) {
            if (!constraint.isEnabled()) {
                continue;
            }
            double error = constraint.residual();
            maxError = Math.max(maxError, Math.abs(error));
            
            // Satisfied inequalities are skipped, but equalities are re-pivoted every sweep.
            if (constraint.getOp() == OperatorType.EQ || !constraint.isSatisfied()) {
                Summand chosenSummand = pivotSummandSelector.selectPivotSummand(constraint);
                
                // The variable moves only the fraction w of the way toward its target value.
                chosenSummand.var.setValue(
                        w * constraint.newVarValue(chosenSummand) + (1 - w)
                                * chosenSummand.var.getValue()
                        );
            }
        }

        double end = System.nanoTime();
        lastRelaxationStepTime = end - start;
        lastRelaxationStepMaxError = maxError;
        return maxError;
    }
    
    /**
     * Only NaN values become 0; values already set are kept as the starting point.
     */
    public void initVariableValues() {
        for (Variable v : linearSpec.variables) {
            if (Double.isNaN(v.getValue())) {
                v.setValue(0.0); // init values to 0 (instead of NaN)
            }
        }
    }
    
    /**
     * Sorts in place, changing the order of every later sweep.
     */
    public void sortConstraintsByDescendingPenalty() {
        Collections.sort(this.constraints, new ConstraintComparatorByPenalty());
    }
    /**
     * Indexed by position in linearSpec.variables, so restoring needs a prior snapshot and a list
     * that has not grown or been reordered.
     */
    double[] rememberedValues = null;

    void rememberVariableValues() {
        rememberedValues = new double[linearSpec.variables.size()];
        int i = 0;
        for (Variable v : linearSpec.variables) {
            rememberedValues[i] = v.value;
            i++;
        }
    }

    void restoreVariableValues() {
        int i = 0;
        for (Variable v : linearSpec.variables) {
            v.value = rememberedValues[i];
            i++;
        }
    }
}
