/*
 * Shows how softArcConsistency rewrites preference values on a small fuzzy problem. X and Y, each
 * with domain 1..3, get a unary table of weights and share a binary table over all nine pairs.
 * After the consistency pass, the unary maps and the binary matrix are read back from the weight
 * store and printed. imposeWeights and a JaCoP search minimizing the cost then list every recorded
 * solution.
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
import NorsaVel.core.IntCouple;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.WeightExtensional;
import NorsaVel.weight.WeightUnaryExtensional;

import java.util.HashMap;

public class Esempio_softArcConsistency_report {

	public static void main(String[] args) {
		
		SoftStore softStore = new SoftStore(SoftStore.Semiring.FUZZY);
		
		IntVar x = new IntVar(softStore, "X", 1, 3); //dominio di x
		SoftXltC cx = new SoftXltC(x, 4);
		// Entries follow X's domain order, so value 1 weighs 700 and value 3 weighs 300.
		cx.impose(softStore, new WeightUnaryExtensional(
							new int[] 	{700,
								 		 500,
								 		 300}));
		
		IntVar y = new IntVar(softStore, "Y", 1, 3); //dominio di y
		SoftXltC cy = new SoftXltC(y, 4);
		cy.impose(softStore, new WeightUnaryExtensional(
							new int[] 	{400,
										 200,
										 600}));
		
		IntVar[] list = {x, y};
		
		int[][] tuples = 			{{1,1},{1,2},{1,3},
							  		 {2,1},{2,2},{2,3},
						 			 {3,1},{3,2},{3,3}};
		SoftExtensionalSupportSTR cxy = new SoftExtensionalSupportSTR(list, tuples);
		
		// Row-major over the tuples above: row X=1 holds 700, 0, 300, so pair (1,3) weighs 300 and
		// pair (3,3) weighs 800.
		cxy.impose(softStore, new WeightExtensional(
												new int[] {700, 0, 300,
															0, 0, 500,
															400, 0, 800}));
		
		
		
		softStore.softArcConsistency();
		System.out.println("NEW PREFERENCE VALUE");
		System.out.println("Cx:");
		// The map read is entry 0 of the weights stored for x, keyed by domain value.
		HashMap<Integer, Integer> xWeights = softStore.getwStore().wUnary.get(x).w.get(0);
		for(int i : x.domain.toIntArray())
			System.out.println(" " + i + " -> " + xWeights.get(i));
		System.out.println("Cy:");
		HashMap<Integer, Integer> yWeights = softStore.getwStore().wUnary.get(y).w.get(0);
		for(int i : y.domain.toIntArray())
			System.out.println(" " + i + " -> " + yWeights.get(i));
		System.out.println("Cxy:");
		System.out.println("      +-----+-----+-----+");
		System.out.println("  X\\Y |  1  |  2  |  3  |");
		System.out.println("+-----+-----+-----+-----+");
		// Only one binary constraint is imposed, and its matrix is read from index 0 of wBinary,
		// keyed by IntCouple(x value, y value).
		HashMap<IntCouple, Integer> xyWeight = softStore.getwStore().wBinary.get(0).w.get(0);
		for(int i : x.domain.toIntArray()){
			System.out.print("|  " + i + "  |");
			for(int j : y.domain.toIntArray()){
				System.out.print(" " + String.format("%3d", xyWeight.get(new IntCouple(i, j))) + " |");
			}
			System.out.println("\n+-----+-----+-----+-----+");
		}
		
		System.out.println();
		
		// imposeWeights runs only after the printout, so the printed values are those left by
		// softArcConsistency.
		softStore.imposeWeights();
		
		
		Search<IntVar> label  = new DepthFirstSearch<IntVar>();
		
		SelectChoicePoint<IntVar> select = new SimpleSelect<IntVar>(list, new SmallestDomain(), new IndomainMin());
    	
    	label.getSolutionListener().searchAll(true);
		label.getSolutionListener().recordSolutions(true);
		label.labeling(softStore, select, softStore.getCost());
		
		
		label.printAllSolutions();	
	}
}
