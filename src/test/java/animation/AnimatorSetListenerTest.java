/*
 * Checks that AnimatorSetListener turns per-view callbacks from a ViewAnimatorSet into one start
 * and one end for the whole set. The set's listener sees a single start for two starting views. It
 * sees nothing when only the first view ends, and it sees the end once the last view ends, after
 * which running is false. The sequence runs twice, with running and the log reset, so any counting
 * inside the proxy must start over for each run.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.AnimatorListenerAdapter;

@RunWith(RobolectricTestRunner.class)
public class AnimatorSetListenerTest {
    @Test
    public void reportsStartOnceAndEndAfterLastAnimatorAgainAndAgain() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        ViewAnimatorSet set = new ViewAnimatorSet();
        set.animators.add(first.animate());
        set.animators.add(second.animate());
        StringBuilder log = new StringBuilder();
        set.listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                log.append("start ");
            }

            @Override
            public void onAnimationEnd(View view) {
                log.append("end ");
            }
        };
        AnimatorSetListener proxy = new AnimatorSetListener(set);
        for (int run = 0; run < 2; run++) {
            // The test sets running itself, as starting the set would.
            set.running = true;
            proxy.onAnimationStart(first);
            proxy.onAnimationStart(second);
            proxy.onAnimationEnd(first);
            // One view is still animating, so the end must not be reported yet.
            assertEquals("start ", log.toString());
            proxy.onAnimationEnd(second);
            assertEquals("start end ", log.toString());
            assertFalse(set.running);
            log.setLength(0);
        }
    }
}
