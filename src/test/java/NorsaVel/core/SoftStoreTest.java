package NorsaVel.core;

import static NorsaVel.core.BestSearch.bestCost;
import static org.junit.Assert.assertEquals;

import org.jacop.core.IntVar;
import org.junit.Test;

import NorsaVel.constraints.SoftExtensionalSupportMDD;
import NorsaVel.constraints.SoftExtensionalSupportSTR;
import NorsaVel.constraints.SoftXltC;
import NorsaVel.constraints.SoftXneqC;
import NorsaVel.weight.WeightExtensional;
import NorsaVel.weight.WeightUnaryExtensional;

public class SoftStoreTest {

    private static final int[][] FOUR_TUPLES = {{1, 1}, {1, 3}, {2, 1}, {3, 3}};

    @Test
    public void probabilisticWithOneCostMaximizesItsProbability() {
        SoftStore store = new SoftStore(SoftStore.Semiring.PROBABILISTIC);
        IntVar x = new IntVar(store, "x", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {200, 900, 500}));

        assertEquals(-900, bestCost(store, x));
        assertEquals(2, x.value());
    }

    @Test
    public void softArcConsistencyTakesTheMinimumOverSeveralUnaryConstraints() {
        SoftStore store = new SoftStore(SoftStore.Semiring.FUZZY);
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {900, 400, 900}));
        store.impose(new SoftXneqC(x, 5), new WeightUnaryExtensional(new int[] {0, 700, 300}));
        store.impose(new SoftXltC(y, 4), new WeightUnaryExtensional(new int[] {1000, 1000, 1000}));
        int[][] allPairs = {{1, 1}, {1, 2}, {1, 3}, {2, 1}, {2, 2}, {2, 3}, {3, 1}, {3, 2}, {3, 3}};
        int[] thousands = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        store.impose(new SoftExtensionalSupportSTR(new IntVar[] {x, y}, allPairs), new WeightExtensional(thousands));
        store.softArcConsistency();

        assertEquals(-400, bestCost(store, x, y));
        assertEquals(2, x.value());
    }
}
