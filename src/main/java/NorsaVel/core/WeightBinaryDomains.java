/*
 * Holds the soft-constraint weight tables of one ordered variable pair and the table constraint
 * later built from them.
 */
package NorsaVel.core;

import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.core.IntVar;

import java.util.ArrayList;
import java.util.HashMap;

public class WeightBinaryDomains {

    public IntVar x;
    public IntVar y;
    /**
     * One map per constraint, keyed by value couple.
     */
    public ArrayList<HashMap<IntCouple, Integer>> w;
    public ExtensionalSupportSTR weightCon;

    public WeightBinaryDomains(IntVar x, IntVar y) {
        this.x = x;
        this.y = y;
        this.w = new ArrayList<HashMap<IntCouple, Integer>>();
    }
}
