package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * Represents the generic unary weight.
 * 
 */
public abstract class PrimitiveUnaryWeight extends PrimitiveWeight{	
	
	/**
	 * Creates a weight constraint in the given store.
	 * The weight is a function of the value of the given variable, {@code x}
	 * and is set on a new cost variable that is added to the store costs. 
	 * @param cost the store where the weight constraint will be set
	 * @param x a problem variable
	 * @return the weight constraint
	 */
	public abstract Constraint setWeight(SoftStore cost, IntVar x);
	/**
	 * @param x a value of the variable
	 * @return the weight of an assignment {@code x}
	 */
	public abstract int evaluateWeight(int x);
}
