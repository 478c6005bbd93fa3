/*
 * Merges the start and end callbacks of each animator in a ViewAnimatorSet into one start and one
 * end on the set's listener, passing null as the view.
 */
package animation;

import android.view.View;

import listeners.AnimatorListener;

import adapters.AnimatorListenerAdapter;

public final class AnimatorSetListener extends AnimatorListenerAdapter {
  public final ViewAnimatorSet owner;
  public int endedCount;
  public boolean started;

  public AnimatorSetListener(ViewAnimatorSet owner) {
    this.owner = owner;
    this.started = false;
    this.endedCount = 0;
  }

  @Override
  public final void onAnimationEnd(View view) {
    endedCount += 1;
    // The set-wide end fires only once ends equal the animator count, e.g. the third end of three;
    // counters then reset for the next run.
    if (endedCount == owner.animators.size()) {
      AnimatorListener listener = owner.listener;
      if (listener != null) {
        listener.onAnimationEnd(null);
      }
      endedCount = 0;
      started = false;
      owner.running = false;
    }
  }

  @Override
  public final void onAnimationStart(View view) {
    if (!started) {
      started = true;
      AnimatorListener listener = owner.listener;
      if (listener != null) {
        listener.onAnimationStart(null);
      }
    }
  }
}
