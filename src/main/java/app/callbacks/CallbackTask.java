package app.callbacks;

import java.util.ArrayList;

import app.icons.IconCache;
import common.WidgetSettings;

/** Hands a result back to its target on the thread it is posted to (the main looper). */
public final class CallbackTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object result;

    public CallbackTask(int taskType, Object target, Object result) {
        this.taskType = taskType;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // 6: the sorted app list that DeferredTask loaded, given to its IconCache.
            case 6:
                ((IconCache) this.target).setApps((ArrayList<WidgetSettings>) this.result);
                return;
            default:
                return;
        }
    }
}
