package app.bookcase;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

/**
 * Source 0: fills the recommended section from AppConfig.apiNew.
 */
public class FeaturedLoaderCallback implements ComicListCallback {

    public final HomeFragment fragment;

    public FeaturedLoaderCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is refilled in place, because the adapter holds this same list object.
     */
    @Override
    public void onListLoaded(ArrayList<ComicItem> comics) {
        fragment.recommendItems.clear();
        fragment.recommendItems.addAll(comics);
        fragment.recommendAdapter.notifyDataSetChanged();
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
