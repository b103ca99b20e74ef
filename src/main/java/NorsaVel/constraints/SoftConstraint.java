package NorsaVel.constraints;

import NorsaVel.weight.PrimitiveWeight;

/**
 * This interface define the comun methods between the soft constraints
 *
 *
 */
public interface SoftConstraint {


    /**
     * Returns the weight given to impose; in every implementation here it stays null until impose
     * has run.
     */
    PrimitiveWeight getWeight();
}
