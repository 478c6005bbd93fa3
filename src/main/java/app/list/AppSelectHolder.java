/*
 * Binds a selectable list row: a LinearLayout whose first child is an AppLabelView and whose
 * second is a CheckBox. A click flips the checkbox and the selected flag of the adapter item at
 * the row's TAG_POSITION tag. It then stores the new flag in the row's TAG_TRUE_FALSE tag for the
 * next click.
 */
package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.onthego.travelmoodslauncher.R;

import recycler.ItemViewHolder;

import common.WidgetSettings;

public final class AppSelectHolder extends ItemViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final adapters.AppSelectAdapter adapter;
    public final AppLabelView iconView;


    public final CheckBox checkBox;


    public AppSelectHolder (adapters.AppSelectAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        // The child order is fixed, and the casts throw ClassCastException if the layout puts
        // other views in these slots.
        iconView = (AppLabelView) itemView.getChildAt(0);
        checkBox = (CheckBox) itemView.getChildAt(1);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        // Consumes long clicks without doing anything.
        return true;
    }

    @Override
    public void onClick(View view) {
        adapters.AppSelectAdapter adapter = this.adapter;
        CheckBox checkBox = this.checkBox;

        try {

            // A missing tag or a position outside adapter.items throws here and the catch drops
            // it; if TAG_TRUE_FALSE is the missing tag, the checkbox has already flipped while
            // selected stays unchanged.
            int pos = (int) view.getTag(R.string.TAG_POSITION);
            checkBox.setTag(pos);
           checkBox.setChecked(!checkBox.isChecked());
            // The new state is the inverse of the row's tag, not of the checkbox, so the two stay
            // in step only if the tag was set to the item's state when the row was bound.
            boolean checked = (boolean) view.getTag(R.string.TAG_TRUE_FALSE);
            ((WidgetSettings) adapter.items.get(pos)).selected = !checked;
            itemView.setTag(R.string.TAG_TRUE_FALSE, ((WidgetSettings) adapter.items.get(pos)).selected);


        } catch (Exception e) {

        }
    }
}
