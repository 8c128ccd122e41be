/*
 * Volley error listener that reports any failed request as onPanelFailed to the listener of the
 * PanelParser it was built with.
 */
package app.dalvivan.parse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PanelErrorHandler  implements Response.ErrorListener {

    public final PanelParser parser;

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.parser.listener.onPanelFailed();
    }

    public PanelErrorHandler(PanelParser parser)
    {
        super();
        this.parser = parser;
    }


}
