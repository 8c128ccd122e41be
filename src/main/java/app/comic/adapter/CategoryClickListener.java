/*
 * Click handler for a category row. It keeps the adapter and the row position that were captured
 * when the row was bound.
 */
package app.comic.adapter;

import android.view.View;

public class CategoryClickListener implements android.view.View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    
    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }
}
