/*
 * Holds the description of a callable (receiver, owning class, name, signature and a top-level
 * flag) and wraps its owning class in a ClassOwner on request.
 */
package app.reflect;

import java.io.Serializable;

public abstract class CallableReference implements reflection.CallableElement, Serializable {

    public final Object receiver;
    public final String signature;
    public final boolean topLevel;
    public final Class owner;
    public final String name;
    /**
     * Transient, so it is not serialized and is null again after deserialization.
     */
    public transient reflection.CallableElement reflected;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel)
    {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    /**
     * Returns null without an owner; otherwise builds a new wrapper on each call, choosing
     * ClassReference when topLevel is set and DeclaringClassReference when it is not.
     */
    public final ClassOwner reflectOwner()
    {
        Class ownerClass = this.owner;
        ClassOwner ownerReference;
        if( ownerClass == null )
        {
            return null;
        }
        if( this.topLevel )
        {
            ownerReference = new ClassReference(ownerClass);
        } else
        {
            ownerReference = new DeclaringClassReference(ownerClass);
        }
        return ownerReference;
    }
}
