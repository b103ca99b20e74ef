package NorsaVel.constraints;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportMDD;
import org.jacop.core.IntVar;
import org.jacop.core.Store;
import org.jacop.util.MDD;

import NorsaVel.core.CoupleConstraint;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveBinaryWeight;
import NorsaVel.weight.PrimitiveWeight;

/**
 * This class is a soft version of extensionalsupportMDD constraint
 */
public class SoftExtensionalSupportMDD extends ExtensionalSupportMDD implements SoftConstraint,SoftExtensionalSupport {

    /**
     * Set only by impose, so getWeight returns null before the constraint has been imposed.
     */
    private PrimitiveBinaryWeight w;


    public SoftExtensionalSupportMDD(MDD mdd) {
        super(mdd);
    }

    public SoftExtensionalSupportMDD(IntVar[] list, int[][] table) {
        super(list, table);
    }

    /**
     * This function throws an UnsupportedOperationException because the constraint can't be
     * imposed to a classic store, but onyl to a SoftStore;
     * @param store
     */
    @Override
    public void impose(Store store) {
        // The plain impose is overridden so that a classic Store fails fast instead of getting
        // only the hard part without any cost.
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
        // Only one variable pair can be weighted and indexed, so any other arity is rejected
        // before the weight or store is touched.
        if (this.getList().length!=2) throw new IllegalArgumentException("SoftExtensionalSupportSTR can be used only with two variables");
        this.w=w;
        // The cost constraint is built first because it must be paired with this constraint in the
        // store's binary entry for the same pair.
        Constraint cost= w.setWeight(store, this.getList()[0], this.getList()[1]);
        store.addToBinary(this.getList()[0], this.getList()[1], new CoupleConstraint(this,cost));
        // The hard constraint is imposed last; if setWeight or addToBinary throws, it is never
        // reached.
        super.impose(store);
    }

    @Override
    public PrimitiveWeight getWeight() {
        return w;
    }

    @Override
    public IntVar[] getList() {
        // The variables come from the MDD, and impose weights only its first two.
        return mdd.vars;
    }
}
