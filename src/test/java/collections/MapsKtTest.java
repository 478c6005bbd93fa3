/*
 * Checks MapsKt.toMap for no pairs, one pair and several pairs. A later pair with a repeated key
 * overwrites the value but keeps the key's first position, so a=1, b=2, a=3 gives {a=3, b=2}.
 */
package collections;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import tuples.Pair;

public class MapsKtTest {
    @Test
    public void toMapFromNoneOneAndSeveralPairs() {
        assertEquals("{}", MapsKt.toMap(new ArrayList()).toString());
        assertEquals("{a=1}", MapsKt.toMap(new ArrayList(Arrays.asList(new Pair("a", 1)))).toString());
        ArrayList pairs = new ArrayList(Arrays.asList(new Pair("a", 1), new Pair("b", 2), new Pair("a", 3)));
        assertEquals("{a=3, b=2}", MapsKt.toMap(pairs).toString());
    }
}
