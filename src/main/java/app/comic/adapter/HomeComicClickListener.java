/*
 * Relays a tap on a home comic row to the adapter listener's onItemClick, using the position the
 * row had when it was bound.
 */
package app.comic.adapter;

import android.view.View;

public class HomeComicClickListener implements View.OnClickListener {
    public final HomeComicAdapter adapter;
    public final int position;

    public HomeComicClickListener(HomeComicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
