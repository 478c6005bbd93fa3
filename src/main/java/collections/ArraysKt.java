package collections;

import com.google.android.gms.common.internal.m_2;

public abstract class ArraysKt extends m_2 {
    public static final void copyInto(Object[] arr, int offset, Object[] dest, int startIndex, int endIndex) {
        m_2.q(arr, "<this>");
        m_2.q(dest, "destination");
        // Copies the source range startIndex to endIndex, end exclusive, into dest starting at
        // offset.
        System.arraycopy(arr, startIndex, dest, offset, endIndex - startIndex);
    }
}
