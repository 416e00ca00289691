/*
 * Returns a new insertion-ordered set that holds set's elements followed by obj, leaving the input
 * set unchanged.
 */
package app.util;

import java.util.LinkedHashSet;
import java.util.Set;


public final class SetUtils {

	public static final Set plus(Set set, Object obj) {
		LinkedHashSet result = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(set.size() + 1));
		result.addAll(set);
		result.add(obj);
		return result;
	}
}
