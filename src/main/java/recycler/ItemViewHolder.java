package recycler;

import android.view.View;

/** Holds one row view of a list, as RecyclerView.ViewHolder does. */
public class ItemViewHolder {
    public final View itemView;

    /**
     * itemView is final, so one holder always wraps the same view.
     */
    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
