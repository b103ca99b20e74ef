/*
 * Times soft arc consistency on a path-shaped fuzzy problem. Each of 5000 variables with domain
 * 0..4 gets a unary weight, and every consecutive pair is linked by a binary soft constraint.
 * softArcConsistency and imposeWeights run before a JaCoP depth-first search that minimizes the
 * store's cost. Elapsed times for preprocessing and search are printed, followed by every recorded
 * solution.
 */
import org.jacop.core.IntVar;
import org.jacop.search.DepthFirstSearch;
import org.jacop.search.IndomainMin;
import org.jacop.search.Search;
import org.jacop.search.SelectChoicePoint;
import org.jacop.search.SimpleSelect;
import org.jacop.search.SmallestDomain;

import NorsaVel.constraints.SoftXltC;
import NorsaVel.constraints.SoftXltY;
import NorsaVel.constraints.SoftXneqY;
import NorsaVel.core.SoftStore;
import NorsaVel.weight.WeightMax;
import NorsaVel.weight.WeightMin;
import NorsaVel.weight.WeightUnaryProportional;

public class Esempio_sofArcConsistency_path_shaped_CSP {

	public static void main(String[] args) {
		
		SoftStore softStore = new SoftStore(SoftStore.Semiring.FUZZY);
		
		int varNum = 5000;
		int localDomainMax = 4;
		int localDomainMin = 0;
		
		IntVar [] list = new IntVar[varNum];
		for(int i=0; i<list.length; i++)
		{
			list[i]= new IntVar(softStore, "X" + i, localDomainMin, localDomainMax); //dominio di x
			
			// Even-indexed variables get proportional weight 150 and odd-indexed ones weight 1.
			if(i % 2 == 0){
				//vincolo unario
				SoftXltC ucon = new SoftXltC(list[i], localDomainMax);
				ucon.impose(softStore, new WeightUnaryProportional(150));
			}
			else{
				//vincolo unario
				SoftXltC ucon = new SoftXltC(list[i], localDomainMax);
				ucon.impose(softStore, new WeightUnaryProportional(1));
			}
		}
		
		
		// Each edge joins X(i-1) and X(i), so the constraint graph is a chain of 4999 edges. Every
		// third edge (i = 3, 6, ...) uses less-than with WeightMin and the rest use not-equal with
		// WeightMax. For example, X0-X1 and X1-X2 are not-equal and X2-X3 is less-than.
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
		
		long beforeSoftArcConsistencyTime = System.currentTimeMillis();
		softStore.softArcConsistency();
		
		softStore.imposeWeights();
		
		// Taken after imposeWeights, so the first reported span covers both softArcConsistency and
		// imposeWeights.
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
					System.out.print((label.getSolution(i))[j]);
			System.out.println();
		}
	}
}
