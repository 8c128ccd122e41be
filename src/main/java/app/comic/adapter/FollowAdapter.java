/*
 * Shows followed comics as rows with a cover image loaded by Glide and the comic's name. When
 * listener is set, each bind adds a tap handler that opens the detail view and a long-press
 * handler that shows a popup menu. Both handlers carry the row's position.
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

import app.model.ComicItem;
import sn.manga.mangareader.read.manga.comic.full.R;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {
    public Context context;
    public FollowListener listener;
    public ArrayList<ComicItem> comics;
    public LayoutInflater inflater;

    /**
     * openDetail receives the tapped position. showPopupMenu receives the long-pressed position
     * together with that row's view.
     */
    public interface FollowListener {
        void openDetail(int position);

        void showPopupMenu(int position, View view);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public FollowViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_avatar_follow_comic);
            nameView = (TextView) view.findViewById(R.id.tv_name_follow_comic);
        }
    }

    public FollowAdapter(ArrayList<ComicItem> comics, Context context) {
        this.comics = comics;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return comics.size();
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        ComicItem comic = comics.get(position);
        // Glide loads the cover asynchronously into the recycled image view, using the context
        // given at construction.
        Glide.with(context).load(comic.image).into(holder.imageView);
        holder.nameView.setText(comic.name);
        // Both handlers call the listener without a null check, so neither is attached when it is
        // null.
        if (listener != null) {
            holder.itemView.setOnClickListener(new FollowClickListener(this, position));
            holder.itemView.setOnLongClickListener(new FollowLongClickListener(this, position, holder));
        }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comic_follow, parent, false);
        return new FollowViewHolder(view);
    }
}
