/*
 * Volley error callback for a DetailParser request; it reports onDetailFailed to the parser's view
 * when a view is set.
 */
package k.a.a.a.a.i.chapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChapterErrorListener implements Response.ErrorListener {
    public final DetailParser task;

    public ChapterErrorListener(DetailParser task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (task.view != null) {
            task.view.onDetailFailed();
        }
    }
}
