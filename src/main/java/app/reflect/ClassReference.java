/*
 * Wraps a Java class as a ClassOwner, with equality, hashing and text all derived from that class
 * alone.
 */
package app.reflect;

import com.google.android.gms.common.internal.Intrinsics;

public final class ClassReference implements ClassOwner {

    public final Class jClass;

    public ClassReference(Class jClass)
    {
        this.jClass = jClass;
    }

    @Override
    public Class getJClass()
    {
        return this.jClass;
    }

    @Override
    public boolean equals(Object other)
    {
        // Two references are equal only when both are ClassReference and wrap equal classes, which
        // matches hashCode using the class hash.
        return ((other instanceof ClassReference) && Intrinsics.areEqual(this.jClass, ((ClassReference) other).jClass));
    }

    @Override
    public int hashCode()
    {
        // Dereferences jClass directly, so a null class makes this throw NullPointerException.
        return this.jClass.hashCode();
    }

    @Override
    public String toString()
    {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
