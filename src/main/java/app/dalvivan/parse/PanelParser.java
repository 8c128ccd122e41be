/*
 * Holds the listener that the Volley handlers report to, and cuts panel text out of a page.
 * extractPanel keeps what follows panel-body up to the next </div>, trimmed.
 */
package app.dalvivan.parse;

import android.content.Context;
import android.util.Log;

import d.a.b.a.ParseUtils;

public class PanelParser {
    public Context context;

    public interface ResultListener {
        void onSuccess(String source);
        void onPanelFailed();
    }

    public ResultListener listener;

    public PanelParser(Context context) {
        this.context = context;
    }

    public final String extractPanel(String body) {

        body = ParseUtils.after(body,"panel-body",12);
        int index = body.indexOf("</div>");
        body = body.substring(0, index);
        Log.e("sdfasdfh",body +"              s");

        return body.trim();
    }

}
