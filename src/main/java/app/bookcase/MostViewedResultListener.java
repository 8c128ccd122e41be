package app.bookcase;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

/**
 * Source 1: fills the popular (new manga) section with the most viewed manga.
 */
public class MostViewedResultListener implements ComicListCallback {

    public final HomeFragment fragment;

    public MostViewedResultListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is refilled in place, because the adapter holds this same list object.
     */
    @Override
    public void onListLoaded(ArrayList<ComicItem> comics) {
        fragment.popularItems.clear();
        fragment.popularItems.addAll(comics);
        fragment.popularAdapter.notifyDataSetChanged();
        fragment.homeLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * On failure the section stays as it was; only the loading layout is hidden.
     */
    @Override
    public void onListFailed() {
        fragment.homeLoadingLayout.setVisibility(View.GONE);
    }
}
