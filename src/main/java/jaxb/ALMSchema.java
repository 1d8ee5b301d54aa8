/*
 * Maps an almlayout XML document onto plain Java objects for JAXB: a version, a list of display
 * areas, and a list of linear constraints. Each constraint holds leftside groups of summands, each
 * summand a coefficient with a variable name, plus an operator, a right-hand value and two
 * penalties. Field access means JAXB reads and writes the fields directly, and each propOrder
 * fixes the order in which child elements are written. The list getters create their lists on
 * first use and return the live list, which is the only way to fill them since no list setters
 * exist. Every nested class has an empty type name, making it an anonymous type inside its parent
 * element.
 */
package jaxb;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>almlayout要素を表すJAXBクラス
 * 
 * <p>
 * ヒント</br>
 * Area......レイアウト上の表示エリア</br>
 * Constraint..線形制約式</br>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "version", "area", "constraint" })
@XmlRootElement(name = "almlayout")
public class ALMSchema {

    // required marks the element mandatory in a schema derived from these classes; plain
    // unmarshalling without a schema does not enforce it, so version can still be null.
    @XmlElement(required = true)
    protected BigInteger version;
    // With no annotation, field access maps this list to zero or more repeated area elements; it
    // stays null until unmarshalling or getArea fills it.
    protected List<ALMSchema.Area> area;
    protected List<ALMSchema.Constraint> constraint;

    public BigInteger getVersion() {
        return version;
    }

    public void setVersion(BigInteger value) {
        this.version = value;
    }
    
    // Adding to the returned list changes what is marshalled, because the list is the field
    // itself.
    public List<ALMSchema.Area> getArea() {
        if (area == null) {
            area = new ArrayList<ALMSchema.Area>();
        }
        return this.area;
    }

    
    public List<ALMSchema.Constraint> getConstraint() {
        if (constraint == null) {
            constraint = new ArrayList<ALMSchema.Constraint>();
        }
        return this.constraint;
    }

    //Areaは、レイアウト上の表示エリア
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name", "left", "top", "right", "bottom", "leftinset", "topinset", "rightinset", "bottominset", "horizontalalignment", "verticalalignment" })
    public static class Area {

        // Edges are held as text and alignments as text too; nothing here checks their contents.
        @XmlElement(required = true)
        protected String name;
        @XmlElement(required = true)
        protected String left;
        @XmlElement(required = true)
        protected String top;
        @XmlElement(required = true)
        protected String right;
        @XmlElement(required = true)
        protected String bottom;
        // Insets are arbitrary-size integers with no range check.
        @XmlElement(required = true)
        protected BigInteger leftinset;
        @XmlElement(required = true)
        protected BigInteger topinset;
        @XmlElement(required = true)
        protected BigInteger rightinset;
        @XmlElement(required = true)
        protected BigInteger bottominset;
        @XmlElement(required = true)
        protected String horizontalalignment;
        @XmlElement(required = true)
        protected String verticalalignment;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getLeft() {
            return left;
        }

        public void setLeft(String value) {
            this.left = value;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String value) {
            this.top = value;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String value) {
            this.right = value;
        }

        public String getBottom() {
            return bottom;
        }

        public void setBottom(String value) {
            this.bottom = value;
        }

        public BigInteger getLeftinset() {
            return leftinset;
        }

        public void setLeftinset(BigInteger value) {
            this.leftinset = value;
        }

        public BigInteger getTopinset() {
            return topinset;
        }

        public void setTopinset(BigInteger value) {
            this.topinset = value;
        }

        public BigInteger getRightinset() {
            return rightinset;
        }

        public void setRightinset(BigInteger value) {
            this.rightinset = value;
        }

        public BigInteger getBottominset() {
            return bottominset;
        }

        public void setBottominset(BigInteger value) {
            this.bottominset = value;
        }

        public String getHorizontalalignment() {
            return horizontalalignment;
        }

        public void setHorizontalalignment(String value) {
            this.horizontalalignment = value;
        }

        public String getVerticalalignment() {
            return verticalalignment;
        }

        public void setVerticalalignment(String value) {
            this.verticalalignment = value;
        }

    }

    /**
     * 線形制約
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "leftside", "op", "rightside", "penaltyneg", "penaltypos" })
    public static class Constraint {

        // One constraint may carry several leftside groups, each holding its own list of summands.
        protected List<ALMSchema.Constraint.Leftside> leftside;
        // The operator is kept as text and is not checked against any set of values here.
        @XmlElement(required = true)
        protected String op;
        // BigDecimal keeps the decimal text exact, so 0.1 stays 0.1 rather than a binary
        // approximation.
        @XmlElement(required = true)
        protected BigDecimal rightside;
        // Both penalties are strings, unlike rightside, so any numeric parsing falls to the code
        // reading them.
        @XmlElement(required = true)
        protected String penaltyneg;
        @XmlElement(required = true)
        protected String penaltypos;

        
        // Same lazy creation as getArea: the live list is returned and nothing is copied.
        public List<ALMSchema.Constraint.Leftside> getLeftside() {
            if (leftside == null) {
                leftside = new ArrayList<ALMSchema.Constraint.Leftside>();
            }
            return this.leftside;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String value) {
            this.op = value;
        }

        public BigDecimal getRightside() {
            return rightside;
        }

        public void setRightside(BigDecimal value) {
            this.rightside = value;
        }

        public String getPenaltyneg() {
            return penaltyneg;
        }

        public void setPenaltyneg(String value) {
            this.penaltyneg = value;
        }

        public String getPenaltypos() {
            return penaltypos;
        }

        public void setPenaltypos(String value) {
            this.penaltypos = value;
        }


        // Wraps the summand list so the XML nests summand elements inside a leftside element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "summand" })
        public static class Leftside {

            protected List<ALMSchema.Constraint.Leftside.Summand> summand;

            
            public List<ALMSchema.Constraint.Leftside.Summand> getSummand() {
                if (summand == null) {
                    summand = new ArrayList<ALMSchema.Constraint.Leftside.Summand>();
                }
                return this.summand;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "coeff", "var" })
            public static class Summand {

                // One term of the left-hand side: the coefficient that multiplies the named
                // variable.
                @XmlElement(required = true)
                protected BigDecimal coeff;
                @XmlElement(required = true)
                protected String var;

                
                public BigDecimal getCoeff() {
                    return coeff;
                }

                public void setCoeff(BigDecimal value) {
                    this.coeff = value;
                }

                public String getVar() {
                    return var;
                }

                public void setVar(String value) {
                    this.var = value;
                }

            }

        }

    }

}
