/*
 * Reports a failed item-list request to the ItemParser's callback as onListFailed; with no
 * callback set, the error is ignored.
 */
package app.dalvivan.parse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ItemErrorListener implements Response.ErrorListener {

    public final ItemParser parser;

    public ItemErrorListener(ItemParser parser) {
        this.parser = parser;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (parser.callback != null) {
            parser.callback.onListFailed();
        }
    }
}
