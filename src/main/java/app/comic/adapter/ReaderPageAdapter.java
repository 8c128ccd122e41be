/*
 * Shows a chapter's pages as image rows in a RecyclerView, with one URL string per page.
 * onBindViewHolder passes the URL and position to PageViewHolder.bind. bind sets a 1-based page
 * number and loads the image with Glide, then hides the row's loading layout when the load ends,
 * whether it succeeded or failed. Taps go through PageClickListener to the OnPageClickListener in
 * clickListener.
 */
package app.comic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import sn.manga.mangareader.read.manga.comic.full.R;

public class ReaderPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by PageClickListener on each tap; it may stay null.
     */
    public OnPageClickListener clickListener;
    public int layoutMode = 0;
    public ArrayList<String> pages;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Building an adapter also replaces Fresco's static instances with new ones made from
     * this context. Every adapter created later overwrites them again.
     */
    public ReaderPageAdapter(ArrayList<String> pages, Context context, int layoutMode) {
        // Page URLs are kept by reference, as given.
        this.pages = pages;
        this.layoutMode = layoutMode;
        this.context = context;

        //iniciar el administrador de imagenes
        Fresco.initialize(context);

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PageViewHolder selected = (PageViewHolder) holder;
        // Every occurrence of a fixed host string is removed from the URL before loading. A fresh
        // click handler carries the current position, so a recycled row reports the right page.
        selected.bind(pages.get(position).replace("https://dalvivan.com", ""), position);
        selected.itemView.setOnClickListener(new PageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_read_comic_image, viewGroup, false);
        return new ReaderPageAdapter.PageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout loadingLayout;
        public ImageView pageImage;
        public TextView pageNumber;

        public PageViewHolder(View itemView) {
            super(itemView);

			loadingLayout = itemView.findViewById(R.id.rl_loading);
            pageImage = itemView.findViewById(R.id.img_image_comic);
            // FIT_CENTER scales each page to fit inside the view while keeping its aspect ratio.
            pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageNumber = itemView.findViewById(R.id.tv_number_image);
        }

        public void bind(String url, int position) {
            // Positions are 0-based, so position 0 shows page 1.
            pageNumber.setText("" + (position + 1));
			try {
				// skipMemoryCache keeps decoded pages out of Glide's memory cache, so scrolling
				// back loads them again. Both callbacks hide the loading layout and return false,
				// so Glide still applies the result or the failure to the target.
				Glide.with(context).asDrawable().load(url).skipMemoryCache(true).listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						Log.e("glideExcetions", e.getMessage() + "         s");

						loadingLayout.setVisibility(View.GONE);

						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						loadingLayout.setVisibility(View.GONE);

						return false;
					}
				}).transition(DrawableTransitionOptions.withCrossFade()).into(pageImage);
			} catch (Exception e) {
			}
        }

    }
}
