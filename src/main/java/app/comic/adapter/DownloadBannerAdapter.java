/*
 * Lists ReaderState entries as download banners. Each banner shows a chapter number, a selected or
 * unselected background, and a status indicator. bind derives every visual from the state, so
 * rebinding after a change to selected or downloadStatus refreshes the row. When listener is set,
 * each row gets a DownloadBannerClickListener that toggles selection through onAdd and onRemove.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.ReaderState;
import sn.manga.mangareader.read.manga.comic.full.R;

public class DownloadBannerAdapter extends RecyclerView.Adapter<DownloadBannerAdapter.DownloadBannerViewHolder> {
    public ArrayList<ReaderState> items;
    public LayoutInflater inflater;
    public DownloadBannerListener listener;

    /**
     * Receives the position of the row being selected or deselected. The click handler never
     * changes selected itself; it only calls these methods, so the item's flag changes only if
     * they change it.
     */
    public interface DownloadBannerListener {
        void onAdd(int i);

        void onRemove(int i);
    }

    public class DownloadBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout layout;
        public TextView countText;
        public ProgressBar progressBar;

        public DownloadBannerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_check_downloaded);
            layout = (RelativeLayout) view.findViewById(R.id.rl_banner);
            progressBar = (ProgressBar) view.findViewById(R.id.loading_download);
            countText = (TextView) view.findViewById(R.id.tv_number_chapter_download);
        }

        /**
         * The background is chosen only from the selected flag.
         */
        public void bind(ReaderState state) {
            layout.setBackgroundResource(state.selected ?
                    R.drawable.custom_checked_download : R.drawable.custom_check_download);
            // Status 0 hides both the check image and the progress bar, 1 shows only the progress
            // bar, and 2 shows only the check image. Any other value leaves both views as an
            // earlier bind set them.
            int status = state.downloadStatus;
            if (status == 0) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (status == 1) {
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else if (status == 2) {
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            // The number is shown with every ">" removed and trimmed. For example, ">7 " is shown
            // as "7".
            countText.setText(state.chapter.number.replace(">", "").trim());
        }
    }

    /**
     * The list is kept by reference, so state changes made by the caller show up on the next bind.
     */
    public DownloadBannerAdapter(ArrayList<ReaderState> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DownloadBannerViewHolder holder, int position) {
        holder.bind(items.get(position));
        if (listener != null) {
            // The holder is passed along so that the click handler can swap the background at
            // once, without rebinding the row.
            holder.itemView.setOnClickListener(new DownloadBannerClickListener(this, position, holder));
        }
    }

    @Override
    public DownloadBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download_banner, parent, false);
        return new DownloadBannerViewHolder(view);
    }
}
