package NorsaVel.constraints;

import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;
import NorsaVel.weight.PrimitiveBinaryWeight;

/**
 * This interface is compliant with the soft constraints interface
 *
 *
 */
public interface SoftExtensionalSupport {

    /**
     * The implementations here accept exactly two variables and throw IllegalArgumentException for
     * any other count.
     */
    public void impose(SoftStore store, PrimitiveBinaryWeight w);

    public IntVar[] getList();

}
