/*
 * Holds two untyped references in final fields; the class is marked Serializable.
 */
package tuples;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
