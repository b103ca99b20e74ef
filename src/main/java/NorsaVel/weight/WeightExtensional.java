package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.core.IntVar;
import org.jacop.core.Interval;

import NorsaVel.core.IntCouple;
import NorsaVel.core.SoftStore;

import java.util.HashMap;

/**
 * 
 * The extensional weight constraint.
 * This is a binary weight. So it generates a binary constraint. 
 * 
 */
public class WeightExtensional extends PrimitiveBinaryWeight{
	
	private int[] w;
	private HashMap<IntCouple, Integer> values;

	/**
	 * Creates an extensional weight.
	 * @param w the weights of the constraint, one for each combination of values of the two variables
	 */
	public WeightExtensional(int[] w){
		this.w = w;
		values = new HashMap<>();
	}

	/**
	 * Creates an extensional weight constraint {@code cost = w} in the given store.
	 * The weight is a function of the value of the given variables, {@code x} and {@code y}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set. The cost variable of the assignment of values to {@code x} and {@code y} is also stored in it.
	 * @param x a problem variable
	 * @param y a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x, IntVar y){

		/*check es. x dom = [0,1] y dom = [2,3] z dom = [4,5,6], positions size = x.domain.getSize*y.domain.getSize*/
		int tupleCount = x.getSize() * y.getSize();

		// w needs exactly one weight per (x, y) pair, so its length must equal the size of dom x
		// times the size of dom y.
		if (w.length != tupleCount){
			throw new IllegalArgumentException ("Wrong weights dimension");
		} else {
			int max = w[0];
			int min = w[0];

			/*calc min and max W*/
			for (int i = 1; i < w.length; i++) {	
				if (w[i] > max)
					max = w[i]; 
				if (w[i] < min) 
					min = w[i];
			}

			// In fuzzy and probabilistic semirings every weight must lie in [0, 1000].
			if (((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && max > 1000) || 
					((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && min < 0)) {
				throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
						+ " semiring the probability/preference value of an assignment cannot be less than 0 or greater than 1000");
			}else {

				/*build a tuple for each combination (x, y) w*/

				int tuples[][] = new int[tupleCount][3];
				Interval intX, intY; 
				int i=0, j=0;
				int index = 0;
				// Weights are read in this order: x values ascending in the outer loop, y values
				// ascending in the inner loop. For x {0,1} and y {2,3}, w[0] goes to (0,2), w[1]
				// to (0,3), w[2] to (1,2) and w[3] to (1,3).
				while ((intX = x.dom().getInterval(i)) != null){
					int xValue = intX.min();
					while (xValue <= intX.max()){
						j=0;
						while ((intY = y.dom().getInterval(j)) != null){
							int yValue = intY.min();
							while (yValue <= intY.max()){
								tuples[index][0] = xValue;
								tuples[index][1] = yValue;
								tuples[index][2] = w[index];
								// values is filled only here, and it is the table evaluateWeight
								// reads. Calling setWeight again adds pairs and overwrites equal
								// keys.
								values.put(new IntCouple(xValue, yValue), w[index]);
								index++;
								yValue++;
							}
							j++;
						}
						xValue++;
					}
					i++;
				}

				// z spans the full range from the smallest to the largest weight; the table then
				// prunes it to the listed weights.
				IntVar z = new IntVar(storeRef, min, max);
				storeRef.costs.add(z);
				IntVar v[] = {x, y, z};
				Constraint cost = new ExtensionalSupportSTR(v, tuples);
				return cost;
			}
		}
	}

	/**
	 * @param x a value of the first variable
	 * @param y a value of the second variable
	 * @return the weight of an assignment {@code x, y}
	 */
	@Override
	public int evaluateWeight(int x, int y){
		IntCouple key = new IntCouple(x, y);
		// This throws for any pair outside the domains seen by setWeight, and for every pair if
		// setWeight has not run.
		if(values.containsKey(key)) {
			return values.get(key);
		}else {
			throw new IllegalArgumentException ("x value is not in the X domain or y is not in the Y domain");
		}
	}

}
