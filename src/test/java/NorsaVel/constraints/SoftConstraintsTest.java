/*
 * Checks the soft constraints on their own: the three table variants, run through the same cases
 * by constructor reference, and the primitive comparisons with their default weights. Every soft
 * constraint needs a SoftStore, and a binary table takes exactly two variables.
 */
package NorsaVel.constraints;

import static NorsaVel.core.SearchHelper.bestCost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.function.BiFunction;

import org.jacop.constraints.Constraint;
import org.jacop.core.IntVar;
import org.jacop.core.Store;
import org.junit.Test;

import NorsaVel.core.SoftStore;
import NorsaVel.weight.WeightExtensional;

public class SoftConstraintsTest {

    /**
     * Each entry builds one table variant from variables and tuples, so every loop below repeats
     * its assertions for all three variants.
     */
    private static final List<BiFunction<IntVar[], int[][], SoftExtensionalSupport>> TABLES = List.of(
            SoftExtensionalSupportSTR::new, SoftExtensionalSupportVA::new, SoftExtensionalSupportMDD::new);

    /** The cheapest pairs, (1,1) at 1 and (1,2) at 2, are not in the table. */
    @Test
    public void softTablesKeepTheirTuplesHardAndPriceEachPair() {
        for (BiFunction<IntVar[], int[][], SoftExtensionalSupport> table : TABLES) {
            SoftStore store = new SoftStore();
            IntVar x = new IntVar(store, "x", 1, 3);
            IntVar y = new IntVar(store, "y", 1, 3);
            // With nine weights in pair order, (2,3) is the sixth pair and (3,1) the seventh, so
            // the best allowed cost is 6 at x = 2, y = 3.
            table.apply(new IntVar[] {x, y}, new int[][] {{2, 3}, {3, 1}})
                    .impose(store, new WeightExtensional(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}));
            // imposeWeights comes after every constraint is imposed and before the search, which
            // reads getCost().
            store.imposeWeights();

            assertEquals(6, bestCost(store, x, y));
            assertEquals(2, x.value());
            assertEquals(3, y.value());
        }
    }

    @Test
    public void softTablesTakeExactlyTwoVariables() {
        for (BiFunction<IntVar[], int[][], SoftExtensionalSupport> table : TABLES) {
            SoftStore store = new SoftStore();
            IntVar[] three = {new IntVar(store, 1, 2), new IntVar(store, 1, 2), new IntVar(store, 1, 2)};
            SoftExtensionalSupport c = table.apply(three, new int[][] {{1, 1, 1}, {2, 2, 2}});
            // Eight weights match the 2*2*2 tuples of three two-valued variables, so the case
            // targets the variable count rather than the weight count.
            assertThrows(IllegalArgumentException.class, () -> c.impose(store, new WeightExtensional(new int[8])));
        }
    }

    /** Costs x + y + |x - y| under x < 3, y != 1, x != y: best x = 1, y = 2. */
    @Test
    public void primitiveConstraintsUseTheirDefaultWeights() {
        SoftStore store = new SoftStore();
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        new SoftXltC(x, 3).impose(store);
        new SoftXneqC(y, 1).impose(store);
        new SoftXneqY(x, y).impose(store);
        store.imposeWeights();

        assertEquals(4, bestCost(store, x, y));
        assertEquals(1, x.value());
        assertEquals(2, y.value());
    }

    @Test
    public void aPlainStoreRefusesEverySoftConstraint() {
        Store store = new Store();
        IntVar x = new IntVar(store, "x", 1, 3);
        IntVar y = new IntVar(store, "y", 1, 3);
        IntVar[] xy = {x, y};
        int[][] tuples = {{1, 1}, {2, 2}};
        List<Constraint> soft = List.of(new SoftXeqC(x, 1), new SoftXltC(x, 2), new SoftXneqC(x, 1),
                new SoftXltY(x, y), new SoftXneqY(x, y), new SoftExtensionalSupportSTR(xy, tuples),
                new SoftExtensionalSupportVA(xy, tuples), new SoftExtensionalSupportMDD(xy, tuples));
        for (Constraint c : soft) {
            // Each of the eight constraints is expected to be refused by store.impose itself,
            // before any search.
            assertThrows(UnsupportedOperationException.class, () -> store.impose(c));
        }
    }
}
