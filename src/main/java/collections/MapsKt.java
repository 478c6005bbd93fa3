/*
 * Builds a map from an ArrayList of Pair objects, choosing the representation by size: the shared
 * EmptyMaps instance for none, an immutable singleton map for one, and a LinkedHashMap otherwise.
 */
package collections;

import com.google.android.gms.common.internal.Intrinsics;
import tuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import icons.CoverIconProvider;

public abstract class MapsKt extends CoverIconProvider {
    public static Map toMap(ArrayList pairs) {
        Map map;
        Map emptyMap = EmptyMaps.INSTANCE;
        int size = pairs.size();
        if (size != 0) {
            if (size != 1) {
                // Presized via capacityFor; iteration follows list order, and a repeated key keeps
                // its first position but takes its last value.
                LinkedHashMap linkedHashMap = new LinkedHashMap(CoverIconProvider.capacityFor(pairs.size()));
                MapsKt.putPairs(pairs, linkedHashMap);
                map = linkedHashMap;
            } else {
                Pair pair = (Pair)pairs.get(0);
                Intrinsics.checkNotNullParameter(pair, "pair");
                // The one-entry result is immutable, so callers cannot add to it.
                map = Collections.singletonMap(pair.first, pair.second);
                Intrinsics.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
            }
        } else {
            map = emptyMap;
        }
        return map;
    }

    public static final void putPairs(ArrayList pairs, LinkedHashMap map) {
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            map.put(pair.first, pair.second);
        }
    }
}
