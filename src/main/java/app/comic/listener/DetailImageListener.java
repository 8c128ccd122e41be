package app.comic.listener;

import android.graphics.drawable.Drawable;

import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

/**
 * Both callbacks return false and change no state. The constructor argument is not kept.
 */
public class DetailImageListener implements d.b.a.t.e_2 {

    public DetailImageListener(DetailComicActivity detailComicActivity) {
    }

    @Override
    public boolean a(d.b.a.p.n.r error, Object model, d.b.a.t.j.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, d.b.a.t.j.h_2 target, d.b.a.p.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
