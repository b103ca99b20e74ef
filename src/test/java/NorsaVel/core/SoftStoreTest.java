/*
 * Checks how SoftStore combines constraint weights under each semiring and what soft arc
 * consistency does. WEIGHTED, the default, minimizes the sum of the costs. PROBABILISTIC and FUZZY
 * maximize a product or a minimum, which appears as a negated cost, so -270 stands for a best
 * value of 270. Each test imposes constraints with weights, calls imposeWeights, then searches
 * with bestCost. The soft arc consistency tests run softArcConsistency before imposeWeights.
 */
package NorsaVel.core;

import static NorsaVel.core.SearchHelper.bestCost;
import static NorsaVel.core.SearchHelper.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.jacop.core.IntVar;
import org.junit.Test;

import NorsaVel.constraints.SoftExtensionalSupportMDD;
import NorsaVel.constraints.SoftExtensionalSupportSTR;
import NorsaVel.constraints.SoftExtensionalSupportVA;
import NorsaVel.constraints.SoftXeqC;
import NorsaVel.constraints.SoftXltC;
import NorsaVel.constraints.SoftXltY;
import NorsaVel.constraints.SoftXneqC;
import NorsaVel.constraints.SoftXneqY;
import NorsaVel.weight.WeightExtensional;
import NorsaVel.weight.WeightMax;
import NorsaVel.weight.WeightMin;
import NorsaVel.weight.WeightUnaryExtensional;
import NorsaVel.weight.WeightUnaryProportional;

public class SoftStoreTest {

    /**
     * Allowed pairs for the table constraints; pairs outside the table are ruled out, as the table
     * tests check.
     */
    private static final int[][] FOUR_TUPLES = {{1, 1}, {1, 3}, {2, 1}, {3, 3}};
    /**
     * One weight per pair of a 3x3 domain in row order, so (1,1) has 100 and (3,3) has 900.
     */
    private static final int[] ONE_TO_NINE = {100, 200, 300, 400, 500, 600, 700, 800, 900};

    @Test
    public void weightedMinimizesTheSumOfTheCosts() {
        SoftStore store = new SoftStore();
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {700, 500, 300}));
        store.impose(new SoftXneqC(y, 2), new WeightUnaryProportional(100));
        store.impose(new SoftExtensionalSupportVA(new IntVar[] {x, y}, FOUR_TUPLES), new WeightMax());
        store.imposeWeights();

        // The expected 602 is reached at x = 2, y = 1, where the unary table gives 500 for x.
        assertEquals(602, bestCost(store, x, y));
        assertEquals(2, x.value());
        assertEquals(1, y.value());
    }

    /** Two costs: one product, scaled back by 1000. */
    @Test
    public void probabilisticMaximizesTheProduct() {
        SoftStore store = new SoftStore(SoftStore.Semiring.PROBABILISTIC);
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {700, 500, 300}));
        store.impose(new SoftExtensionalSupportMDD(new IntVar[] {x, y}, FOUR_TUPLES), new WeightExtensional(ONE_TO_NINE));
        store.imposeWeights();

        // Among the allowed pairs the products are 70 and 210 for x = 1, 200 for (2,1) and 300 *
        // 900 / 1000 = 270 for (3,3), so (3,3) wins.
        assertEquals(-270, bestCost(store, x, y));
        assertEquals(3, x.value());
        assertEquals(3, y.value());
    }

    /** Three costs: the chain of products goes on, e.g. 500 * 1000 / 1000 * 400 / 1000 = 200. */
    @Test
    public void probabilisticChainsEveryFurtherCost() {
        SoftStore store = new SoftStore(SoftStore.Semiring.PROBABILISTIC);
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {700, 500, 300}));
        store.impose(new SoftXltC(y, 4), new WeightUnaryExtensional(new int[] {1000, 500, 200}));
        store.impose(new SoftExtensionalSupportMDD(new IntVar[] {x, y}, FOUR_TUPLES), new WeightExtensional(ONE_TO_NINE));
        store.imposeWeights();

        // With y's weights added, (3,3) drops to 54, (1,1) to 70 and (1,3) to 42, so (2,1) leads
        // at 200.
        assertEquals(-200, bestCost(store, x, y));
        assertEquals(2, x.value());
        assertEquals(1, y.value());
    }

    @Test
    public void probabilisticWithOneCostMaximizesItsProbability() {
        SoftStore store = new SoftStore(SoftStore.Semiring.PROBABILISTIC);
        IntVar x = new IntVar(store, "x", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {200, 900, 500}));
        store.imposeWeights();

        // With one cost the result is that cost's own value, negated: 900 at x = 2 is the highest
        // entry.
        assertEquals(-900, bestCost(store, x));
        assertEquals(2, x.value());
    }

    @Test
    public void fuzzyMaximizesTheMinimumOfTheCosts() {
        SoftStore store = new SoftStore(SoftStore.Semiring.FUZZY);
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 4);
        new SoftXltY(x, y).impose(store);
        store.impose(new SoftXneqY(x, y), new WeightMin());
        new SoftXeqC(y, 4).impose(store);
        store.imposeWeights();

        // Two default-weighted constraints and one with WeightMin are combined by minimum; -2
        // means the best assignment's smallest preference is 2.
        assertEquals(-2, bestCost(store, x, y));
        assertEquals(2, x.value());
        assertEquals(4, y.value());
    }

    /** y = 2 is paired only with preference 0, so it leaves the domain. */
    @Test
    public void softArcConsistencyRevisesPreferencesAndDropsTheZeroOnes() {
        SoftStore store = new SoftStore(SoftStore.Semiring.FUZZY);
        IntVar x = new IntVar(store, "x", 1, 2);
        IntVar y = new IntVar(store, "y", 1, 2);
        store.impose(new SoftXltC(x, 3), new WeightUnaryExtensional(new int[] {600, 900}));
        store.impose(new SoftXltC(y, 3), new WeightUnaryExtensional(new int[] {800, 300}));
        store.impose(new SoftExtensionalSupportSTR(new IntVar[] {x, y}, new int[][] {{1, 1}, {1, 2}, {2, 1}, {2, 2}}),
                new WeightExtensional(new int[] {500, 0, 700, 0}));
        // Debug mode makes softArcConsistency print its progress, which printed captures for the
        // two DONE checks.
        store.setDebugMode(true);
        String steps = printed(store::softArcConsistency);

        assertTrue(steps.contains("soft arc consistency alg DONE"));
        assertTrue(steps.contains("weightBinaryFilter(wStore) DONE"));
        // The revised preferences sit in the weight store's unary map, in the first table, keyed
        // by domain value.
        HashMap<Integer, Integer> xWeights = store.getwStore().wUnary.get(x).w.get(0);
        HashMap<Integer, Integer> yWeights = store.getwStore().wUnary.get(y).w.get(0);
        // The expected values agree with taking, for each value, the best over the other variable
        // of the minimum of both unary weights and the pair weight: x = 2 gives min(900, 700, 800)
        // = 700, while y = 2 only meets pair weight 0.
        assertEquals(500, (int) xWeights.get(1));
        assertEquals(700, (int) xWeights.get(2));
        assertEquals(700, (int) yWeights.get(1));
        assertEquals(0, (int) yWeights.get(2));

        store.imposeWeights();
        // Consistency removes y = 2, whose revised preference is 0, leaving y fixed at 1.
        assertTrue(store.consistency());
        assertTrue(y.singleton(1));
        assertEquals(-700, bestCost(store, x, y));
        assertEquals(2, x.value());
    }

    @Test
    public void softArcConsistencyTakesTheMinimumOverSeveralUnaryConstraints() {
        SoftStore store = new SoftStore(SoftStore.Semiring.FUZZY);
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {900, 400, 900}));
        // x now has two unary constraints whose per-value minimum is 0, 400 and 300, so x = 2
        // gives the best value, 400, while the pair and y weights stay at 1000.
        store.impose(new SoftXneqC(x, 5), new WeightUnaryExtensional(new int[] {0, 700, 300}));
        store.impose(new SoftXltC(y, 4), new WeightUnaryExtensional(new int[] {1000, 1000, 1000}));
        int[][] allPairs = {{1, 1}, {1, 2}, {1, 3}, {2, 1}, {2, 2}, {2, 3}, {3, 1}, {3, 2}, {3, 3}};
        int[] thousands = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        store.impose(new SoftExtensionalSupportSTR(new IntVar[] {x, y}, allPairs), new WeightExtensional(thousands));
        store.softArcConsistency();
        store.imposeWeights();

        assertEquals(-400, bestCost(store, x, y));
        assertEquals(2, x.value());
    }

    @Test
    public void softArcConsistencyRefusesTheOtherSemirings() {
        for (SoftStore.Semiring semiring : new SoftStore.Semiring[] {SoftStore.Semiring.WEIGHTED, SoftStore.Semiring.PROBABILISTIC}) {
            SoftStore store = new SoftStore(semiring);
            IntVar x = new IntVar(store, "x", 1, 3);
            store.impose(new SoftXltC(x, 4), new WeightUnaryProportional(1));
            // Only FUZZY passes; the other two semirings throw with this exact message.
            Exception e = assertThrows(UnsupportedOperationException.class, store::softArcConsistency);
            assertEquals("Wrong semiring type", e.getMessage());
        }
    }
}
