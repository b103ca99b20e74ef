package NorsaVel.core;

import org.jacop.constraints.Constraint;

import NorsaVel.constraints.SoftConstraint;

/**
 * This class represents a tuple which connects a soft constraint with
 * the cost constraint imposed for it.
 */
public class CoupleConstraint {

    private SoftConstraint constraint;
    private Constraint cost;

    /**
     * In the constraints shown, cost is what the weight's setWeight returned for the variables of
     * the same soft constraint.
     */
    public CoupleConstraint(SoftConstraint constraint, Constraint cost) {
        this.constraint = constraint;
        this.cost = cost;
    }

    public Constraint getCost() {
        return cost;
    }

    public SoftConstraint getConstraint() {
        return constraint;
    }

    /**
     * Either side can be replaced after construction; nothing here checks that the pair still
     * belongs together.
     */
    public void setCost(Constraint cost) {
        this.cost = cost;
    }

    public void setConstraint(SoftConstraint constraint) {
        this.constraint = constraint;
    }
}
