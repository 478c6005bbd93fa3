package adapters;

import android.view.View;

import listeners.AnimatorListener;

public class AnimatorListenerAdapter implements AnimatorListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }
}
