package NorsaVel.core;

import org.jacop.core.IntVar;

import java.util.ArrayList;

/**
 * This class represent the link between a couple of variables and the
 * constraints imposed on them.
 */
public class ExBinaryReference {


    private IntVar nodex;
    private IntVar nodey;
    /**
     * Public and mutable list of couples for the pair nodex, nodey; empty after construction,
     * never null.
     */
    public ArrayList<CoupleConstraint> constraints;

    public ExBinaryReference(IntVar nodex, IntVar nodey) {
        this.nodex = nodex;
        this.nodey = nodey;
        constraints= new ArrayList<CoupleConstraint>();
    }

    public IntVar getNodex() {
        return nodex;
    }

    public IntVar getNodey() {
        return nodey;
    }


}
