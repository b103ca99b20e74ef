package NorsaVel.weight;

import org.jacop.constraints.Constraint;
import org.jacop.core.IntVar;

import NorsaVel.core.SoftStore;

/**
 * Represents the generic binary weight.
 * 
 */
public abstract class PrimitiveBinaryWeight extends PrimitiveWeight{
	
	/**
	 * Creates a weight constraint in the given store.
	 * The weight is a function of the value of the given variables, {@code x} and {@code y}
	 * and is set on a new cost variable that is added to the store costs. 
	 * @param cost the store where the weight constraint will be set
	 * @param x a problem variable
	 * @param y a problem variable
	 * @return the weight constraint
	 */
	public abstract Constraint setWeight(SoftStore cost, IntVar x, IntVar y);
	/**
	 * @param x a value of the first variable
	 * @param y a value of the second variable
	 * @return the weight of an assignment {@code x, y}
	 */
	public abstract int evaluateWeight(int x, int y);
}
