/*
 * Glide request listener for the detail screen that takes no action of its own in either callback.
 */
package app.comic.listener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

public class DetailImageListener implements RequestListener<Drawable> {

    public DetailImageListener(DetailComicActivity detailComicActivity) {
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its usual failure handling on the target, such as
        // showing an error drawable if one is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as normal.
        return false;
    }
}
