package handlers;

import android.view.View;

import common.WidgetUtils;

/** A click listener that runs one job, chosen by taskType. */
public final class ClickHandler implements View.OnClickListener {
    public final int taskType;

    public ClickHandler(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void onClick(View view) {
        // Only case 5, the weather search, acts; other types ignore the click.
        switch (this.taskType) {
            case 5:
                WidgetUtils.openWeather();
                return;
            default:
        }
    }
}
