package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.Distance;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * 
 * The distance weight constraint {@code cost = |x - y|}.
 * This is a binary weight. So it generates a binary constraint.
 * 
 */
public class WeightDistance extends PrimitiveBinaryWeight{
	
	/**
	 * Creates a distance weight constraint in the given store.
	 * The weight is a function of the value of the given variables, {@code x} and {@code y}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set
	 * @param x a problem variable
	 * @param y a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x, IntVar y){

		// gap[0] and gap[1] become the initial bounds of the new cost variable z.
		int gap[] = calcGap(x,y);

		// Fuzzy and probabilistic semirings cap a cost at 1000. A distance is never negative, so
		// only the upper bound gap[1] is checked.
		if((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC)
				&& gap[1] > 1000) {
			throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
					+ " semiring the probability/preference value of an assignment cannot be greater than 1000");
		}else{
			IntVar z = new IntVar(storeRef, "cost", gap[0], gap[1]);
			storeRef.costs.add(z);
			Constraint cost = new Distance(x,y,z);
			return cost;
		}
	}

	// minimum and maximum of |x - y| over the bounds of both domains
	private int[] calcGap(IntVar x, IntVar y) {
		int minGap, maxGap;
		int xMin = x.min();
		int xMax = x.max();
		int yMin = y.min();
		int yMax = y.max();
		if (yMin < xMin){
			if (yMax < xMin){
				minGap = Math.abs(yMax-xMin);
				maxGap = Math.abs(yMin-xMax);
			} else if (yMax <= xMax)  {
				// The ranges overlap, so x and y can take the same value and the smallest distance
				// is 0.
				minGap = 0;
				maxGap = Math.abs(yMin-xMax);
			} else {
				minGap = 0;
				maxGap = Math.max(Math.abs(yMin-xMax), Math.abs(yMax-xMin));
			}
		} else {
			if (xMax < yMin){
				minGap = Math.abs(xMax-yMin);
				maxGap = Math.abs(xMin-yMax);
			} else if (xMax <= yMax)  {
				minGap = 0;
				maxGap = Math.abs(xMin-yMax);
			} else {
				minGap = 0;
				maxGap = Math.max(Math.abs(xMin-yMax), Math.abs(xMax-yMin));
			}
		}
		int[] ret = new int[2];
		ret[0]=minGap;
		ret[1]=maxGap;
		return ret;
	}

	/**
	 * @param x a value of the first variable
	 * @param y a value of the second variable
	 * @return the distance of an assignment {@code x, y}
	 */
	@Override
	public int evaluateWeight(int x, int y){
		return Math.abs(x-y);
		
	}
}
