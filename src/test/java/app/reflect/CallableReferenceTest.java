/*
 * Checks which owner CallableReference.reflectOwner reports: a ClassReference for a top-level
 * owner, a DeclaringClassReference over the same class otherwise, and null when there is no owner
 * class.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CallableReferenceTest {
    private static ClassOwner ownerOf(Class owner, boolean topLevel) {
        // An empty anonymous subclass is enough to reach reflectOwner; the receiver is null and
        // the name and signature are those of String.length.
        return new CallableReference(null, owner, "length", "length()I", topLevel) {}.reflectOwner();
    }

    @Test
    public void ownerDependsOnTopLevel() {
        assertEquals(new ClassReference(String.class), ownerOf(String.class, true));
        ClassOwner member = ownerOf(String.class, false);
        assertEquals(DeclaringClassReference.class, member.getClass());
        assertEquals(String.class, member.getJClass());
        assertNull(ownerOf(null, true));
    }
}
