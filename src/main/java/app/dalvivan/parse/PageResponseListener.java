/*
 * Handles a successful page-list response. Jsoup parses the body and PageListTask.parsePageLinks
 * builds the image links. Those links are appended to the list that doInBackground returned, and
 * then that list goes to onGenresLoaded.
 */
package app.dalvivan.parse;

import android.util.Log;

import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;

public class PageResponseListener implements Response.Listener<String> {

    public final PageListTask task;
    public final ArrayList pages;

    public PageResponseListener(PageListTask task, ArrayList pages) {
        this.task = task;
        this.pages = pages;
    }
    @Override
    public void onResponse(String response) {

        Document doc = Jsoup.parse(response);
        if (doc != null) {
            String html = doc.html();
            ArrayList<String> genreArrayList = task.parsePageLinks(html);
            // pages is the same list the task returned, so onPostExecute and this listener share
            // one object.
            pages.addAll(genreArrayList);
            if (task.callback != null) {
                task.callback.onGenresLoaded(pages);
            }
        } else {
            Log.e("dafsdfadfe", "document null");
            if (task.callback != null) {
                task.callback.onGenresFailed();
            }
        }

    }
}
