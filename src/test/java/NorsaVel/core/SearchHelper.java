package NorsaVel.core;

import static org.junit.Assert.assertTrue;

import org.jacop.core.IntVar;
import org.jacop.search.DepthFirstSearch;
import org.jacop.search.IndomainMin;
import org.jacop.search.SimpleSelect;

/**
 * Test helper: imposes the weights and searches, as the examples do, with getCost() as the cost.
 * The variables keep the values of the best solution found.
 */
public class BestSearch {

    public static int bestCost(SoftStore store, IntVar... vars) {
        store.imposeWeights();
        IntVar cost = store.getCost();
        DepthFirstSearch<IntVar> search = new DepthFirstSearch<IntVar>();
        search.setPrintInfo(false);
        assertTrue(search.labeling(store, new SimpleSelect<IntVar>(vars, null, new IndomainMin<IntVar>()), cost));
        return cost.value();
    }
}
