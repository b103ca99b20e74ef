/*
 * Gathers the unary weight domains, keyed by variable, and the binary pair domains that soft arc
 * consistency revises together.
 */
package NorsaVel.core;

import org.jacop.core.IntVar;

import java.util.ArrayList;
import java.util.HashMap;

public class WeightStore {

    public ArrayList<WeightBinaryDomains> wBinary;
    public HashMap<IntVar, WeightUnaryDomain> wUnary;

    public WeightStore() {
        wBinary = new ArrayList<WeightBinaryDomains>();
        wUnary = new HashMap<IntVar, WeightUnaryDomain>();
    }
}
