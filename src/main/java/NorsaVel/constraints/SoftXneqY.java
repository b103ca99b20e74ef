package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.XneqY;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveBinaryWeight;
import NorsaVel.weight.PrimitiveWeight;
import NorsaVel.weight.WeightDistance;

/**
 * Soft x != y: imposing it records a binary cost for the pair x, y in a SoftStore, then the hard
 * constraint.
 */
public class SoftXneqY extends XneqY implements SoftConstraint {

    /**
     * Public and null until impose assigns it.
     */
    public PrimitiveBinaryWeight w;

    public SoftXneqY(IntVar x, IntVar y) {
        super(x, y);
    }


    /**
     * This function throws an UnsupportedOperationException because the constraint can't be
     * imposed to a classic store, but only to a SoftStore;
     * @param store
     */
    @Override
    public void impose(Store store) {
        // Refused so that the hard part cannot be imposed without its cost.
        throw new UnsupportedOperationException("Not supported: to use soft constraints you have to define a SoftStore type store.");
    }

    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * This function imposes the default soft cost of this constraint,
     * which depends on the distance of the x and y variables.
     * @param store Soft Store
     * @see WeightDistance
     */
    public void impose(SoftStore store){
        // Default weight is WeightDistance with no arguments, built from x and y.
        impose(store, new WeightDistance());
    }


    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * @param store Soft Store
     * @param w PrimitiveBinaryWeight to be imposed.
     * @see PrimitiveBinaryWeight
     */
    public void impose(SoftStore store, PrimitiveBinaryWeight w){
        this.w=w;
        // x then y is the order used both here and for addToBinary, keeping the cost and the index
        // entry aligned.
        Constraint cost= w.setWeight(store, this.x, this.y);
        store.addToBinary(this.x, this.y, new CoupleConstraint(this,cost));
        // The hard constraint is imposed only after the binary cost has been recorded.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }
}
