package app.list;

import android.view.View;

/** A click on an AppLabelView; AppLabelView drops it, since its row's click goes to AppSelectHolder. */
public interface AppLabelClickListener extends View.OnClickListener {
}
