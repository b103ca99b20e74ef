package NorsaVel.core;

import static NorsaVel.core.BestSearch.bestCost;
import static org.junit.Assert.assertEquals;

import org.jacop.core.IntVar;
import org.junit.Test;

import NorsaVel.constraints.SoftExtensionalSupportMDD;
import NorsaVel.constraints.SoftXltC;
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
}
