/*
 * Relays a tap on a downloaded-chapter row to the adapter's listener through onChapterClick, using
 * the position captured when the row was bound. The listener is read at the moment of the click.
 */
package app.comic.adapter;

import android.view.View;

public class DownloadedChapterClickListener implements android.view.View.OnClickListener {
    public final DownloadedChapterAdapter adapter;
    public final int position;
    
    public DownloadedChapterClickListener(DownloadedChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onChapterClick(position);
    }
}
