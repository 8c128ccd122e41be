/*
 * Relays a tap on a history row to the adapter's listener through onItemClick, with the position
 * captured at bind time. The listener is looked up when the click happens.
 */
package app.comic.adapter;

import android.view.View;

public class HistoryClickListener implements android.view.View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    
    public HistoryClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
