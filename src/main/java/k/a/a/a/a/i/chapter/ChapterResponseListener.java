/*
 * Volley success callback for a DetailParser request. It parses the response with Jsoup and passes
 * the HTML to the parser's parseDetail. It then reports onDetailLoaded with the result, or
 * onDetailError with the stored URL when parseDetail returns null.
 */
package k.a.a.a.a.i.chapter;

import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import app.model.ComicDetail;

public class ChapterResponseListener implements Response.Listener<String> {

    /**
     * Kept only so the URL can be passed to onDetailError.
     */
    public final String url;
    public final DetailParser task;

    public ChapterResponseListener(DetailParser task, String link) {
        this.task = task;
        this.url = link;
    }

    @Override
    public void onResponse(String response) {
        Document doc = Jsoup.parse(response);
        if (doc != null) {
            String content = doc.html();
            ComicDetail detail = task.parseDetail(content);
            if (detail == null) {
                if (task.view != null) {
                    task.view.onDetailError(url);
                }
            } else {
                if (task.view != null) {
                    task.view.onDetailLoaded(detail);
                }
            }
        } else {
            if (task.view != null) {
                task.view.onDetailFailed();
            }
        }
    }
}
