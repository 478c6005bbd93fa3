package animation;

import java.util.ArrayList;

import listeners.AnimatorListener;

/**
 * A group of view animators that reports to one listener as a whole.
 */
public final class ViewAnimatorSet {
    public final ArrayList animators = new ArrayList();
    public AnimatorListener listener;
    public boolean running;
}
