/*
 * Volley success handler for a comic page that reparses the response with Jsoup and runs
 * ComicDetailParser on the result. A page without chapters reaches onDetailError with the
 * requested URL, a parsed page reaches onDetailLoaded, and a null document reaches onDetailFailed.
 */
package app.parser;

import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import app.model.ComicDetail;

public class DetailResponseListener implements Response.Listener<String> {

    public final ComicDetailParser parser;
    /**
     * Kept only to name the page in onDetailError.
     */
    public final String url;

    @Override
    public void onResponse(String response) {
        Document document = Jsoup.parse(response);
        if (document != null) {
            ComicDetail detail = parser.parseComicDetail(document.html());
            if (detail == null) {
                if (this.parser.callback != null) {
                    this.parser.callback.onDetailError(url);
                }
            } else if (this.parser.callback != null) {
                this.parser.callback.onDetailLoaded(detail);
            }
        } else if (this.parser.callback != null) {
            this.parser.callback.onDetailFailed();
        }
    }


    public DetailResponseListener(ComicDetailParser parser, String url) {
        this.parser = parser;
        this.url = url;
    }
}
