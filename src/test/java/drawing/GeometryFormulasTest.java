package drawing;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.RectF;
import com.google.android.gms.internal.ads.b_2;
import geometry.GeometryUtils;
import mathutil.MathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryFormulasTest {
    private static final float E = 1e-4f;

    @Test
    public void formulasUseWidthOrHeightInFloat() {
        RectF r = new RectF(0, 0, 200, 100);
        assertEquals(130f, TextUtils2.offsetByHeight(r, 0.3f, 100), E);
        assertEquals(25f, TextUtils2.heightPercent(r, 25, 100), E);
        assertEquals(135f, TextUtils2.addHeightFraction(r, 35, 100, 100), E);
        assertEquals(85f, MathUtils.subtractHeightPercent(r, 15, 100, 100), E);
        assertEquals(10f, TextUtils2.heightFractionDividedBy(r, 0.3f, 3), E);
        assertEquals(60f, TextUtils2.heightFractionDividedByPlus(r, 0.3f, 3, 50), E);
        assertEquals(12f, TextUtils2.addScaledFraction(2, 11, 10, 9.8f), E);
        assertEquals(116f, GeometryUtils.i(r, 8, 100, 100), E);
        assertEquals(84f, GeometryUtils.B(r, 8, 100, 100), E);
        assertEquals(28f, GeometryUtils.scaledSize(r, 14, 100), E);
        assertEquals(140f, b_2.y(r, 0.2f, 100), E);
        assertEquals(60f, b_2.d(r, 0.2f, 100), E);
        assertEquals(15f, GeometryUtils.polarX(0, 5, 10), E);
        assertEquals(15f, b_2.b(Math.PI / 2, 5, 10), E);
    }

    @Test
    public void textHelpers() {
        assertEquals("21st", TextUtils2.appendSuffix(new StringBuilder(), "21", "st"));
        assertEquals("70%", TextUtils2.appendSuffix(new StringBuilder(), 70, "%"));
        assertEquals("a##b", TextUtils2.join("a", "##", "b"));
        assertEquals("SQL", b_2.j("SQL"));
        Paint p = new Paint();
        TextUtils2.setColor(b_2.i(p, Paint.Style.STROKE, "#"), "FF0000", p);
        assertEquals(0xFFFF0000, p.getColor());
        assertEquals(Paint.Style.STROKE, p.getStyle());
    }
}
