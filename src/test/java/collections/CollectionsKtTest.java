/*
 * Checks that collectionSizeOrDefault returns a Collection's size, and 10 for an Iterable that is
 * not a Collection, built here from the list's iterator.
 */
package collections;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionsKtTest {
    @Test
    public void sizeOfCollectionElseTen() {
        List list = Arrays.asList(1, 2, 3);
        assertEquals(3, CollectionsKt.collectionSizeOrDefault(list));
        assertEquals(10, CollectionsKt.collectionSizeOrDefault(list::iterator));
    }
}
