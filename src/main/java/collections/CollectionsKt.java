/*
 * Returns a collection's size, or 10 as a default size for any other iterable.
 */
package collections;

import java.util.Collection;

public abstract class CollectionsKt extends com.bumptech.glide.PreviewIcons {
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection)iterable).size() : 10;
    }
}
