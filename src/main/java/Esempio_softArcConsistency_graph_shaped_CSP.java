/*
 * Builds a denser fuzzy soft problem of 70 variables with domain 1..5. Each variable has a
 * weighted not-equal-to-constant constraint, and binary soft constraints join every pair of
 * variables one, two or three positions apart. After imposeWeights, a JaCoP depth-first search
 * minimizes the store's cost. Timings are printed, then each recorded solution is listed with its
 * values separated by spaces.
 */
import org.jacop.core.IntVar;
import org.jacop.search.DepthFirstSearch;
import org.jacop.search.IndomainMin;
import org.jacop.search.Search;
import org.jacop.search.SelectChoicePoint;
import org.jacop.search.SimpleSelect;
import org.jacop.search.SmallestDomain;

import NorsaVel.constraints.SoftXltY;
import NorsaVel.constraints.SoftXneqC;
import NorsaVel.constraints.SoftXneqY;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.WeightDistance;
import NorsaVel.weight.WeightMax;
import NorsaVel.weight.WeightMin;
import NorsaVel.weight.WeightUnaryDistance;

public class Esempio_softArcConsistency_graph_shaped_CSP {

	public static void main(String[] args) {
		
		SoftStore softStore = new SoftStore(SoftStore.Semiring.FUZZY);
		
		int varNum = 70;
		int localDomainMin = 1;
		int localDomainMax = 5;
		
		IntVar [] list = new IntVar[varNum];
		for(int i=0; i<list.length; i++)
		{
			list[i]= new IntVar(softStore, "X" + i, localDomainMin, localDomainMax); //dominio di x
			
			//vincolo unario
			SoftXneqC xneqcCon = new SoftXneqC(list[i], (i % localDomainMax) );
			// Integer division gives 5 / 2 = 2 as the distance parameter.
			xneqcCon.impose(softStore, new WeightUnaryDistance(localDomainMax / 2));
		}
		
		// Consecutive pairs use not-equal with WeightMax, except when i is a multiple of 3, where
		// they use less-than with WeightMin.
		for(int i=1; i<list.length; i++){
			if(i % 3 != 0){
				//vincolo binario
				SoftXneqY xnycon = new SoftXneqY(list[i-1], list[i]);
				xnycon.impose(softStore, new WeightMax());
			}
			else{
				//vincolo binario
				SoftXltY xltycon = new SoftXltY(list[i-1], list[i]);
				xltycon.impose(softStore, new WeightMin());
			}
		}
		
		// This loop and the next add pairs at gaps 2 and 3, giving 69 + 68 + 67 = 204 binary
		// constraints in all, so each interior variable touches six neighbours.
		for(int i=2; i<list.length; i++){
			//vincolo binario
			SoftXneqY xneqyCon = new SoftXneqY(list[i-2], list[i]);
			xneqyCon.impose(softStore, new WeightDistance());
		}
		
		for(int i=3; i<list.length; i++){
			//vincolo binario
			SoftXneqY xneqyCon = new SoftXneqY(list[i-3], list[i]);
			xneqyCon.impose(softStore, new WeightDistance());
		}
		
		// No softArcConsistency call follows, so the span labelled softArcConsistency measures
		// only imposeWeights.
		long beforeSoftArcConsistencyTime = System.currentTimeMillis();
		
		softStore.imposeWeights();
		
		long searchStartTime = System.currentTimeMillis();
		Search<IntVar> label  = new DepthFirstSearch<IntVar>();
		
		SelectChoicePoint<IntVar> select = new SimpleSelect<IntVar>(list, new SmallestDomain(), new IndomainMin());
    	
    	label.getSolutionListener().searchAll(true);
		label.getSolutionListener().recordSolutions(true);
		label.labeling(softStore, select, softStore.getCost());
		
		long searchEndTime = System.currentTimeMillis();
		
		System.out.println("softArcConsistency execution time: " + (searchStartTime - beforeSoftArcConsistencyTime));
		System.out.println("search execution time: " + (searchEndTime - searchStartTime));
		System.out.println("total execution time: " + (searchEndTime - beforeSoftArcConsistencyTime) + "\n");
		
		
			for (int i = 1; i <= label.getSolutionListener().solutionsNo(); i++) {
				System.out.print("Soluzione " + i + ": ");
				for (int j = 0; j<(label.getSolution(i)).length; j++)
						System.out.print(" " + (label.getSolution(i))[j]);
				System.out.println();
			}
	}
}
