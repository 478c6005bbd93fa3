/*
 * Holds one shared empty map, taken from Collections.emptyMap, for callers.
 */
package collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMaps {
    /** Immutable and serializable. */
    public static final Map INSTANCE = Collections.emptyMap();
}
