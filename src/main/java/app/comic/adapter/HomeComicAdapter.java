/*
 * Shows a home-screen section of comics. Each row has a cover loaded by Glide and the comic's
 * name. The integer given to the constructor picks one layout for every row, since
 * onCreateViewHolder ignores its own type argument. When listener is set, each bind adds a
 * HomeComicClickListener that reports the row's position.
 */
package app.comic.adapter;

import android.content.Context;
import android.util.Log;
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

public class HomeComicAdapter extends RecyclerView.Adapter<HomeComicAdapter.HomeComicViewHolder> {
    public Context context;
    public HomeComicListener listener;
    public ArrayList<ComicItem> items;
    public LayoutInflater inflater;
    /**
     * The values 1, 2 and 3 select item_latest_updates_main, item_new_manga_main and
     * item_recoment_main respectively.
     */
    public int viewType;

    public interface HomeComicListener {
        void onItemClick(int position);
    }

    public class HomeComicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public HomeComicViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_avatar_main_comic);
            titleView = (TextView) view.findViewById(R.id.tv_name_main_comic);
        }

        /**
         * Because the holder is an inner class, it uses the adapter's context for Glide. The cover
         * and the title come straight from the item.
         */
        public void bind(ComicItem item) {
            Log.e("asdfadfe", item.image);
            Glide.with(context).load(item.image).into(imageView);
            titleView.setText(item.name);
        }
    }

    /**
     * The parameter order is context, section type, then the list. The list is kept by reference.
     */
    public HomeComicAdapter(Context c, int viewType, ArrayList<ComicItem> items) {
        this.context = c;
        this.viewType = viewType;
        this.items = items;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HomeComicViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The click handler calls the listener without a null check, so a handler is attached only
        // when a listener is set.
        if (listener != null) {
            holder.itemView.setOnClickListener(new HomeComicClickListener(this, position));
        }
    }

    @Override
    public HomeComicViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The layout depends on the adapter's section type, not on the item view type
        View view = null;
        int type = viewType;
        if (type == 1) {
            view = inflater.inflate(R.layout.item_latest_updates_main, parent, false);
        } else if (type == 2) {
            view = inflater.inflate(R.layout.item_new_manga_main, parent, false);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.item_recoment_main, parent, false);
        }
        return new HomeComicViewHolder(view);
    }
}
