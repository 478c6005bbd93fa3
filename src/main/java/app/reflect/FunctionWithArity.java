/*
 * Lets an implementing object report its arity, an int count, through getArity.
 */
package app.reflect;

public interface FunctionWithArity {
    int getArity();
}
