package NorsaVel.weight;

/**
 * Represents the generic weight.
 * 
 */
public abstract class PrimitiveWeight {
}
