/*
 * Checks that ClassReference equality, hash code and text all follow the wrapped Class. Two
 * references are equal for the same class, the hash code is the Class's own, and the text is the
 * Class's toString followed by a fixed note.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ClassReferenceTest {
    @Test
    public void equalityHashAndTextFollowClass() {
        ClassReference reference = new ClassReference(String.class);
        assertEquals(new ClassReference(String.class), reference);
        assertNotEquals(new ClassReference(Integer.class), reference);
        assertEquals(String.class.hashCode(), reference.hashCode());
        assertEquals("class java.lang.String (Kotlin reflection is not available)", reference.toString());
    }
}
