/*
 * An empty marker interface that declares no methods.
 */
package reflection;

public interface CallableElement {
}
