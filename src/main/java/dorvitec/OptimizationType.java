/*
 * Chooses whether an objective is minimized or maximized.
 */
package dorvitec;

//----------------------//
// Objective Definition //
//----------------------//

public enum OptimizationType {
    MINIMIZE, MAXIMIZE
}
