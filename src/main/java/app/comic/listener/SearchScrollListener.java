/*
 * Loads further search results as the list scrolls. Each scroll event copies the first visible
 * position, the item count and the child count into the activity. If a drag came first and the
 * last item is in view, it starts the next ComicSearchTask.
 */
package app.comic.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comic.store.AppConfig;
import app.dalvivan.parse.ComicSearchTask;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;

public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final SearchComicActivity activity;

    public SearchScrollListener(SearchComicActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a user drag arms the next load.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.userScrolled = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        activity.totalItems = this.layoutManager.getItemCount();
        activity.visibleItems = this.layoutManager.getChildCount();
        // For example, first visible 15 plus 5 visible equals 20 total, so the end of the list is
        // on screen. Clearing userScrolled blocks further loads until the next drag, even when
        // language is not 1 and nothing loads.
        if (activity.userScrolled && activity.firstVisibleItem + activity.visibleItems == activity.totalItems) {
            activity.userScrolled = false;
            if(activity.language == 1) {
                activity.loadingMoreBar.setVisibility(View.VISIBLE);
                // Each load moves page on by 10, for example from 10 to 20, and the new value is
                // sent as a string along with the current search text.
                activity.page += 10;
                ComicSearchTask searchTask = new ComicSearchTask(activity.page + "", activity.edt_search_manga.getText().toString());
                searchTask.execute(AppConfig.apiCategorySp);
                searchTask.callback = new SearchLoadListener(activity);
            }
        }
    }


}
