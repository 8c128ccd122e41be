/*
 * Forwards a tap on a reader page to the adapter's page listener, with the position fixed when the
 * handler is created.
 */
package app.comic.adapter;

import android.view.View;

public class PageClickListener implements View.OnClickListener {
    public final ReaderPageAdapter owner;
    public final int position;

    public PageClickListener(ReaderPageAdapter readerPageAdapter, int position) {
        this.owner = readerPageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still works. While it is
        // null, taps are ignored.
        ReaderPageAdapter.OnPageClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onPageClick(position);
        }
    }
}
