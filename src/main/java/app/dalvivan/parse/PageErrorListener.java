/*
 * Reports a failed page-list request as onGenresFailed on the PageListTask's callback, then logs
 * the error.
 */
package app.dalvivan.parse;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PageErrorListener implements Response.ErrorListener {

    public final PageListTask task;

    public PageErrorListener(PageListTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (task.callback != null) {
            task.callback.onGenresFailed();
        }
        // String concatenation writes a null message as "null".
        Log.e("dafsdfadfe", error.getMessage() + "             s");
    }
}
