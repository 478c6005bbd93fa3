/*
 * Base for function objects that report a fixed argument count and print as their function
 * interface type.
 */
package app.reflect;

import java.io.Serializable;

public abstract class Lambda implements FunctionWithArity, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity()
    {
        return this.arity;
    }

    @Override
    public final String toString()
    {
        // Uses the first interface declared directly on the runtime subclass, with its generic
        // arguments.
        String rendered = getClass().getGenericInterfaces()[0].toString();

        // Drop the function interface package prefix.
        if (rendered.startsWith("kotlin.jvm.functions."))
        {
            // 21 is the length of "kotlin.jvm.functions.", so for example
            // "kotlin.jvm.functions.Function1<A, B>" prints as "Function1<A, B>".
            rendered = rendered.substring(21);
        }

        return rendered;
    }
}
