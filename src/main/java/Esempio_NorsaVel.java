/*
 * Builds a two-variable soft problem over the fuzzy semiring, attaches a weighted table constraint
 * and two weighted unary constraints, then runs a JaCoP depth-first search that minimizes the
 * store's cost and prints every recorded solution. All constraints are imposed before
 * imposeWeights, and imposeWeights runs before the search.
 */
import org.jacop.core.IntVar;
import org.jacop.search.DepthFirstSearch;
import org.jacop.search.IndomainMin;
import org.jacop.search.Search;
import org.jacop.search.SelectChoicePoint;
import org.jacop.search.SimpleSelect;
import org.jacop.search.SmallestDomain;

import NorsaVel.constraints.SoftExtensionalSupportSTR;
import NorsaVel.constraints.SoftXltC;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.WeightExtensional;
import NorsaVel.weight.WeightUnaryExtensional;

public class Esempio_NorsaVel {
	public static void main(String[] args) {
		
		SoftStore store = new SoftStore(SoftStore.Semiring.FUZZY);
		
		IntVar[] list = new IntVar[2];
		
		list[0] = new IntVar(store, "X", 0, 2);
		list[1] = new IntVar(store, "Y", 0, 2);
		
		// Weights line up with the tuple list below in row-major order, so tuple {0,0} gets 800
		// and tuple {1,2} gets 100.
		int[] w1 = {800, 200, 200,
					  0,   0, 100,
				    800, 200, 200};
		store.impose(new SoftExtensionalSupportSTR(list, 
				new int[][]{{0,0},{0,1},{0,2},	
							{1,0},{1,1},{1,2},
							{2,0},{2,1},{2,2}}), new WeightExtensional(w1));
		
		// Three entries, one for each value in X's domain 0..2.
		int[] w2 = {900, 100, 900};
		store.impose(new SoftXltC(list[0], 2), new WeightUnaryExtensional(w2));
		
		int[] w3 = {900, 500, 500};
		store.impose(new SoftXltC(list[1], 2), new WeightUnaryExtensional(w3));
		
		
		store.imposeWeights();
		
		
		Search<IntVar> label  = new DepthFirstSearch<IntVar>();
		
		SelectChoicePoint<IntVar> select = new SimpleSelect<IntVar>(list, new SmallestDomain(), new IndomainMin());
    	
	
    	label.getSolutionListener().searchAll(true);
		label.getSolutionListener().recordSolutions(true);
		label.labeling(store, select, store.getCost());
		
		
		// Recorded solutions are numbered from 1, so the loop runs up to solutionsNo inclusive;
		// the values of each solution print with no separator.
		for (int i = 1; i <= label.getSolutionListener().solutionsNo(); i++) {
			System.out.print("Soluzione " + i + ": ");
			for (int j = 0; j<(label.getSolution(i)).length; j++)
					System.out.print((label.getSolution(i))[j]);
			System.out.println();
		}
	}
}
