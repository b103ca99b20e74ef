/*
 * Checks the weight classes on their own: a unary distance cost, the size rule for extensional
 * weights, and the rule that only WEIGHTED allows weights outside 0 to 1000.
 */
package NorsaVel.weight;

import static NorsaVel.core.SearchHelper.bestCost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.jacop.core.IntVar;
import org.junit.Test;

import NorsaVel.constraints.SoftExtensionalSupportSTR;
import NorsaVel.constraints.SoftXltC;
import NorsaVel.constraints.SoftXneqY;
import NorsaVel.core.SoftStore;

public class WeightsTest {

	@Test
	public void unaryDistanceWeighsTheDistanceFromC() {
		SoftStore store = new SoftStore();
		IntVar x = new IntVar(store, "x", 1, 3);
		store.impose(new SoftXltC(x, 4), new WeightUnaryDistance(5));
		store.imposeWeights();

		// The cost is the distance from 5, so x = 3 is nearest, at 2.
		assertEquals(2, bestCost(store, x));
		assertEquals(3, x.value());
	}

	@Test
	public void extensionalWeightsNeedOneWeightPerValueOrPair() {
		SoftStore store = new SoftStore();
		IntVar x = new IntVar(store, "x", 1, 3);
		IntVar y = new IntVar(store, "y", 1, 3);
		// Two weights for the three values of x, and eight for the nine pairs, each fail with the
		// same message on impose.
		Exception unary = assertThrows(IllegalArgumentException.class,
				() -> store.impose(new SoftXltC(x, 4), new WeightUnaryExtensional(new int[] {1, 2})));
		Exception binary = assertThrows(IllegalArgumentException.class,
				() -> store.impose(new SoftExtensionalSupportSTR(new IntVar[] {x, y}, new int[][] {{1, 1}}), new WeightExtensional(new int[8])));
		assertEquals("Wrong weights dimension", unary.getMessage());
		assertEquals("Wrong weights dimension", binary.getMessage());
	}

	/** x in -1..1001 and y = 0 put every weight below 0 or above 1000 somewhere. */
	@Test
	public void onlyWeightedAcceptsWeightsOutside0To1000() {
		// 1003 entries, one per value of -1..1001, so the size is right and only the value 1001
		// breaks the range.
		int[] over = new int[1003];
		Arrays.fill(over, 1001);
		for (SoftStore.Semiring semiring : new SoftStore.Semiring[] {SoftStore.Semiring.FUZZY, SoftStore.Semiring.PROBABILISTIC}) {
			SoftStore store = new SoftStore(semiring);
			IntVar x = new IntVar(store, "x", -1, 1001);
			IntVar y = new IntVar(store, "y", 0, 0);
			// Each weight is refused at impose time by FUZZY and PROBABILISTIC alike.
			for (PrimitiveUnaryWeight w : List.of(new WeightUnaryExtensional(over), new WeightUnaryProportional(1), new WeightUnaryDistance(0)))
				assertThrows(UnsupportedOperationException.class, () -> store.impose(new SoftXltC(x, 2000), w));
			for (PrimitiveBinaryWeight w : List.of(new WeightExtensional(over), new WeightMax(), new WeightMin(), new WeightDistance()))
				assertThrows(UnsupportedOperationException.class, () -> store.impose(new SoftXneqY(x, y), w));
		}

		SoftStore store = new SoftStore();
		IntVar x = new IntVar(store, "x", 1, 3);
		// Under WEIGHTED a negative factor is accepted; with the sum minimized, x = 3 gives -3.
		store.impose(new SoftXltC(x, 4), new WeightUnaryProportional(-1));
		store.imposeWeights();
		assertEquals(-3, bestCost(store, x));
	}
}
