/*
 * Shows a list of category names in a RecyclerView, one item_category row per string. The item
 * count and each bind read the same list passed to the constructor, so changes to that list appear
 * only after the adapter is notified. Each bind attaches a new CategoryClickListener that carries
 * the row's position.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sn.manga.mangareader.read.manga.comic.full.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public CategoryListener listener;
    public ArrayList<String> categories;
    public LayoutInflater inflater;

    public interface CategoryListener {
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_category);
        }
    }

    /**
     * The list is kept by reference, so the caller and the adapter share it.
     */
    public CategoryAdapter(ArrayList<String> categories, Context context) {
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        String categoryItem = categories.get(position);
        // Concatenating with "" turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.titleView.setText("" + categoryItem);
        // A new handler is attached on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }
}
