package app.solver;

import androidx.constraintlayout.core.SolverVariable;

/**
 * An anchor's solver variable; reset() (SolverVariable's) readies it for reuse.
 */
public final class Variable extends SolverVariable {
    public Variable(SolverVariable.Type type) {
        super(type, null);
    }
}
