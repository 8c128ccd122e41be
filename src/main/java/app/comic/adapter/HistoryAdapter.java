/*
 * Lists reading-history entries, each with a cover, the comic's name and a chapter line whose
 * wording depends on mode. The listener can be set through setListener or the public field. When a
 * listener is present, each bind adds tap and long-press handlers that carry the row's position.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.HistoryItem;
import sn.manga.mangareader.read.manga.comic.full.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    public Context context;
    public HistoryListener listener;
    /**
     * The constructor always overwrites this default. A value of 1 adds the label prefix, and any
     * other value shows the chapter text as it is.
     */
    public int mode = 1;
    public LayoutInflater inflater;
    public ArrayList<HistoryItem> items;

    public interface HistoryListener {
        void onItemClick(int position);

        void onItemLongClick(int position, View view);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView lastPreviewView;
        public TextView nameView;

        public HistoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name_comic_history);
            lastPreviewView = (TextView) view.findViewById(R.id.tv_last_preview);
            imageView = (ImageView) view.findViewById(R.id.img_avatar_comics_history);
        }
    }

    public HistoryAdapter(ArrayList<HistoryItem> items, Context context, int mode) {
        this.items = items;
        this.mode = mode;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows that are already bound keep the handlers from their last bind until they are bound
     * again.
     */
    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem historyItem = items.get(position);
        // Mode 1 prefixes the chapter with the "last preview" labels
        if (mode == 1) {
            // The text is built as the last_preview string, then a space, then the chapter_read
            // string, then the chapter text. There is no space before the chapter text.
            holder.lastPreviewView.setText(context.getResources().getString(R.string.last_preview) + " " + context.getResources().getString(R.string.chapter_read) + historyItem.chapter);
        } else {
            holder.lastPreviewView.setText(historyItem.chapter);
        }
        // Both the cover and the name come from the entry's comic, not from the entry itself.
        Glide.with(context).load(historyItem.comic.image).into(holder.imageView);
        holder.nameView.setText(historyItem.comic.name);
        // The handlers call the listener without a null check, so they are attached only when a
        // listener is set.
        if (listener != null) {
            holder.itemView.setOnClickListener(new HistoryClickListener(this, position));
            holder.itemView.setOnLongClickListener(new HistoryLongClickListener(this, position, holder));
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comic_history, parent, false);
        return new HistoryViewHolder(view);
    }
}
