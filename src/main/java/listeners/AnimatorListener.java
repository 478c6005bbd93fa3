/*
 * Callbacks for the start and the end of an animation, each given the animated view.
 */
package listeners;

import android.view.View;

public interface AnimatorListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);
}
