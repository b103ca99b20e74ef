package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveBinaryWeight;
import NorsaVel.weight.PrimitiveWeight;

/**
 * Soft two-variable STR table constraint: besides the hard table it records a weighted cost
 * constraint in a SoftStore.
 */
public class SoftExtensionalSupportSTR extends ExtensionalSupportSTR implements SoftConstraint,SoftExtensionalSupport {

    /**
     * Set only by impose; until then getWeight returns null.
     */
    private PrimitiveBinaryWeight w;


    public SoftExtensionalSupportSTR(IntVar[] list, boolean reinsertBefore, boolean residuesBefore) {
        super(list, reinsertBefore, residuesBefore);
    }

    public SoftExtensionalSupportSTR(IntVar[] list, int[][] table, boolean reinsertBefore, boolean residuesBefore) {
        super(list, table, reinsertBefore, residuesBefore);
    }

    public SoftExtensionalSupportSTR(IntVar[] list, int[][] table) {
        super(list, table);
    }

    /**
     * This function throws an UnsupportedOperationException because the constraint can't be
     * imposed to a classic store, but onyl to a SoftStore;
     * @param store
     */
    @Override
    public void impose(Store store) {
        // Throwing here stops the hard table from being imposed without its cost when a plain
        // Store is used.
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
        // The weight and binary index cover exactly one pair, so tables over any other number of
        // variables are rejected up front.
        if (this.getList().length!=2) throw new IllegalArgumentException("SoftExtensionalSupportSTR can be used only with two variables");
        this.w=w;
        // The first list entry is passed as x and the second as y, in the same order used for
        // addToBinary.
        Constraint cost= w.setWeight(store, this.getList()[0], this.getList()[1]);
        store.addToBinary(this.getList()[0], this.getList()[1], new CoupleConstraint(this,cost));
        // The inherited impose runs last, after the cost has been registered; an exception earlier
        // means it is never reached.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }


    @Override
    public IntVar[] getList() {
        // Returns the inherited list field itself, so the variables impose weights are those given
        // at construction.
        return list;
    }
}
