/*
 * Lets an object report its owning Java class through getJClass, as DeclaringClassReference does.
 */
package app.reflect;

public interface ClassOwner {
    Class getJClass();
}
