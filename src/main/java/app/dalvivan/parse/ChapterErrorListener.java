/*
 * Turns a failed chapter-list request into an onDetailFailed call on the owning ChapterListTask's
 * callback, and does nothing when that callback is unset.
 */
package app.dalvivan.parse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChapterErrorListener implements Response.ErrorListener {
    public final ChapterListTask task;

    public ChapterErrorListener(ChapterListTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (task.callback != null) {
            task.callback.onDetailFailed();
        }
    }
}
