/*
 * Forwards a tap on a followed comic to openDetail with the bound position. The adapter's listener
 * must be a FollowFragment, because it is cast to that type before the call.
 */
package app.comic.adapter;

import android.view.View;

import app.fragment.library.FollowFragment;

public class FollowClickListener implements android.view.View.OnClickListener {
    public final FollowAdapter adapter;
    public final int position;
    
    public FollowClickListener(FollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FollowFragment listener = (FollowFragment) adapter.listener;
        listener.openDetail(position);
    }
}
