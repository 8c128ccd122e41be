/*
 * Volley error handler that reports any failed comic page request through the parser's detail
 * callback, and does nothing when none is set.
 */
package app.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DetailErrorListener implements Response.ErrorListener {
    public final ComicDetailParser parser;

    public DetailErrorListener(ComicDetailParser parser) {
        this.parser = parser;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (this.parser.callback != null) {
            this.parser.callback.onDetailFailed();
        }
    }
}
