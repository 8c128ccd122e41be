/*
 * On a long press, casts the adapter's listener to FollowFragment and asks it to show a popup menu
 * for the bound position and the holder's row view.
 */
package app.comic.adapter;

import android.view.View;

import app.fragment.library.FollowFragment;

public class FollowLongClickListener implements android.view.View.OnLongClickListener {
    public final FollowAdapter adapter;
    public final int position;
    public final FollowAdapter.FollowViewHolder holder;
    
    public FollowLongClickListener(FollowAdapter adapter, int position, FollowAdapter.FollowViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        FollowFragment listener = (FollowFragment) adapter.listener;
        listener.showPopupMenu(position, holder.itemView);
        // The long click is not reported as consumed, so the view may still treat the touch as a
        // normal click when the finger is lifted.
        return false;
    }
}
