package alm;

import java.util.ArrayList;
import java.util.List;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.Variable;

/**
 * The part that rows and columns share: a band between two tabs of one axis, chained to the band
 * before and after it.
 */
abstract class Strip<S extends Strip<S, T>, T extends Variable> {

	final LayoutSpec ls;
	/** Top of a row, left of a column. */
	final T first;
	/** Bottom of a row, right of a column. */
	final T second;
	/**
	 * Set only by link, so a new band has neither previous nor next.
	 */
	S previous;
	S next;
	Constraint firstConstraint;
	Constraint secondConstraint;
	Constraint sizeConstraint;
	/** Holds this band's first tab at the previous band's second tab. */
	Constraint previousLink;

	/** The areas of this band, as its user keeps them. */
	@SuppressWarnings("rawtypes")
	public List areasContained = new ArrayList();

	Strip(LayoutSpec ls, T first, T second) {
		this.ls = ls;
		this.first = first;
		this.second = second;
	}

	/** The spec's list of this kind of band, in display order. */
	abstract List<S> strips();

	@SuppressWarnings("unchecked")
	private S self() {
		return (S) this;
	}

	public S getPrevious() {
		return previous;
	}

	public S getNext() {
		return next;
	}

	/**
	 * Adds a hard equality owned by this band in place of the old one.
	 */
	Constraint replace(Constraint old, double[] coeffs, Variable[] vars, double rightSide) {
		// Removes the old constraint first, so a band never holds two for the same role.
		if (old != null)
			old.remove();
		Constraint c = ls.addConstraint(coeffs, vars, OperatorType.EQ, rightSide);
		c.Owner = this;
		return c;
	}

	Constraint setPosition(Constraint old, T tab, double position) {
		return replace(old, new double[] { 1 }, new Variable[] { tab }, position);
	}

	void setSize(double size) {
		// Coefficients -1 and 1 give second - first = size; e.g. size 50 with first at 10 puts
		// second at 60.
		sizeConstraint = replace(sizeConstraint, new double[] { -1, 1 },
				new Variable[] { first, second }, size);
	}

	private static <S extends Strip<S, T>, T extends Variable> void link(S above, S below) {
		// Clears the old predecessor's next only if it still points here, so a predecessor already
		// relinked keeps its own next.
		if (below.previous != null && below.previous.next == below)
			below.previous.next = null;
		below.previous = above;
		above.next = below;
		// Holds above's second tab equal to below's first; replacing below's old link keeps at
		// most one per band.
		below.previousLink = below.replace(below.previousLink, new double[] { -1, 1 },
				new Variable[] { above.second, below.first }, 0);
	}

	/**
	 * Places this band right after the given one: its first tab is held at that band's second
	 * tab, and a band that followed it now follows this one.
	 */
	public void insertAfter(S other) {
		S oldNext = other.next;
		link(other, self());
		// Skipped when this band already followed other, which would link it to itself.
		if (oldNext != null && oldNext != this)
			link(self(), oldNext);
		// Removed before the index is read; e.g. [A,B,C] with C.insertAfter(A) gives [A,C,B].
		strips().remove(this);
		strips().add(strips().indexOf(other) + 1, self());
	}

	/**
	 * Places this band right before the given one: its second tab is held at that band's first
	 * tab, and a band that came before it now comes before this one.
	 */
	public void insertBefore(S other) {
		S oldPrevious = other.previous;
		link(self(), other);
		if (oldPrevious != null && oldPrevious != this)
			link(oldPrevious, self());
		// E.g. [A,B,C] with A.insertBefore(C) gives [B,A,C].
		strips().remove(this);
		strips().add(strips().indexOf(other), self());
	}

	/**
	 * Takes the band, its tabs, every constraint and area that names them out of the spec. The
	 * neighbours lose their link to it.
	 */
	public void remove() {
		strips().remove(this);
		if (previous != null && previous.next == this)
			previous.next = null;
		if (next != null && next.previous == this) {
			next.previous = null;
			// Only the field is cleared; the link constraint names this band's second tab, so
			// removeTabs takes it out.
			next.previousLink = null;
		}
		ls.removeTabs(first, second);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + first + "-" + second;
	}
}
