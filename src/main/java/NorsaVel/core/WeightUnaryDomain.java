/*
 * Lists a variable's domain values and one value-to-weight map per soft unary constraint, later
 * reduced to a table constraint.
 */
package NorsaVel.core;

import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.core.IntVar;
import org.jacop.core.Interval;

import java.util.ArrayList;
import java.util.HashMap;

public class WeightUnaryDomain {

    public ArrayList<Integer> xDom;
    public ArrayList<HashMap<Integer, Integer>> w;
    public ExtensionalSupportSTR weightCon;

    public WeightUnaryDomain(IntVar x) {
        xDom = new ArrayList<Integer>();
        w = new ArrayList<HashMap<Integer, Integer>>();

        int index = 0;
        Interval current;

        // collect every value of every interval of the domain
        while ((current = x.domain.getInterval(index++)) != null) {

            // A domain {1..2, 5} gives xDom 1, 2, 5; each weight map in w is keyed by exactly
            // these values.
            for (int i = current.min(); i <= current.max(); i++) {
                xDom.add(i);
            }
        }
    }
}
