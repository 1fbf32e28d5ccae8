/*
 * Computes set symmetric differences into new sets, leaving the inputs unchanged.
 */
package sampl.lang;

import java.util.HashSet;
import java.util.Set;

public class SAMPL {
	/**
	 * Returns the elements that are in exactly one of the two sets.
	 */
	public static Set<Object> symdiff(Set<?> a, Set<?> b) {
		Set<Object> result = new HashSet<Object>(a);
		result.addAll(b);
		Set<Object> both = new HashSet<Object>(a);
		both.retainAll(b);
		// Union minus intersection: {1,2} and {2,3} give {1,2,3} less {2}, which is {1,3}.
		result.removeAll(both);
		return result;
	}
}
