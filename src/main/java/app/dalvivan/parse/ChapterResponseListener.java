/*
 * Handles a successful chapter-list response: Jsoup re-serializes the body,
 * ChapterListTask.parseChapters scans that HTML text, and the ComicDetail goes to onDetailLoaded.
 */
package app.dalvivan.parse;

import app.model.ComicDetail;
import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ChapterResponseListener implements Response.Listener<String> {

    public final ChapterListTask task;

    public ChapterResponseListener(ChapterListTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {

        Document doc = Jsoup.parse(response);
        if (doc != null) {
            // With no callback set, the response is not parsed at all.
            if (task.callback != null) {
                String html = doc.html();
                ComicDetail comicDetail = task.parseChapters(html);
                task.callback.onDetailLoaded(comicDetail);
            }
        } else {
            if (task.callback != null) {
                task.callback.onDetailFailed();
            }
        }
    }
}
