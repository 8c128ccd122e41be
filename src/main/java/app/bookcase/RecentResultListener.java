package app.bookcase;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

/**
 * Source 1: fills the latest-update section with the recent chapters.
 */
public class RecentResultListener implements ComicListCallback {

    public final HomeFragment fragment;

    public RecentResultListener(HomeFragment fragment) {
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
