package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.XltC;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveUnaryWeight;
import NorsaVel.weight.PrimitiveWeight;
import NorsaVel.weight.WeightUnaryProportional;

/**
 * Soft x < c: imposing it records a unary cost on x in a SoftStore and then the hard constraint.
 */
public class SoftXltC extends XltC implements SoftConstraint {

    /**
     * Public and null until impose assigns it.
     */
    public PrimitiveUnaryWeight w;

    public SoftXltC(IntVar x, int c) {
        super(x, c);
    }


    /**
     * This function throws an UnsupportedOperationException because the constraint can't be
     * imposed to a classic store, but only to a SoftStore;
     * @param store
     */
    @Override
    public void impose(Store store) {
        // A plain Store would get only the hard part, so the call is refused.
        throw new UnsupportedOperationException("Not supported: to use soft constraints you have to define a SoftStore type store.");
    }

    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * This function imposes the default soft cost of this constraint,
     * which is a proportional weight on the x variable.
     * @param store Soft Store
     * @see WeightUnaryProportional
     */
    public void impose(SoftStore store){
        // Default weight is WeightUnaryProportional with factor 1 on x.
        impose(store, new WeightUnaryProportional(1));
    }


    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * @param store Soft Store
     * @param w PrimitiveUnaryWeight to be imposed.
     * @see PrimitiveUnaryWeight
     */
    public void impose(SoftStore store, PrimitiveUnaryWeight w){
        this.w=w;
        // The cost constraint is made before the couple, which pairs it with this constraint under
        // x.
        Constraint cost= w.setWeight(store, this.x);
        store.addToUnary(this.x, new CoupleConstraint(this,cost));
        // The hard constraint is imposed last, after the unary cost is recorded for x.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }
}
