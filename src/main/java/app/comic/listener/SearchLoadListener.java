/*
 * Callback for one page of search results. On success it appends the items to the activity's mList
 * and refreshes adapter_search. In both outcomes it hides loadingMoreBar, which
 * SearchScrollListener shows before each load.
 */
package app.comic.listener;

import android.view.View;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;

public class SearchLoadListener implements ComicListCallback {

    public final SearchComicActivity activity;

    public SearchLoadListener(SearchComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList<ComicItem> items) {
        activity.mList.addAll(items);
        activity.loadingMoreBar.setVisibility(View.GONE);
        activity.adapter_search.notifyDataSetChanged();
    }

    @Override
    public void onListFailed() {
        activity.loadingMoreBar.setVisibility(View.GONE);
    }
}
