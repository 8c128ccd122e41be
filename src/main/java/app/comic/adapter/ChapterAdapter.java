/*
 * Binds Chapter objects to item_chapter rows, showing each chapter's title, number and date, and
 * colours highlighted chapters red. The inflater and context are taken once in the constructor and
 * reused for every row and every colour lookup. Clicks are wired only when listener is set. In
 * that case each row gets a ChapterClickListener that reports its position back through that
 * listener.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Chapter;
import sn.manga.mangareader.read.manga.comic.full.R;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    public ChapterListener listener;
    public ArrayList<Chapter> chapters;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Implemented by the screen that opens chapters. openReader receives the adapter position of
     * the tapped row.
     */
    public interface ChapterListener {
        void openReader(int position);
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView nameView;
        public TextView numberView;

        public ChapterViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name_chap);
            numberView = (TextView) view.findViewById(R.id.tv_number_chapter);
            dateView = (TextView) view.findViewById(R.id.tv_date_update_chapter);
        }
    }

    public ChapterAdapter(ArrayList<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        Chapter chapter = chapters.get(position);
        // title, number and date are all trimmed, so none of them may be null.
        holder.nameView.setText(chapter.title.trim());
        // Removes every ">" and the surrounding whitespace, then appends ". ". For example, " >12
        // " is shown as "12. ".
        holder.numberView.setText(chapter.number.replace(">", "").trim() + ". ");
        holder.dateView.setText(chapter.date.trim());
        // Holds the colour resource for the number view, chosen in the same branch as the name and
        // date colours.
        int i;
        // A highlighted chapter shows its name, date and number in red. Otherwise the name and
        // number are black and the date uses colorText.
        if (chapter.isHighlighted()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.colorRed));
            i = R.color.colorRed;
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.colorText));
            i = R.color.colorBlack;
        }
        holder.numberView.setTextColor(context.getResources().getColor(i));
        // The click handler calls the listener without checking it, so a handler is attached only
        // when a listener is set.
        if (listener != null) {
            holder.itemView.setOnClickListener(new ChapterClickListener(this, position));
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }
}
