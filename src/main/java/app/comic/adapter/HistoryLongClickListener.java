/*
 * On a long press, passes the bound position and the holder's row view to the adapter listener's
 * onItemLongClick.
 */
package app.comic.adapter;

import android.view.View;

public class HistoryLongClickListener implements android.view.View.OnLongClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final HistoryAdapter.HistoryViewHolder holder;
    
    public HistoryLongClickListener(HistoryAdapter adapter, int position, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(position, holder.itemView);
        // The long click is not reported as consumed, so the view may also go on to handle the
        // touch as a normal click.
        return false;
    }
}
