package app.reflect;

/**
 * The owner of a member callable: the class that declares it.
 */
public final class DeclaringClassReference implements ClassOwner {
    public final Class jClass;

    public DeclaringClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class getJClass() {
        // Returns the class given to the constructor, unchanged.
        return this.jClass;
    }
}
