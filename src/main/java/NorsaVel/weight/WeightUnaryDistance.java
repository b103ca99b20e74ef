package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.Distance;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * 
 * The distance weight constraint {@code cost = |x-c|}.
 * This is a unary weight. So it generates a unary constraint.
 * 
 */
public class WeightUnaryDistance extends PrimitiveUnaryWeight{

	int c;

	/**
	 * Creates a distance weight related to a specific numeric value c.
	 * @param c the value the distance is measured from
	 */
	public WeightUnaryDistance(int c){
		this.c = c;
	}

	/**
	 * Creates a distance weight constraint in the given store.
	 * The weight is a function of the value of the given variable {@code x}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set
	 * @param x a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x){

		// If c lies within the bounds of x, the distance can be 0; otherwise the nearer bound
		// gives the minimum. For x in [3,8] and c = 10, min is 2 and max is 7. Holes in the domain
		// are ignored.
		int min = (c >= x.min() && c <= x.max())?0:Math.min(Math.abs(x.min()-c), Math.abs(x.max()-c));
		int max = Math.max(Math.abs(x.min()-c), Math.abs(x.max()-c));

		// In fuzzy and probabilistic semirings the cost must stay within [0, 1000].
		if(((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && max>1000) ||
				((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && min<0)) {
			throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
					+ " semiring the probability/preference value of an assignment cannot be less than 0 or greater than 1000");
		}else {
			IntVar z = new IntVar(storeRef,"store.cost", min, max);
			storeRef.costs.add(z);
			// c becomes a fixed variable so that the binary Distance constraint yields |x - c|.
			IntVar y = new IntVar(storeRef, c, c);
			Constraint cost = new Distance(x, y, z);

			return cost;
		}
	}

	/**
	 * @param x a value of the variable
	 * @return the distance of an assignment {@code x}
	 */
	@Override
	public int evaluateWeight(int x){
		return Math.abs(x-c);
	}
}
