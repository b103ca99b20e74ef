package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.Max;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * 
 * The max weight constraint {@code cost = Max(x, y)}.
 * This is a binary weight. So it generates a binary constraint.
 * 
 */
public class WeightMax extends PrimitiveBinaryWeight{
	
	/**
	 * Creates a max weight constraint {@code cost = Max(x, y)} in the given store.
	 * The weight is a function of the value of the given variables, {@code x} and {@code y}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set
	 * @param x a problem variable
	 * @param y a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x, IntVar y){

		// max(x, y) lies between the larger of the two minima and the larger of the two maxima.
		// For x in [1,4] and y in [3,6], z is in [3,6].
		int min = Math.max(x.min(), y.min());
		int max = Math.max(x.max(), y.max());

		// In fuzzy and probabilistic semirings both cost bounds must lie in [0, 1000].
		if(((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && max>1000) ||
				((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && min<0)) {
			throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
					+ " semiring the probability/preference value of an assignment cannot be less than 0 or greater than 1000");
		}else {
			IntVar z = new IntVar(storeRef,"store.cost", min, max);
			storeRef.costs.add(z);

			IntVar v[] = {x, y};
			// During propagation Max keeps z equal to the larger of x and y.
			Constraint cost = new Max(v, z);

			return cost;
		}
	}

	/**
	 * @param x a value of the first variable
	 * @param y a value of the second variable
	 * @return the maximum of an assignment {@code x, y}
	 */
	@Override
	public int evaluateWeight(int x, int y){
		return Math.max(x, y);
	}
}
