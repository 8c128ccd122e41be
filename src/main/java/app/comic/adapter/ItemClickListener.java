/*
 * Forwards a tap to the ComicAdapter's clickListener by calling onItemClick with the position
 * captured when this handler was created.
 */
package app.comic.adapter;

import android.view.View;

public class ItemClickListener implements android.view.View.OnClickListener {
    public final ComicAdapter adapter;
    public final int position;
    
    public ItemClickListener(ComicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(position);
    }
}
