/*
 * Constraint relation kinds; relaxation re-pivots EQ constraints even when already satisfied.
 */
package dorvitec;

public enum OperatorType {
	EQ, LE, GE
}
