package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.XeqC;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveUnaryWeight;
import NorsaVel.weight.PrimitiveWeight;
import NorsaVel.weight.WeightUnaryProportional;

/**
 * Soft x == c: imposing it adds a unary cost on x to a SoftStore as well as the hard constraint.
 */
public class SoftXeqC extends XeqC implements SoftConstraint {

    /**
     * Public and null until impose assigns it.
     */
    public PrimitiveUnaryWeight w;


    public SoftXeqC(IntVar x, int c) {
        super(x, c);
    }


    /**
     * This function throws an UnsupportedOperationException because the constraint can't be
     * imposed to a classic store, but only to a SoftStore;
     * @param store
     */
    @Override
    public void impose(Store store) {
        // Refusing a plain Store prevents imposing the hard part with no cost.
        throw new UnsupportedOperationException("Not supported: to use soft constraints you have to define a SoftStore type store.");
    }

    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * This function imposes the default soft cost of this constraint
     * which is a proportional increase of x variable.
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
        // setWeight builds the cost on x alone; it is created before the couple so both can be
        // stored together.
        Constraint cost= w.setWeight(store, this.x);
        store.addToUnary(this.x, new CoupleConstraint(this,cost));
        // The hard constraint is imposed after the unary cost is recorded; if setWeight throws, it
        // is never reached.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }
}
