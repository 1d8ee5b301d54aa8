/*
 * Registry JAXB uses to create each class of the almlayout tree; every method returns a new, empty
 * instance with no fields or lists filled.
 */
package jaxb;

import javax.xml.bind.annotation.XmlRegistry;

import jaxb.ALMSchema.Area;
import jaxb.ALMSchema.Constraint;

@XmlRegistry
public class ObjectFactory {

    public Constraint.Leftside createAlmlayoutConstraintLeftside() {
        return new Constraint.Leftside();
    }

    public ALMSchema createAlmlayout() {
        return new ALMSchema();
    }

    public Area createAlmlayoutArea() {
        return new Area();
    }

    public Constraint.Leftside.Summand createAlmlayoutConstraintLeftsideSummand() {
        return new Constraint.Leftside.Summand();
    }

    public Constraint createAlmlayoutConstraint() {
        return new Constraint();
    }

}
