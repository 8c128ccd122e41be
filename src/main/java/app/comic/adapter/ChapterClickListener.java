/*
 * Forwards a tap on a chapter row to the adapter's listener by calling openReader with the bound
 * position. That listener must be a ChapterFragment, because it is cast to that type before the
 * call.
 */
package app.comic.adapter;

import android.view.View;

import app.ui.chapter.ChapterFragment;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChapterFragment listener = (ChapterFragment) adapter.listener;
        listener.openReader(position);
    }
}
