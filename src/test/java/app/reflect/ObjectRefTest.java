/*
 * Checks that ObjectRef's text is its value's text: "null" while unset and "42" once set.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectRefTest {
    @Test
    public void textIsValueText() {
        ObjectRef ref = new ObjectRef();
        assertEquals("null", ref.toString());
        ref.value = 42;
        assertEquals("42", ref.toString());
    }
}
