/*
 * Handles taps on a download banner by flipping its selection. It swaps the holder's background
 * directly and reports the change to the adapter's listener through onRemove or onAdd, based on
 * the item's current selected flag.
 */
package app.comic.adapter;

import android.view.View;

import sn.manga.mangareader.read.manga.comic.full.R;

public class DownloadBannerClickListener implements android.view.View.OnClickListener {
    public final DownloadBannerAdapter adapter;
    public final int position;
    public final DownloadBannerAdapter.DownloadBannerViewHolder holder;

    public DownloadBannerClickListener(DownloadBannerAdapter adapter, int position, DownloadBannerAdapter.DownloadBannerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Selection can only be toggled while the item has status 0
        if (adapter.items.get(position).downloadStatus == 0) {
            // If the item is already selected, it is deselected: the listener is told, the
            // unchecked background is restored, and the method returns before the add branch.
            if (adapter.items.get(position).selected) {
                adapter.listener.onRemove(position);
                holder.layout.setBackgroundResource(R.drawable.custom_check_download);
                return;
            }
            // If the item is not selected, the checked background is shown first and then the add
            // is reported.
            holder.layout.setBackgroundResource(R.drawable.custom_checked_download);
            adapter.listener.onAdd(position);
        }
    }
}
