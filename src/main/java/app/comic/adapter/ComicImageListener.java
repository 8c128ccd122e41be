/*
 * A Glide request listener for comic covers that logs load failures and does nothing else; the
 * holder passed to the constructor is not kept.
 */
package app.comic.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ComicImageListener implements RequestListener<Drawable> {
    public ComicImageListener(ComicAdapter.ComicViewHolder selected) {

    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("glideExcetions", e.getMessage() + "         s");


        // Returning false in both callbacks lets Glide go on to update the target as it normally
        // would.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
