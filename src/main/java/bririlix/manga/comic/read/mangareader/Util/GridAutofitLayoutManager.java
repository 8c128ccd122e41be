package bririlix.manga.comic.read.mangareader.Util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    public boolean columnWidthChanged;
    public int lastHeight;
    public int lastWidth;
    public int columnWidth;

    protected GridAutofitLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Recompute the span count from the free space whenever the size or the column width changed
        if (this.columnWidth > 0 && width > 0 && height > 0 && (this.columnWidthChanged || this.lastWidth != width || this.lastHeight != height)) {
            int available;
            if (getOrientation() == VERTICAL) {
                available = width - getPaddingRight() - getPaddingLeft();
            } else {
                available = height - getPaddingTop() - getPaddingBottom();
            }
            // Split the space by columnWidth, e.g. 1000 / 300 = 3; the floor of 1 covers space
            // narrower than columnWidth.
            setSpanCount(Math.max(1, available / this.columnWidth));
            // Clear the flag so later passes recompute only when the size changes.
            this.columnWidthChanged = false;
        }
        // Sizes are saved on every pass, so the next pass compares against this layout.
        this.lastWidth = width;
        this.lastHeight = height;
        super.onLayoutChildren(recycler, state);
    }
}
