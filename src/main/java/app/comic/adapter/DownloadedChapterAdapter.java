/*
 * Lists downloaded chapters in item_chap_downloaded rows, each showing a display name and a size
 * text. Clicks are wired only when listener is set. Each row's DownloadedChapterClickListener then
 * calls onChapterClick with the position captured at bind time.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.DownloadedChapter;
import sn.manga.mangareader.read.manga.comic.full.R;

public class DownloadedChapterAdapter extends RecyclerView.Adapter<DownloadedChapterAdapter.DownloadedChapterViewHolder> {
    public ArrayList<DownloadedChapter> chapters;
    public LayoutInflater inflater;
    public DownloadedChapterListener listener;

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface DownloadedChapterListener {
        void onChapterClick(int position);
    }

    public class DownloadedChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;

        public DownloadedChapterViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            sizeView = (TextView) view.findViewById(R.id.tv_size_chapter);
        }
    }

    /**
     * The parameter order is context first and list second, the reverse of the other adapters in
     * this package.
     */
    public DownloadedChapterAdapter(Context context, ArrayList<DownloadedChapter> chapters) {
        this.chapters = chapters;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(DownloadedChapterViewHolder holder, int position) {
        DownloadedChapter chapter = chapters.get(position);
        // Removes every underscore from the name. For example, "Chapter_12" is shown as
        // "Chapter12".
        holder.nameView.setText(chapter.getName().replace("_", ""));
        holder.sizeView.setText(chapter.size);
        // The click handler calls the listener without a null check, so a handler is attached only
        // when a listener is set.
        if (listener != null) {
            holder.itemView.setOnClickListener(new DownloadedChapterClickListener(this, position));
        }
    }

    @Override
    public DownloadedChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chap_downloaded, parent, false);
        return new DownloadedChapterViewHolder(view);
    }
}
