package app.bookcase;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

/**
 * Source 2: fills the popular (new manga) section from the list sorted by creation time.
 */
public class ListLoaderCallbackCreated implements ComicListCallback {

    public final HomeFragment fragment;

    public ListLoaderCallbackCreated(HomeFragment fragment) {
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
