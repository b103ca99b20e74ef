/*
 * Runs each example program's main with standard output captured, then checks the printed costs,
 * revised preference tables and solution lines. Solution lines are those starting with "Soluzione
 * ", and solutions reduces each one to the text after its first colon.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static NorsaVel.core.SearchHelper.printed;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Runs each example program and reads what it prints.
 */
public class EsempiTest {

	/**
	 * Returns the solutions in printed order; a line with no colon keeps its whole text, since
	 * indexOf gives -1 and substring then starts at 0.
	 */
	private static List<String> solutions(String output) {
		List<String> found = new ArrayList<String>();
		for (String line : output.split("\n"))
			if (line.startsWith("Soluzione "))
				found.add(line.substring(line.indexOf(':') + 1).trim());
		return found;
	}

	@Test
	public void norsaVelFindsTheBestAssignment() {
		// printed strips carriage returns, so the "\n" in the expected strings holds on any
		// platform.
		String out = printed(() -> Esempio_NorsaVel.main(new String[0]));
		assertTrue(out.contains("Solution cost is -800"));
		assertEquals(List.of("00"), solutions(out));
	}

	@Test
	public void reportPrintsTheRevisedPreferencesAndTheSolutions() {
		String out = printed(() -> Esempio_softArcConsistency_report.main(new String[0]));
		assertTrue(out.contains("Cx:\n 1 -> 400\n 2 -> 500\n 3 -> 300\n"));
		assertTrue(out.contains("Cy:\n 1 -> 400\n 2 -> 0\n 3 -> 500\n"));
		assertTrue(out.contains("|  1  | 700 |   0 | 300 |"));
		assertTrue(out.contains("|  2  |   0 |   0 | 500 |"));
		assertTrue(out.contains("|  3  | 400 |   0 | 800 |"));
		assertTrue(out.contains("Solution cost is -500"));
		assertTrue(out.contains("Number of Solutions: 2\nX Y \n1 1 \n2 3 \n"));
	}

	@Test
	public void pathShapedReachesPreferenceOne() {
		String out = printed(() -> Esempio_sofArcConsistency_path_shaped_CSP.main(new String[0]));
		assertTrue(out.contains("Solution cost is -1\n"));
		List<String> found = solutions(out);
		assertTrue(!found.isEmpty());
		// Each solution must be one unbroken run of 5000 digits from 0 to 3, with no separators.
		for (String solution : found)
			assertTrue(solution.matches("[0-3]{5000}"));
	}

	@Test
	public void graphShapedFindsOneSolutionOfPreferenceZero() {
		String out = printed(() -> Esempio_softArcConsistency_graph_shaped_CSP.main(new String[0]));
		assertTrue(out.contains("Solution cost is 0\n"));
		List<String> found = solutions(out);
		assertEquals(1, found.size());
		// Values are separated by single spaces, so 70 pieces means 70 values.
		assertEquals(70, found.get(0).split(" ").length);
		assertTrue(found.get(0).startsWith("3 2 1 4 3 2 5 4 1 "));
	}
}
