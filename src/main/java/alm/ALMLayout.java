package alm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import dorvitec.Constraint;
import dorvitec.OperatorType;
import dorvitec.Summand;
import dorvitec.Variable;
import jaxb.ALMSchema;

/**
 * A layout manager that places components in the areas of a linear layout specification, solved
 * for the container's size.
 */
public class ALMLayout implements LayoutManager2 {

	private LayoutSpec layoutSpec = new LayoutSpec();
	/**
	 * When set, edit does nothing.
	 */
	private boolean disableEditor;
	private boolean pdStoreEnableFlag;
	/** The editor window that edit opened; null before. */
	PropertiesWindow propertiesWindow;

	public ALMLayout() {
	}

	public ALMLayout(boolean disableEditor) {
		this.disableEditor = disableEditor;
	}

	public LayoutSpec getLayoutSpec() {
		return layoutSpec;
	}

	public void setLayoutSpec(LayoutSpec layoutSpec) {
		this.layoutSpec = layoutSpec;
	}

	public List<Row> getRows() {
		return layoutSpec.getRows();
	}

	public List<Column> getColumns() {
		return layoutSpec.getColumns();
	}

	public Row addRow() {
		return layoutSpec.addRow();
	}

	public Column addColumn() {
		return layoutSpec.addColumn();
	}

	public void setDisableEditor(boolean disableEditor) {
		this.disableEditor = disableEditor;
	}

	public void setPDStoreEnableFlag(boolean pdStoreEnableFlag) {
		this.pdStoreEnableFlag = pdStoreEnableFlag;
	}

	/**
	 * Adds a user constraint coeff * var op rightSide.
	 */
	public Constraint addConstraint(double coeff, Variable var, OperatorType op, double rightSide) {
		// A constraint with a single summand; no penalties are given here.
		return layoutSpec.addConstraint(new double[] { coeff }, new Variable[] { var }, op,
				rightSide);
	}

	/**
	 * Solves the specification for the container's size and places each area's content.
	 */
	public void layout(Container parent) {
		Insets insets = parent.getInsets();
		// The spec is solved for the container's size less its insets.
		layoutSpec.setSize(parent.getWidth() - insets.left - insets.right,
				parent.getHeight() - insets.top - insets.bottom);
		// The spec is solved before the contents are placed, since layoutContent reads the solved
		// tab values.
		layoutSpec.solve();
		for (Area a : layoutSpec.getAreas())
			a.layoutContent();
	}

	/**
	 * Lays out the container; while it holds the editor, the editor gets the whole container.
	 */
	@Override
	public void layoutContainer(Container parent) {
		// While editing, the editor is the container's only child. It solves the spec itself in
		// paintComponent, so here it only takes the whole container.
		if (parent.getComponentCount() == 1 && parent.getComponent(0) instanceof ALMEditor)
			parent.getComponent(0).setBounds(0, 0, parent.getWidth(), parent.getHeight());
		else
			layout(parent);
	}

	/**
	 * Opens the editor window on the container, unless the editor is disabled; a second call
	 * restarts the open window.
	 */
	public void edit(Container parent) {
		if (disableEditor)
			return;
		// The first call builds the window; later calls reuse and restart it.
		if (propertiesWindow == null)
			propertiesWindow = new PropertiesWindow(parent, this);
		else {
			propertiesWindow.restartWindow();
			propertiesWindow.setVisible(true);
		}
		parent.validate();
		parent.repaint();
	}

	/**
	 * Puts the areas' contents back into the container and lays it out.
	 */
	public void quitEdit(Container parent) {
		// This also removes the editor. Contents that are in the bin, in no area, are not added
		// back.
		parent.removeAll();
		for (Area a : layoutSpec.getAreas())
			if (a.getContent() != null)
				parent.add(a.getContent());
		parent.validate();
	}

	/**
	 * The container's current size: the container sets it, and a viewport scrolls by it.
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// Since this returns the current size, the layout never asks the container to grow or
		// shrink.
		return parent.getSize();
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	/**
	 * Writes the areas with content and the constraints to an XML layout file, but for the
	 * borders' and the areas' own, which a layout makes anew.
	 */
	public void save(File file) {
		ALMSchema schema = new ALMSchema();
		schema.setVersion(BigInteger.ONE);
		for (Area a : layoutSpec.getAreas()) {
			// Areas without content are not written, so they do not survive a save and load.
			if (a.getContent() == null)
				continue;
			ALMSchema.Area sa = new ALMSchema.Area();
			sa.setName(a.getContent().getName());
			sa.setLeft(a.getLeft().getName());
			sa.setTop(a.getTop().getName());
			sa.setRight(a.getRight().getName());
			sa.setBottom(a.getBottom().getName());
			sa.setLeftinset(BigInteger.valueOf(a.getLeftInset()));
			sa.setTopinset(BigInteger.valueOf(a.getTopInset()));
			sa.setRightinset(BigInteger.valueOf(a.getRightInset()));
			sa.setBottominset(BigInteger.valueOf(a.getBottomInset()));
			sa.setHorizontalalignment(a.getHorizontalAlignment().name());
			sa.setVerticalalignment(a.getVerticalAlignment().name());
			schema.getArea().add(sa);
		}
		for (Constraint c : layoutSpec.getConstraints()) {
			// The spec's own constraints and the areas' size constraints are marked by their
			// Owner; they are made anew, so they are not written.
			if (c.Owner == layoutSpec || c.Owner instanceof Area)
				continue;
			ALMSchema.Constraint sc = new ALMSchema.Constraint();
			ALMSchema.Constraint.Leftside left = new ALMSchema.Constraint.Leftside();
			for (Summand s : c.getLeftSide()) {
				ALMSchema.Constraint.Leftside.Summand ss = new ALMSchema.Constraint.Leftside.Summand();
				// BigDecimal.valueOf goes through Double.toString, so 0.1 is written as 0.1, not
				// as its binary expansion.
				ss.setCoeff(BigDecimal.valueOf(s.coeff));
				ss.setVar(s.var.getName());
				left.getSummand().add(ss);
			}
			sc.getLeftside().add(left);
			sc.setOp(c.getOp().name());
			sc.setRightside(BigDecimal.valueOf(c.rightSide));
			// Penalties are kept as text, which also holds "Infinity" for a hard constraint; a
			// BigDecimal could not.
			sc.setPenaltyneg(Double.toString(c.getPenaltyNeg()));
			sc.setPenaltypos(Double.toString(c.getPenaltyPos()));
			schema.getConstraint().add(sc);
		}
		try {
			Marshaller m = JAXBContext.newInstance(ALMSchema.class).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(schema, file);
		} catch (JAXBException e) {
			// The checked JAXB exception is rethrown unchecked, with its cause.
			throw new IllegalStateException("Cannot save the layout to " + file, e);
		}
	}

	/**
	 * Reads a layout file into a new specification: tabs by name, areas matched to the current
	 * contents by name.
	 */
	public void load(File file) {
		ALMSchema schema;
		try {
			schema = (ALMSchema) JAXBContext.newInstance(ALMSchema.class).createUnmarshaller()
					.unmarshal(file);
		} catch (JAXBException e) {
			throw new IllegalStateException("Cannot load the layout from " + file, e);
		}
		// Contents are matched by name: with duplicate names the last content wins, and a name
		// with no content gives an area with a null content.
		Map<String, JComponent> contents = new HashMap<String, JComponent>();
		for (Area a : layoutSpec.getAreas())
			if (a.getContent() != null)
				contents.put(a.getContent().getName(), a.getContent());
		LayoutSpec ls = new LayoutSpec();
		for (ALMSchema.Area sa : schema.getArea()) {
			// Tabs are shared by name, so areas that name the same tab are joined by one variable.
			Area a = ls.addArea((XTab) tab(ls, sa.getLeft(), true), (YTab) tab(ls, sa.getTop(), false),
					(XTab) tab(ls, sa.getRight(), true), (YTab) tab(ls, sa.getBottom(), false),
					contents.get(sa.getName()));
			a.setLeftInset(sa.getLeftinset().intValue());
			a.setTopInset(sa.getTopinset().intValue());
			a.setRightInset(sa.getRightinset().intValue());
			a.setBottomInset(sa.getBottominset().intValue());
			a.setHorizontalAlignment(HorizontalAlignment.valueOf(sa.getHorizontalalignment()));
			a.setVerticalAlignment(VerticalAlignment.valueOf(sa.getVerticalalignment()));
		}
		for (ALMSchema.Constraint sc : schema.getConstraint()) {
			List<ALMSchema.Constraint.Leftside.Summand> summands = new ArrayList<ALMSchema.Constraint.Leftside.Summand>();
			for (ALMSchema.Constraint.Leftside left : sc.getLeftside())
				summands.addAll(left.getSummand());
			double[] coeffs = new double[summands.size()];
			Variable[] vars = new Variable[summands.size()];
			for (int i = 0; i < coeffs.length; i++) {
				coeffs[i] = summands.get(i).getCoeff().doubleValue();
				String name = summands.get(i).getVar();
				// A tab not yet made by an area takes its kind from its name: "top", "bottom" and
				// names starting with "y" are y tabs, and all others are x tabs.
				vars[i] = tab(ls, name, !(name.startsWith("y") || name.equals("top") || name.equals("bottom")));
			}
			ls.addConstraint(coeffs, vars, OperatorType.valueOf(sc.getOp()),
					sc.getRightside().doubleValue(), Double.parseDouble(sc.getPenaltyneg()),
					Double.parseDouble(sc.getPenaltypos()));
		}
		// The new spec replaces the old one only after the whole file has been read, so a failure
		// part way leaves the old spec in place.
		layoutSpec = ls;
	}

	/**
	 * The tab of that name in the new spec, added when it is not there yet.
	 */
	private static Variable tab(LayoutSpec ls, String name, boolean x) {
		Variable v = ls.findVariable(name);
		if (v != null)
			return v;
		return x ? new XTab(ls, name) : new YTab(ls, name);
	}
}
