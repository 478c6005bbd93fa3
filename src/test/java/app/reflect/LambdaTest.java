/*
 * Checks that a Lambda subclass reports the arity given to its constructor and that its toString
 * renders the function interface it implements, with fully qualified type arguments.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;

import java.util.function.Function;

import org.junit.Test;

public class LambdaTest {
    static final class Length extends Lambda implements Function<String, Integer> {
        Length() {
            // The arity is 1, matching the single parameter of apply.
            super(1);
        }

        @Override
        public Integer apply(String text) {
            return text.length();
        }
    }

    @Test
    public void arityAndFunctionTypeText() {
        Length length = new Length();
        assertEquals(1, length.getArity());
        assertEquals("java.util.function.Function<java.lang.String, java.lang.Integer>", length.toString());
    }
}
