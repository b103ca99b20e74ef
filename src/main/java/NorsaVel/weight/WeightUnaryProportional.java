package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.XmulCeqZ;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * 
 * The proportional weight constraint {@code cost = c*x}.
 * This is a unary weight. So it generates a unary constraint.
 * 
 */
public class WeightUnaryProportional extends PrimitiveUnaryWeight{

	int c;

	/**
	 * Creates a proportional weight related to a specific numeric value c.
	 * @param c the proportionality factor
	 */
	public WeightUnaryProportional(int c){
		this.c = c;
	}

	/**
	 * Creates a proportional weight constraint in the given store.
	 * The weight is a function of the value of the given variable {@code x}
	 * and is set on a new cost variable. This constraint calculates at propagation time the new domain of the cost variable.
	 * @param storeRef the store where the weight constraint will be set
	 * @param x a problem variable
	 */
	@Override
	public Constraint setWeight(SoftStore storeRef, IntVar x){

		// The cost bounds are the bounds of x scaled by c, swapped when c is negative. For x in
		// [2,5] and c = 3, z is in [6,15]; with c = -3, in [-15,-6].
		int min = Math.min(x.min()*c, x.max()*c);
		int max = Math.max(x.min()*c, x.max()*c);

		// In fuzzy and probabilistic semirings both cost bounds must lie in [0, 1000].
		if(((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && max>1000) ||
				((storeRef.getSrType() == SoftStore.Semiring.FUZZY || storeRef.getSrType() == SoftStore.Semiring.PROBABILISTIC) && min<0)) {
			throw new UnsupportedOperationException("In " + ((storeRef.getSrType() == SoftStore.Semiring.FUZZY)?"Fuzzy":"Probabilistic")
					+ " semiring the probability/preference value of an assignment cannot be less than 0 or greater than 1000");
		}else {
			IntVar z = new IntVar(storeRef,"store.cost", min, max);
			storeRef.costs.add(z);
			// During propagation XmulCeqZ keeps z equal to x times c.
			Constraint cost = new XmulCeqZ(x, c, z);

			return cost;
		}
	}

	/**
	 * @param x a value of the variable
	 * @return the value of an assignment {@code x}
	 */
	@Override
	public int evaluateWeight(int x){
		// This is the same product the constraint enforces on z.
		return x*c;
	}
}
