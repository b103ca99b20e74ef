package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.core.IntVar;
import org.jacop.core.Interval;

import NorsaVel.core.SoftStore;

import java.util.HashMap;

/**
 * 
 * The extensional weight constraint.
 * This is a unary weight. So it generates a unary constraint. 
 * 
 */
public class WeightUnaryExtensional extends PrimitiveUnaryWeight{
	private int[] w;
	private HashMap<Integer, Integer> values;

	/**
	 * Creates an extensional weight.
	 * @param w the weights of the constraint 
	 */
	public WeightUnaryExtensional(int[] w){
		this.w = w;
		values = new HashMap<>();
	}

	/**
	 * Creates an extensional weight constraint {@code cost = w} in the given store.
	 * The weight is a function of the value of the given variable {@code x}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set. The cost variable of the assignment of value to {@code x} is also stored in it.
	 * @param x a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x){

		int tupleCount = x.getSize();

		// w needs exactly one weight per value in the domain of x.
		if (w.length != tupleCount){
			throw new IllegalArgumentException ("Wrong weights dimension");
		} else {

			int min = w[0];
			int max = w[0];

			/*calc min and max W*/
			for (int i = 1; i < w.length; i++) {	
				if (w[i] < min) 
					min = w[i]; 
				if (w[i] > max)
					max = w[i];
			}

			// In fuzzy and probabilistic semirings every weight must lie in [0, 1000].
			if (((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && max > 1000) || 
					((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && min < 0)) {
				throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
						+ " semiring the probability/preference value of an assignment cannot be less than 0 or greater than 1000");
			}else {

				/*build a tuple for each i w*/

				int tuples[][] = new int[tupleCount][2];
				Interval current; 
				int i=0;
				int index = 0;
				// Intervals are walked in ascending order, so w[index] pairs with the index-th
				// value of x. For x {1,2,5}, w[0] goes to 1, w[1] to 2 and w[2] to 5.
				while ((current = x.domain.getInterval(i++)) != null){
					int value = current.min();
					while (value <= current.max()){
						tuples[index][0] = value;
						tuples[index][1] = w[index];
						// values is filled only here, so evaluateWeight fails for every value
						// until setWeight has run.
						values.put(value, w[index]);
						index++;
						value++;
					}
				}

				// z spans from the smallest to the largest weight; the table then prunes it to the
				// listed weights.
				IntVar z = new IntVar(storeRef, min, max);
				storeRef.costs.add(z);
				IntVar v[] = {x, z};
				Constraint cost = new ExtensionalSupportSTR(v, tuples);
				return cost;
			}
		}
	}

	/**
	 * @param x a value of the variable
	 * @return the value of an assignment {@code x}
	 */
	@Override
	public int evaluateWeight(int x){
		// This throws for any value outside the domain of x seen by setWeight.
		if(values.containsKey(x)) {
			return values.get(x);
		}else {
			throw new IllegalArgumentException ("x value is not in the variable domain");
		}
	}

}
