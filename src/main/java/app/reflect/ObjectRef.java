/*
 * Mutable box around one object whose toString prints "null" while it is unset.
 */
package app.reflect;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
    public Object value;

    @Override
    public final String toString()
    {
        return String.valueOf(this.value);
    }
}
