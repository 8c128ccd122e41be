package app.bookcase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of the category list when the list has been scrolled to its end.
 */
public class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryFragment fragment;
    public final LinearLayoutManager layoutManager;

    public CategoryScrollListener(CategoryFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a user drag arms the next load.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.userScrolled = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibleItems = layoutManager.getChildCount();
        fragment.totalItems = layoutManager.getItemCount();
        fragment.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (fragment.userScrolled && fragment.firstVisibleItem + fragment.visibleItems >= fragment.totalItems) {
            // Clearing the flag first stops repeated loads while the list stays at its end.
            fragment.userScrolled = false;
            // loadMore reads the source-1 listing, so other sources stop at their first page.
            if (fragment.sourceIndex == 1) {
                fragment.loadMore();
            }
        }
    }
}
