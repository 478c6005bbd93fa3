/*
 * Checks that PageContainer sizes each page to the padded area and places and scrolls pages along
 * either axis. The expected values show axis 0 paging horizontally and axis 1 paging vertically.
 */
package app.home.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageContainerTest {

    @Test
    public void laysOutAndScrollsPagesOnBothAxes() {
        Context context = RuntimeEnvironment.getApplication();
        for (int axis = 0; axis < 2; axis++) {
            PageContainer pages = new PageContainer(context, axis);
            pages.setPadding(10, 20, 10, 20);
            for (int i = 0; i < 3; i++) {
                pages.addView(new View(context));
            }
            pages.measure(300 | View.MeasureSpec.EXACTLY, 500 | View.MeasureSpec.EXACTLY);
            pages.layout(0, 0, 300, 500);
            // A 300x500 container with padding 10/20 leaves 280x460 for each page. On axis 0 the
            // first page starts at 10 and pages are 280 apart; on axis 1 they start at 20 and are
            // 460 apart.
            int lead = axis == 0 ? 10 : 20, step = axis == 0 ? 280 : 460;
            assertEquals(280, pages.getChildAt(1).getWidth());
            assertEquals(460, pages.getChildAt(1).getHeight());
            // Page 1 starts one step past the leading padding, for example 10 + 280 = 290
            // horizontally.
            assertEquals(lead + step, pages.helper.getStartEdge(pages.getChildAt(1)));
            pages.scrollToPage(2);
            // After scrolling, page 2 sits at the leading edge and page 0 sits two steps before
            // it.
            assertEquals(lead, pages.helper.getStartBound(pages.getChildAt(2)));
            assertEquals(lead - 2 * step, pages.helper.getStartBound(pages.getChildAt(0)));
            // A second layout must keep the scroll position and not snap back to page 0.
            pages.layout(0, 0, 300, 500);
            assertEquals(lead, pages.helper.getStartBound(pages.getChildAt(2)));
        }
    }
}
