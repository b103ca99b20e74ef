package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportVA;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveBinaryWeight;
import NorsaVel.weight.PrimitiveWeight;

import java.util.ArrayList;

/**
 * Soft two-variable version of the VA table constraint, usable only with a SoftStore and a binary
 * weight.
 */
public class SoftExtensionalSupportVA extends ExtensionalSupportVA implements SoftConstraint,SoftExtensionalSupport {

    private PrimitiveBinaryWeight w;

    public SoftExtensionalSupportVA(IntVar[] list) {
        super(list);
    }

    public SoftExtensionalSupportVA(ArrayList<? extends IntVar> list, int[][] tuples) {
        super(list, tuples);
    }

    public SoftExtensionalSupportVA(IntVar[] list, int[][] tuples) {
        super(list, tuples);
    }

    @Override
    public void impose(Store store) {
        // A plain Store would get the hard table without any cost, so it is refused.
        throw new UnsupportedOperationException("Not supported: to use soft constraints you have to define a SoftStore type store.");
    }


    /**
     * This function impose the soft cost of this constraint following all rules
     * enforced so far and then the inherited method is called imposing the classical
     * constraint.
     * @param store Soft Store
     * @param w PrimitiveBinaryWeight to be imposed.
     * @see PrimitiveBinaryWeight
     */
    @Override
    public void impose(SoftStore store, PrimitiveBinaryWeight w){
        // Exactly two variables are required because the weight and the store's binary index
        // handle a single pair.
        if (this.getList().length!=2) throw new IllegalArgumentException("SoftExtensionalSupportSTR can be used only with two variables");
        this.w=w;
        // The cost constraint must exist before the couple is built, since the couple pairs it
        // with this constraint.
        Constraint cost= w.setWeight(store, this.getList()[0], this.getList()[1]);
        store.addToBinary(this.getList()[0], this.getList()[1], new CoupleConstraint(this,cost));
        // The hard part is imposed only after the cost is registered for the pair.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }

    @Override
    public IntVar[] getList() {
        return list;
    }
}
