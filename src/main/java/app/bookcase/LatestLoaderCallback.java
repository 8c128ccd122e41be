package app.bookcase;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

/**
 * Source 0: fills the latest-update section from AppConfig.apiUpdate.
 */
public class LatestLoaderCallback implements ComicListCallback {

    public final HomeFragment fragment;

    public LatestLoaderCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is refilled in place, because the adapter holds this same list object.
     */
    @Override
    public void onListLoaded(ArrayList<ComicItem> comics) {
        fragment.latestItems.clear();
        fragment.latestItems.addAll(comics);
        fragment.latestAdapter.notifyDataSetChanged();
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
