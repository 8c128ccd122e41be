package app.dalvivan.parse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request error handler that reports failure to the loader's callback, if one is set.
 */
public class ItemLoadErrorListener implements Response.ErrorListener {

    public final MangaListParser loader;

    public ItemLoadErrorListener(MangaListParser loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (loader.callback != null) {
            loader.callback.onListFailed();
        }
    }
}
