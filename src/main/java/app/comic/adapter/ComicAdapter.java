/*
 * Fills a RecyclerView with ComicItem rows, where layoutMode picks both the row layout and how
 * each row is filled. Modes 0 and 2 use item_comic, and only in those modes does the holder look
 * up the chapter row; modes 1 and 3 use item_comic_sp. Each bind sets the name, chapter, rank
 * badge, cover, author and categories from the item at that position. A click handler is added
 * only if a ComicClickListener was set before the bind.
 */
package app.comic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ComicItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import sn.manga.mangareader.read.manga.comic.full.R;

public class ComicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // lista de data
    public ArrayList<ComicItem> comics;
    public Context context;
    // inflar un diseño del objeto de xml
    public LayoutInflater inflater;
    /**
     * Fixed at construction; the values 0 to 3 are handled.
     */
    public int layoutMode = 0;
    /**
     * Null until setClickListener is called, and rows bound in the meantime get no click handler.
     */
    public ComicClickListener clickListener;
     // se tienen los datos usados por el adaptador y el contexto cuando se crea desde un actividad o fragmento
    public ComicAdapter(ArrayList<ComicItem> comics, Context context, int layoutMode) {
        // The list is kept by reference, not copied, so the caller's later edits show up in the
        // count and in binding.
        this.comics = comics;
        this.context = context;
        this.layoutMode = layoutMode;
        this.inflater = LayoutInflater.from(this.context);
    }

    // devuelve la vista como viewHolder
    // se reutilizará para cada entrada de la lista
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        switch (layoutMode) {
            case 1:
            case 3:
                view = inflater.inflate(R.layout.item_comic_sp, viewGroup, false);
                break;
            case 0:
            case 2:
                view = inflater.inflate(R.layout.item_comic, viewGroup, false);
                break;

        }
        return new ComicAdapter.ComicViewHolder(view);
    }

    // reemplaza los contenidos de la vista y muestra los datos en la posición especificada
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ComicViewHolder selected = (ComicViewHolder) holder;

        ComicItem current = comics.get(position);

        selected.nameText.setText(current.name.trim());

        // A status of Completed, in any letter case, shows "full". Otherwise every '-' is removed
        // and then every 'Ch.', so 'Ch.-45' becomes 'Ch.45' and then '45'.
        if (current.statusUpdate.equalsIgnoreCase("Completed")) {
            selected.chapterText.setText("full");
        } else {
            selected.chapterText.setText(context.getResources().getString(R.string.chapter) + " " + current.newChapter.replace("-", "").replace("Ch.", ""));
        }

        // chapterLayout exists only in modes 0 and 2, so only those modes touch it.
        if (layoutMode == 2) {
            selected.chapterLayout.setVisibility(View.GONE);
        } else if (layoutMode == 0) {
            selected.chapterLayout.setVisibility(View.VISIBLE);
        }

        // An empty rank hides the badge. 'N' gets the new frame and any other value gets the hot
        // frame, and the badge shows the rank text itself.
        if (current.rank.equals("")) {
            selected.rankText.setVisibility(View.GONE);
        } else {
            if (current.rank.equals("N")) {

                selected.rankText.setBackgroundResource(R.drawable.custom_frame_new);

            } else {
                selected.rankText.setBackgroundResource(R.drawable.custom_frame_hot);
            }

            selected.rankText.setVisibility(View.VISIBLE);
            selected.rankText.setText(current.rank);
        }

        selected.coverImage.setVisibility(View.VISIBLE);
        Log.e("LinkImageComicCategory", current.image);
        // Glide cross-fades the cover in, and ComicImageListener only logs failures.
        Glide.with(context).load(current.image).listener(new ComicImageListener(selected)).transition(DrawableTransitionOptions.withCrossFade()).into(selected.coverImage);

        if (current.author.isEmpty()) {
            selected.authorText.setText(context.getResources().getString(R.string.updating));
        } else {
            selected.authorText.setText(current.author);
        }

        // Mode 3 overrides the author text set above: the text turns yellow and each '<i>' becomes
        // the rating label plus ': '. In this mode an empty author shows as empty text instead of
        // the updating label.
        if (layoutMode == 3) {
            selected.authorText.setTextColor(context.getResources().getColor(R.color.colorYellow));
            selected.authorText.setText(current.author.replace("<i>", context.getResources().getString(R.string.rating) + ": "));
        }

        // Joins the categories in order with ', ', so [Action, Drama] becomes 'Action, Drama'.
        if (current.categories.size() > 0) {
            String categories = current.categories.get(0);
            if (current.categories.size() >= 1) {

                for (int i = 1; i < current.categories.size(); i++) {
                    categories = categories + ", " + current.categories.get(i);
                }

            }
            selected.categoryText.setText(categories);
        } else {
            // Rows are recycled, so a comic without categories clears the earlier text.
            selected.categoryText.setText("");
        }

        // se configura una devolución de llamadas
        // cada vez que se toca un elemento vinculado a la entrada de recycleView
        if (clickListener != null) {
            // A new handler is made on each bind and carries the current position, so a recycled
            // row reports the item it now shows.
            selected.itemView.setOnClickListener(new ItemClickListener(this, position));
        }
    }

    //  total de objeto
    @Override
    public int getItemCount() {
        return comics.size();
    }

    // traer los atributos visuales de un elemento
    public class ComicViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterText;
        public TextView rankText;
        public ImageView coverImage;
        public TextView nameText;
        public TextView authorText;
        public LinearLayout chapterLayout;
        public TextView categoryText;

        public ComicViewHolder(View itemView) {
            super(itemView);

            chapterText = itemView.findViewById(R.id.tv_chapter);
            rankText = itemView.findViewById(R.id.tv_rank);
            coverImage = itemView.findViewById(R.id.img_avatar_comics);
            nameText = itemView.findViewById(R.id.tv_name_comic);
            authorText = itemView.findViewById(R.id.tv_author);
            // As an inner class, the holder reads the adapter's layoutMode. In modes 1 and 3
            // chapterLayout stays null.
            switch (layoutMode) {
                case 0:
                case 2:
                    chapterLayout = itemView.findViewById(R.id.ll_chapter);
                    break;
            }
            categoryText = itemView.findViewById(R.id.tv_category_list);
        }

    }
    //  establecer un receptor de eventos de pulsación para este adaptador
    public void setClickListener(ComicClickListener clickListener) {
        // Rows that are already bound get the handler only when they are bound again.
        this.clickListener = clickListener;
    }

    // la actividad/fragmento que lo usa lo implementa
    public interface ComicClickListener {
        void onItemClick(int position);
    }
}
