package NorsaVel.core;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.jacop.core.IntVar;
import org.jacop.search.DepthFirstSearch;
import org.jacop.search.IndomainMin;
import org.jacop.search.SimpleSelect;

/**
 * Test helper: the search the examples run, and what a run prints.
 */
public class SearchHelper {

    /**
     * Searches with getCost() as the cost, once the weights are imposed; the variables keep the
     * values of the best solution.
     */
    public static int bestCost(SoftStore store, IntVar... vars) {
        IntVar cost = store.getCost();
        DepthFirstSearch<IntVar> search = new DepthFirstSearch<IntVar>();
        search.setPrintInfo(false);
        assertTrue(search.labeling(store, new SimpleSelect<IntVar>(vars, null, new IndomainMin<IntVar>()), cost));
        return cost.value();
    }

    public static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString().replace("\r", "");
    }
}
