/*
 * Null-checks both arrays, then copies arr[startIndex, endIndex) into dest starting at offset;
 * offset comes before the source range.
 */
package collections;

import com.google.android.gms.common.internal.Intrinsics;

public abstract class ArraysKt extends Intrinsics {
    public static final void copyInto(Object[] arr, int offset, Object[] dest, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(arr, "<this>");
        Intrinsics.checkNotNullParameter(dest, "destination");
        System.arraycopy(arr, startIndex, dest, offset, endIndex - startIndex);
    }
}
