package gestures;

import android.view.MotionEvent;
import android.view.View;

import app.gridpage.GridColumnsView;

import com.onthego.travelmoodslauncher.Launcher;

/** A touch listener chosen by the case. Case 6: a touch on the grid page's column selector picks the count under it. */
public final class TouchAction implements View.OnTouchListener {
    public final int touchType;
    public final Launcher launcher;
    public final Object target;

    public TouchAction(Launcher launcher, Object obj, int i) {
        this.touchType = i;
        this.launcher = launcher;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only case 6 acts; other cases leave the touch unconsumed.
        switch (this.touchType) {
            case 6:
                GridColumnsView columnsView = (GridColumnsView) this.target;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && columnsView.getParent() != null) {
                    // The page scrolls vertically: a drag that starts on the selector stays with it.
                    columnsView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Each event re-reads the index, so sliding across the selector picks counts as it
                // goes.
                int index = columnsView.indexAt(event.getX());
                // Skips the set while the finger stays on the highlighted count.
                if (index != columnsView.highlightIndex) {
                    columnsView.setGridColumnNumber(GridColumnsView.COLUMN_COUNTS[index]);
                }
                // Consumed, so this view gets the rest of the gesture.
                return true;
            default:
                return false;
        }
    }
}
