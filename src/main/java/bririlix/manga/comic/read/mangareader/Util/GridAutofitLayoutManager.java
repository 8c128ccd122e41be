package bririlix.manga.comic.read.mangareader.Util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    public boolean autoFit;
    public int lastHeight;
    public int lastWidth;
    public int spanCount;

    protected GridAutofitLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler vVar, RecyclerView.State a0Var) {
        int width = getWidth();
        int height = getHeight();
        // Recompute the span count from the free space whenever the size or the column width changed
        if (this.spanCount > 0 && width > 0 && height > 0 && (this.autoFit || this.lastWidth != width || this.lastHeight != height)) {
            int available;
            if (getOrientation() == 1) {
                available = width - getPaddingRight() - getPaddingLeft();
            } else {
                available = height - getPaddingTop() - getPaddingBottom();
            }
            // Split the space by spanCount, e.g. 1000 / 300 = 3; the floor of 1 covers space
            // narrower than spanCount.
            setSpanCount(Math.max(1, available / this.spanCount));
            // Clear the flag so later passes recompute only when the size changes.
            this.autoFit = false;
        }
        // Sizes are saved on every pass, so the next pass compares against this layout.
        this.lastWidth = width;
        this.lastHeight = height;
        super.onLayoutChildren(vVar, a0Var);
    }
}
