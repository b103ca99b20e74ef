package NorsaVel.core;

import org.jacop.constraints.Constraint;
import org.jacop.constraints.ExtensionalSupportSTR;
import org.jacop.constraints.Min;
import org.jacop.constraints.Sum;
import org.jacop.constraints.XdivYeqZ;
import org.jacop.constraints.XeqY;
import org.jacop.constraints.XmulCeqZ;
import org.jacop.constraints.XmulYeqZ;
import org.jacop.core.IntVar;
import org.jacop.core.Store;

import NorsaVel.constraints.SoftExtensionalSupportMDD;
import NorsaVel.constraints.SoftExtensionalSupportSTR;
import NorsaVel.constraints.SoftExtensionalSupportVA;
import NorsaVel.constraints.SoftXeqC;
import NorsaVel.constraints.SoftXltC;
import NorsaVel.constraints.SoftXltY;
import NorsaVel.constraints.SoftXneqC;
import NorsaVel.constraints.SoftXneqY;
import NorsaVel.weight.PrimitiveBinaryWeight;
import NorsaVel.weight.PrimitiveUnaryWeight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Store that also collects soft constraints: unary ones per variable and binary ones per ordered
 * variable pair. It keeps one cost variable per weight table, and getCost combines them under the
 * chosen semiring.
 */
public class SoftStore extends Store {

    /**
     * Semiring types.
     */
    public enum Semiring {

        /**
         * Weighted semiring.
         */
        WEIGHTED,
        /**
         * Probabilistic semiring.
         */
        PROBABILISTIC,
        /**
         * Fuzzy semiring.
         */
        FUZZY
    }
    /**
     * Cost variables combined by getCost. formatUnaryWeight clears this list and the two weight
     * filters refill it.
     */
    public ArrayList<IntVar> costs;
    /**
     * One entry per ordered (x, y) pair, matched by reference. softArcConsistency sets it to null
     * once it has run.
     */
    public ArrayList<ExBinaryReference> binary;
    /**
     * Unary soft constraints per variable, in imposing order. softArcConsistency also sets this to
     * null.
     */
    public HashMap<IntVar, ArrayList<CoupleConstraint>> unary;
    /**
     * Built by softArcConsistency and dropped again by imposeWeights.
     */
    protected WeightStore wStore;
    private Boolean debugMode = false;
    private Semiring srType;

    /**
     * This constructor creates the Store using the WEIGHTED semiring type.
     */
    public SoftStore() {
        this(Semiring.WEIGHTED);
    }

    /**
     * This constructor creates the Store with the passed semiring type.
     * @param srType the semiring type.
     */
    public SoftStore(Semiring srType) {
        this.costs = new ArrayList<IntVar>();
        this.binary = new ArrayList<ExBinaryReference>();
        this.unary = new HashMap<IntVar, ArrayList<CoupleConstraint>>();
        this.srType = srType;
    }

    /**
     * Returns semiring type of the store.
     * @return the semiring type of the store.
     */
    public Semiring getSrType() {
        return this.srType;
    }

    /**
     * Returns WeightStore of the store.
     * @return the WeightStore of the store.
     */
    public WeightStore getwStore() {
        return this.wStore;
    }

    /**
     * Sets DebugMode to the store.
     * @param active boolean value to detect if the store must be in debug mode.
     */
    public void setDebugMode(Boolean active) {
        this.debugMode = active;
    }

    /**
     * This method adds the hard constraints defined over and between variables of the problem to the store where they will be later inserted.
     * @param c the constraint defined.
     */
    public void impose(Constraint c) {
        c.impose(this);
    }

    /**
     * This method adds the binary weighted !: constraints defined between variables to the store where they will be later inserted.
     * @param c the !: constraint defined.
     * @param w PrimitiveBinaryWeight associated to the !: constraint.
     */
    public void impose(SoftXneqY c, PrimitiveBinaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the binary weighted <: constraints defined between variables to the store where they will be later inserted.
     * @param c the <: constraint defined.
     * @param w PrimitiveBinaryWeight associated to the <: constraint.
     */
    public void impose(SoftXltY c, PrimitiveBinaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the unary weighted =: constraints defined over variable-value tuples to the store where they will be later inserted.
     * @param c the =: constraint defined.
     * @param w PrimitiveUnaryWeight associated to the =: constraint.
     */
    public void impose(SoftXeqC c, PrimitiveUnaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the unary weighted !: constraints defined over variable-value tuples to the store where they will be later inserted.
     * @param c the !: constraint defined.
     * @param w PrimitiveUnaryWeight associated to the !: constraint.
     */
    public void impose(SoftXneqC c, PrimitiveUnaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the unary weighted <: constraints defined over variable-value tuples to the store where they will be later inserted.
     * @param c the <: constraint defined.
     * @param w PrimitiveUnaryWeight associated to the <: constraint.
     */
    public void impose(SoftXltC c, PrimitiveUnaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the in extension binary weighted defined over couples of variables to the store where they will be later inserted: in this case the constraint supporting is passed by a "VA" type.
     * @param c the in extension constraint defined.
     * @param w PrimitiveBinaryWeight associated to the in extension constraint.
     */
    public void impose(SoftExtensionalSupportVA c, PrimitiveBinaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the in extension binary weighted defined over couples of variables to the store where they will be later inserted: in this case the constraint supporting is passed by a "STR" type.
     * @param c the in extension constraint defined.
     * @param w PrimitiveBinaryWeight associated to the in extension constraint.
     */
    public void impose(SoftExtensionalSupportSTR c, PrimitiveBinaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method adds the in extension binary weighted defined over couples of variables to the store where they will be later inserted: in this case the constraint supporting is passed by a "MDD" type.
     * @param c the in extension constraint defined.
     * @param w PrimitiveBinaryWeight associated to the in extension constraint.
     */
    public void impose(SoftExtensionalSupportMDD c, PrimitiveBinaryWeight w) {
        c.impose(this, w);
    }

    /**
     * This method returns the IntVar of costs defined with respect to the semiring type.
     * @return cost variable.
     */
    public IntVar getCost() {
        // costs must hold at least one variable, because its first element seeds the bounds. An
        // empty list throws IndexOutOfBoundsException.
        IntVar totalCost;
        IntVar totCostNegative;
        switch (this.srType) {

            case WEIGHTED:
                // The bounds of a sum are the sums of the bounds, e.g. costs 0..3 and 1..4 give
                // totalCost 1..7.
                int minW = costs.get(0).min();
                int maxW = costs.get(0).max();

                for (int i = 1; i < costs.size(); i++) {
                    minW += costs.get(i).min();
                    maxW += costs.get(i).max();
                }

                totalCost = new IntVar(this, "totalCost", minW, maxW);
                this.impose(new Sum(this.costs, totalCost));

                return totalCost;

            case FUZZY:
                // The minimum of several variables lies between the smallest min and the smallest
                // max, e.g. 2..5 and 1..8 give 1..5.
                int minF = costs.get(0).min();
                int maxF = costs.get(0).max();

                for (int i = 1; i < costs.size(); i++) {
                    if (costs.get(i).min() < minF) {
                        minF = costs.get(i).min();
                    }
                    if (costs.get(i).max() < maxF) {
                        maxF = costs.get(i).max();
                    }
                }

                totalCost = new IntVar(this, "totalCost", minF, maxF);
                this.impose(new Min(this.costs, totalCost));

                // Minimizing this negated variable maximizes the fuzzy minimum. Its bounds are the
                // bounds of totalCost, mirrored.
                totCostNegative = new IntVar(this, "totalCostNegative", -1 * totalCost.max(), -1 * totalCost.min());
                this.impose(new XmulCeqZ(totalCost, -1, totCostNegative));
                return totCostNegative;
            case PROBABILISTIC:
                // probabilities are scaled by 1000, so every product is divided back by this factor
                IntVar factor = new IntVar(this, "factor", 1000, 1000);

                // The bounds follow the scaled product, truncated after each step, e.g. 500..800
                // and 200..1000 give 100..800.
                int minP = costs.get(0).min();
                int maxP = costs.get(0).max();

                for (int i = 1; i < costs.size(); i++) {
                    minP *= costs.get(i).min();
                    minP = minP / 1000;
                    maxP *= costs.get(i).max();
                    maxP = maxP / 1000;

                }

                totalCost = new IntVar(this, "totalCost", minP, maxP);

                IntVar[] costMult;

                if (costs.size() > 1) {
                    // costMult holds two slots per multiplication: an even slot for the raw
                    // product and the next odd slot for that product divided by the factor. With
                    // three costs: [0]=c0*c1, [1]=[0]/1000, [2]=[1]*c2, [3]=[2]/1000.
                    costMult = new IntVar[(costs.size() - 1) * 2];
                    costMult[0] = new IntVar(this, "mult", costs.get(0).min() * costs.get(1).min(), costs.get(0).max() * costs.get(1).max());
                    costMult[1] = new IntVar(this, "mult", costMult[0].min() / 1000, costMult[0].max() / 1000);
                } else {
                    costMult = new IntVar[1];
                    costMult[0] = new IntVar(this, "mult", costs.get(0).min(), costs.get(0).max());
                }

                if (costs.size() > 1) {
                    this.impose(new XmulYeqZ(costs.get(0), costs.get(1), costMult[0]));
                    this.impose(new XdivYeqZ(costMult[0], factor, costMult[1]));
                } else if (costs.size() == 1) {
                    this.impose(new XeqY(costs.get(0), costMult[0]));
                }

                // Each further cost multiplies the previous scaled product, so rounding happens
                // after every step rather than once at the end.
                for (int i = 2; i < costs.size(); i++) {
                    costMult[2 * i - 2] = new IntVar(this, "mult", costs.get(i).min() * costMult[2 * i - 3].min(), costs.get(i).max() * costMult[2 * i - 3].max());
                    this.impose(new XmulYeqZ(costMult[2 * i - 3], costs.get(i), costMult[2 * i - 2]));
                    costMult[2 * i - 1] = new IntVar(this, "mult", costMult[2 * i - 2].min() / 1000, costMult[2 * i - 2].max() / 1000);
                    this.impose(new XdivYeqZ(costMult[2 * i - 2], factor, costMult[2 * i - 1]));
                }

                // The last slot holds the fully scaled product of all costs.
                this.impose(new XeqY(costMult[costMult.length - 1], totalCost));


                totCostNegative = new IntVar(this, "totalCostNegative", -1 * totalCost.max(), -1 * totalCost.min());
                this.impose(new XmulCeqZ(totalCost, -1, totCostNegative));
                return totCostNegative;

            default:
                throw new UnsupportedOperationException("Not supported type: choose a valid semiring type. FUZZY, PROBABILISTIC or WEIGHTED.");
        }

    }

    /**
     * This method is used to create the new ExBinaryReference or to add
     * constraints to an existing (in case of another constraint over the same
     * couple/nodes).
     *
     * @param x first variable of the couple.
     * @param y second variable of the couple.
     * @param c CoupleConstraint bounded to the variable couple.
     */
    public void addToBinary(IntVar x, IntVar y, CoupleConstraint c) {

        // Pairs match by reference and by order, so (x, y) and (y, x) form separate entries.
        Iterator<ExBinaryReference> iter = this.binary.iterator();

        boolean added = false;

        while (iter.hasNext() && !added) {
            ExBinaryReference currentBinary = iter.next();
            if (currentBinary.getNodex() == x && currentBinary.getNodey() == y) {
                currentBinary.constraints.add(c);
                added = true;
            }
        }

        if (!added) {

            ExBinaryReference newExBinary = new ExBinaryReference(x, y);

            newExBinary.constraints.add(c);
            this.binary.add(newExBinary);

        }
    }

    /**
     * This method establishes how to add a new unary weight constraint to the corresponding IntVar in the store.
     * @param x IntVar, on which the weight is applied to.
     * @param c CoupleConstraint, containing the SoftConstraint with the weight.
     */
    public void addToUnary(IntVar x, CoupleConstraint c) {

        // Constraints keep their imposing order, and the weight tables built later follow it.
        if (unary.containsKey(x)) {
            unary.get(x).add(c);
        } else {

            ArrayList<CoupleConstraint> list = new ArrayList<CoupleConstraint>();
            list.add(c);

            unary.put(x, list);
        }
    }

    /**
     * For each variable with unary soft constraints, builds one map per constraint from every
     * current domain value to its weight. costs is cleared first because the weight filters later
     * add one cost variable per table.
     */
    private void formatUnaryWeight(WeightStore wstore) {

        costs.clear();

        Iterator<IntVar> itIntVar = unary.keySet().iterator();

        while (itIntVar.hasNext()) {
            IntVar currentIntVar = itIntVar.next();

            // The domain is copied into a value list here, so pruning after this point is not seen
            // by the tables.
            WeightUnaryDomain wUnary = new WeightUnaryDomain(currentIntVar);
            wstore.wUnary.put(currentIntVar, wUnary);

            wUnary.w = new ArrayList<HashMap<Integer, Integer>>();

            Iterator<CoupleConstraint> itCon = unary.get(currentIntVar).iterator();

            while (itCon.hasNext()) {

                CoupleConstraint currentCC = itCon.next();

                HashMap<Integer, Integer> currentHM = new HashMap<Integer, Integer>();

                Iterator<Integer> itDom = wUnary.xDom.iterator();

                while (itDom.hasNext()) {

                    int currentDom = itDom.next();
                    int currentWeight = ((PrimitiveUnaryWeight) currentCC.getConstraint().getWeight()).evaluateWeight(currentDom);
                    currentHM.put(currentDom, currentWeight);

                }

                wUnary.w.add(currentHM);

            }
        }
    }

    /**
     * Builds a table for every binary constraint over the full product of both domains, one map
     * per constraint. Each map has |Dx| * |Dy| entries, e.g. 3 and 4 values give 12.
     * formatUnaryWeight must run first, and both variables of a pair need a unary entry, or the
     * lookup returns null.
     */
    private void formatBinaryWeight(WeightStore wstore) {

        Iterator<ExBinaryReference> itBinary = binary.iterator();
        while (itBinary.hasNext()) {

            ExBinaryReference currentExBinary = itBinary.next();

            WeightBinaryDomains xyDom = new WeightBinaryDomains(currentExBinary.getNodex(), currentExBinary.getNodey());
            wstore.wBinary.add(xyDom);

            WeightUnaryDomain xDom = wstore.wUnary.get(xyDom.x);
            WeightUnaryDomain yDom = wstore.wUnary.get(xyDom.y);

            Iterator<CoupleConstraint> itCon = currentExBinary.constraints.iterator();

            while (itCon.hasNext()) {

                CoupleConstraint currentCoupleConstraint = itCon.next();

                HashMap<IntCouple, Integer> currentHM = new HashMap<IntCouple, Integer>();

                Iterator<Integer> itX = xDom.xDom.iterator();

                while (itX.hasNext()) {

                    int localX = itX.next();

                    Iterator<Integer> itY = yDom.xDom.iterator();

                    while (itY.hasNext()) {

                        int localY = itY.next();

                        int w = ((PrimitiveBinaryWeight) currentCoupleConstraint.getConstraint().getWeight()).evaluateWeight(localX, localY);
                        currentHM.put(new IntCouple(localX, localY), w);
                    }
                }

                xyDom.w.add(currentHM);
            }
        }
    }

    /**
     * This unary filtering method, to filter all values from the included into the variables domains with 0 weight, is done after the AC-like algorithm.
     * @param wStore WeightStore with all weights of the problem.
     */
    public void weightUnaryFilter(WeightStore wStore) {

        Set<IntVar> keys = wStore.wUnary.keySet();

        Iterator<IntVar> itVar = keys.iterator();

        IntVar[] varsUnary = new IntVar[2];

        while (itVar.hasNext()) {
            IntVar currentIntVar = itVar.next();

            WeightUnaryDomain currentUnary = wStore.wUnary.get(currentIntVar);

            Iterator<HashMap<Integer, Integer>> itHash = currentUnary.w.iterator();

            if (itHash.hasNext()) {

                HashMap<Integer, Integer> currentHash = itHash.next();

                // Sized for every value, then trimmed below once the count of non-zero weights is
                // known.
                int[][] supported = new int[currentHash.size()][2];

                int row = 0;

                Iterator<Integer> itInteger = currentUnary.xDom.iterator();

                while (itInteger.hasNext()) {
                    int domValue = itInteger.next();
                    // Further constraints on the same variable combine by minimum, value by value.
                    int weightValue = currentHash.get(domValue);
                    for (HashMap<Integer, Integer> otherHash : currentUnary.w) {
                        weightValue = Math.min(weightValue, otherHash.get(domValue));
                    }
                    // Values of zero weight get no tuple, so the table constraint removes them
                    // from the domain. E.g. weights {1:0, 2:3, 3:5} give tuples (2,3) and (3,5)
                    // and drop 1.
                    if (weightValue != 0) {
                        supported[row][0] = domValue;
                        supported[row][1] = weightValue;
                        row++;
                    }

                }

                int[][] subsupported = new int[row][2];

                System.arraycopy(supported, 0, subsupported, 0, row);
                supported = subsupported;

                // The weight variable spans only the weights that survive, e.g. 3..5 in the
                // example above.
                int domMin = Integer.MAX_VALUE;
                int domMax = Integer.MIN_VALUE;

                for (int i = 0; i < supported.length; i++) {

                    if (domMax < supported[i][1]) {
                        domMax = supported[i][1];
                    }

                    if (domMin > supported[i][1]) {
                        domMin = supported[i][1];
                    }
                }

                if (debugMode) {
                    System.out.println("UNARY domMin: " + domMin + " && domMax: " + domMax);
                }
                IntVar weightVar = new IntVar(this, domMin, domMax);

                varsUnary[0] = currentIntVar;
                varsUnary[1] = weightVar;

                // One cost variable per variable table, later combined by getCost.
                this.costs.add(varsUnary[1]);
                currentUnary.weightCon = new ExtensionalSupportSTR(varsUnary, supported);


            }
        }
    }

    /**
     * This binary filtering method, to filter all values from the included into the variables domains with 0 weight, is done after the AC-like algorithm.
     * @param wStore WeightStore with all weights of the problem.
     */
    public void weightBinaryFilter(WeightStore wStore) {
        Iterator<WeightBinaryDomains> itWBD = wStore.wBinary.iterator();

        IntVar[] varsBinary = new IntVar[3];

        while (itWBD.hasNext()) {
            WeightBinaryDomains currentWBD = itWBD.next();
            Iterator<HashMap<IntCouple, Integer>> itHash = currentWBD.w.iterator();

            if (itHash.hasNext()) {
                HashMap<IntCouple, Integer> currentHash = itHash.next();
                Set<IntCouple> keys = currentHash.keySet();

                // Unlike the unary filter, this one keeps pairs of weight zero.
                int[][] supported = new int[keys.size()][3];
                Iterator<IntCouple> itIntCouple = keys.iterator();
                int row = 0;
                while (itIntCouple.hasNext()) {
                    IntCouple currentIntCouple = itIntCouple.next();
                    supported[row][0] = currentIntCouple.x;
                    supported[row][1] = currentIntCouple.y;
                    supported[row][2] = currentHash.get(currentIntCouple);

                    row++;
                }

                // Every map holds the same pairs, so walking the first map's key set keeps the
                // rows aligned. Later constraints lower each weight to the minimum.
                while (itHash.hasNext()) {

                    currentHash = itHash.next();
                    itIntCouple = keys.iterator();
                    row = 0;

                    while (itIntCouple.hasNext()) {
                        IntCouple currentIntCouple = itIntCouple.next();
                        if (currentHash.get(currentIntCouple) < supported[row][2]) {
                            supported[row][2] = currentHash.get(currentIntCouple);
                        }
                        row++;
                    }
                }

                int domMin = Integer.MAX_VALUE;
                int domMax = Integer.MIN_VALUE;

                for (int i = 0; i < supported.length; i++) {

                    if (domMax < supported[i][2]) {
                        domMax = supported[i][2];
                    }

                    if (domMin > supported[i][2]) {
                        domMin = supported[i][2];
                    }
                }

                if (debugMode) {
                    System.out.println("BINARY domMin: " + domMin + " && domMax: " + domMax);
                }

                varsBinary[0] = currentWBD.x;
                varsBinary[1] = currentWBD.y;
                // Each pair table links both variables to a fresh weight variable, which is also
                // added to costs.
                varsBinary[2] = new IntVar(this, domMin, domMax);

                this.costs.add(varsBinary[2]);

                currentWBD.weightCon = new ExtensionalSupportSTR(varsBinary, supported);

            }
        }
    }

    /**
     * This method runs the Soft Arc Consistency algorithm, after the weighted constraints have been imposed. Then it runs the Weight Filters for both unary and binary weighted cases.
     */
    public void softArcConsistency() {

        // The revision below combines weights by min and max, which fits only the fuzzy semiring.
        if (srType != Semiring.FUZZY) {
            throw new UnsupportedOperationException("Wrong semiring type");
        }

        wStore = new WeightStore();

        formatUnaryWeight(wStore);
        if (debugMode) {
            System.out.println("formatUnaryWeight() DONE");
        }
        formatBinaryWeight(wStore);
        if (debugMode) {
            System.out.println("formatBinaryWeight() DONE");
        }

        HashMap<Integer, Integer> hashX = null;
        HashMap<Integer, Integer> hashY = null;
        HashMap<IntCouple, Integer> hashXY = null;

        // One key object is mutated for every lookup and is never stored in a map.
        IntCouple supportKey = new IntCouple(0, 0);

        Iterator<WeightBinaryDomains> itWB;
        boolean localChanged = true;

        // Filtering until there is no more rule violation.
        while (localChanged) {

            localChanged = false;

            itWB = wStore.wBinary.iterator();

            while (itWB.hasNext()) {

                WeightBinaryDomains xyDomain = itWB.next();
                WeightUnaryDomain xDomain = wStore.wUnary.get(xyDomain.x);
                WeightUnaryDomain yDomain = wStore.wUnary.get(xyDomain.y);

                // Steps through the pair's constraint maps and both unary lists in parallel. A
                // list that runs out keeps lending its last map until all three are exhausted.
                Iterator<HashMap<IntCouple, Integer>> itWeightXY = xyDomain.w.iterator();
                Iterator<HashMap<Integer, Integer>> itWeightX = xDomain.w.iterator();
                Iterator<HashMap<Integer, Integer>> itWeightY = yDomain.w.iterator();

                boolean done = false;

                //Filter from each constraint over xyDomain
                while (!done) {

                    done = true;

                    if (itWeightXY.hasNext()) {
                        hashXY = itWeightXY.next();
                        done = false;
                    }
                    if (itWeightX.hasNext()) {
                        hashX = itWeightX.next();
                        done = false;
                    }
                    if (itWeightY.hasNext()) {
                        hashY = itWeightY.next();
                        done = false;
                    }
                    if (!done) {

                        //revise X
                        for (int indexX = 0; indexX < xDomain.xDom.size(); indexX++) {
                            // The new weight of a value a of X is the max over b in Y of min(w(a),
                            // w(b), w(a,b)). E.g. w(a)=5; b1 with w(b)=3 and w(a,b)=4 gives 3; b2
                            // with w(b)=7 and w(a,b)=2 gives 2; so w(a) becomes 3.
                            int weightX = hashX.get(xDomain.xDom.get(indexX));
                            int weightMax = Integer.MIN_VALUE;

                            for (int indexY = 0; indexY < yDomain.xDom.size(); indexY++) {

                                supportKey.setX(xDomain.xDom.get(indexX));
                                supportKey.setY(yDomain.xDom.get(indexY));
                                int weightXY = hashXY.get(supportKey);

                                int weightY = hashY.get(yDomain.xDom.get(indexY));

                                int weightMin = Math.min(Math.min(weightX, weightY), weightXY);

                                weightMax = Math.max(weightMax, weightMin);
                            }

                            // A change forces another full pass over all pairs. The outer loop
                            // stops only after a pass with no change.
                            if (weightX != weightMax) {

                                hashX.put(xDomain.xDom.get(indexX), weightMax);
                                localChanged = true;
                            }
                        }

                        // revise Y
                        for (int indexY = 0; indexY < yDomain.xDom.size(); indexY++) {
                            // Y is revised using the X weights that were just updated.
                            int weightY = hashY.get(yDomain.xDom.get(indexY));
                            int weightMax = Integer.MIN_VALUE;

                            for (int indexX = 0; indexX < xDomain.xDom.size(); indexX++) {

                                supportKey.setX(xDomain.xDom.get(indexX));
                                supportKey.setY(yDomain.xDom.get(indexY));
                                int weightXY = hashXY.get(supportKey);

                                int weightX = hashX.get(xDomain.xDom.get(indexX));

                                int weightMin = Math.min(Math.min(weightX, weightY), weightXY);

                                weightMax = Math.max(weightMax, weightMin);
                            }

                            if (weightY != weightMax) {

                                hashY.put(yDomain.xDom.get(indexY), weightMax);
                                localChanged = true;
                            }
                        }
                    }
                }
            }
        }
        if (debugMode) {
            System.out.println("soft arc consistency alg DONE");
        }

        // The filters read the revised weights, so they must run after the loop.
        weightUnaryFilter(wStore);
        if (debugMode) {
            System.out.println("weightUnaryFilter(wStore) DONE");
        }
        weightBinaryFilter(wStore);
        if (debugMode) {
            System.out.println("weightBinaryFilter(wStore) DONE");
        }

        // Null lists mark that the weight tables exist, and imposeWeights relies on this to pick
        // its branch.
        binary = null;
        unary = null;

    }

    /**
     * This method imposes the weights used for arc consistency, as hard unary and binary weighted constraints. It is used in order to set up the weights decided by the AC algorithm to the corresponding IntVars.
     */
    public void imposeWeights() {

        // After softArcConsistency, the filtered tables are imposed and wStore is then dropped.
        // Otherwise, each soft constraint's own cost constraint is imposed.
        if (unary == null && binary == null) {
            Set<IntVar> keys = this.wStore.wUnary.keySet();
            Iterator<IntVar> itIntVar = keys.iterator();

            while (itIntVar.hasNext()) {
                IntVar currentIntVar = itIntVar.next();
                WeightUnaryDomain currentWUD = this.wStore.wUnary.get(currentIntVar);
                currentWUD.weightCon.impose(this);

            }

            Iterator<WeightBinaryDomains> itWBD = this.wStore.wBinary.iterator();

            while (itWBD.hasNext()) {
                WeightBinaryDomains currentWBD = itWBD.next();
                currentWBD.weightCon.impose(this);
            }
            this.wStore = null;
        } else {

            Set<IntVar> keys = this.unary.keySet();
            Iterator<IntVar> itIntVar = keys.iterator();

            while (itIntVar.hasNext()) {
                Iterator<CoupleConstraint> itCC = this.unary.get(itIntVar.next()).iterator();

                while (itCC.hasNext()) {
                    CoupleConstraint currentCC = itCC.next();
                    currentCC.getCost().impose(this);
                }
            }

            Iterator<ExBinaryReference> itEBR = this.binary.iterator();
            while (itEBR.hasNext()) {
                ExBinaryReference currentEBR = itEBR.next();

                Iterator<CoupleConstraint> itCC = currentEBR.constraints.iterator();

                while (itCC.hasNext()) {
                    CoupleConstraint currentCC = itCC.next();

                    currentCC.getCost().impose(this);
                }
            }

        }


    }
}
