package drawing;

import android.graphics.Path;
import android.graphics.RectF;

/** Scratch rect and path that a view reuses on every draw instead of allocating. */
public final class PathHolder {
    /**
     * Null until assigned; the holder only keeps them between draws.
     */
    public RectF rect;
    public Path path;
}
