/*
 * Loads the page image links of one chapter. doInBackground queues a Volley GET and returns an
 * empty list. PageResponseListener fills that same list from parsePageLinks and calls
 * onGenresLoaded, and PageErrorListener reports failure. The image links are built from
 * chapterUrl, not from the requested URL.
 */
package app.dalvivan.parse;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.GenresCallback;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class PageListTask extends AsyncTask {
    public GenresCallback callback;
    public Context context;
    public String chapterUrl;

    /**
     * chapUrl must contain at least one "/" for parsePageLinks to split it.
     */
    public PageListTask(Context c, String chapUrl) {
        this.context = c;
        this.chapterUrl = chapUrl;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // objects[0] is the page to fetch. pages is returned at once and shared with the response
        // listener, which fills it later.
        String url = (String) objects[0];
        ArrayList<String> pages = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new PageResponseListener(this, pages), new PageErrorListener(this));
        Volley.newRequestQueue(context).add(stringRequest);
        return pages;
    }

    @Override
    public void onPostExecute(Object o) {
        ArrayList<String> storeList = (ArrayList<String>) o;
        Log.e("asdfadfe","" +storeList.size());
        // An empty list is no failure: the response and error listeners report later.
        if (storeList.size() != 0 && callback != null) {
            callback.onGenresLoaded(storeList);
        }
    }

    /**
     * Reads page values from the options of the select that follows the last "PagList" in the
     * HTML, each taken from value=\" up to the next `">`; without "PagList" the result is empty.
     */
    public final ArrayList<String> parsePageLinks(String html) {
        ArrayList<String> pageValues = new ArrayList<>();
        String data = "";
        if (html.lastIndexOf("PagList") != -1) {
            data = html.substring(html.lastIndexOf("PagList"));
            data = data.substring(0, data.indexOf("</select>"));
            ArrayList<String> selectionPage = new ArrayList<>();
            String remain = data;
            int i = data.indexOf("value=\"");
            while (i != -1) {
                i = remain.indexOf("value=\"");
                if (i == -1) break;
                remain = remain.substring(i + 7);
                int selectionEnd = remain.indexOf("\">");
                String pageNumber = remain.substring(0, selectionEnd);
                selectionPage.add(pageNumber);
                remain = remain.substring(selectionEnd);
            }
            pageValues.addAll(selectionPage);
            // After this point, data is used only by the log line below.
            data = data + "             s";
        } else {
            data = "not have data";
        }
        Log.e("oiukjhmn", data);
        ArrayList<String> imageLinkList = new ArrayList<>();
        // Drop chapterUrl's last path segment, then prefix the new last segment with "chapter/".
        // E.g. ".../name/12/abc" becomes ".../name/chapter/12".
        int pos = chapterUrl.lastIndexOf("/");
        String linkDefault = chapterUrl.substring(0, pos);
        Log.e("linkDefault1", linkDefault);
        int lastDiv = linkDefault.lastIndexOf("/");
        String chapFix = linkDefault.substring(lastDiv+1);
        Log.e("linkDefault2", chapFix);
        linkDefault = linkDefault.substring(0, lastDiv + 1) + "chapter/" + chapFix;
        Log.e("linkDefault3", linkDefault);
        // replaceAll reads its first argument as a regular expression. The double-slash form is
        // tried first, and either form swaps the site's ver path for the image host's images path.
        linkDefault = linkDefault.replaceAll("https://dalvivan.com//ver/", "https://im-pack-yak.dalvivan.com/images/");
        linkDefault = linkDefault.replaceAll("https://dalvivan.com/ver/", "https://im-pack-yak.dalvivan.com/images/");
        Log.e("linkDefault4", linkDefault);
        for (int i = 0; i < pageValues.size(); i++) {
            String imgEndUrl = pageValues.get(i);
            // Page numbers come from the position, starting at 1, not from the value: values
            // "a.jpg" and "b.jpg" give ".../page/1/a.jpg" and ".../page/2/b.jpg".
            String linkFinal = linkDefault + "/page/" + (i+1) + "/" + imgEndUrl;
            imageLinkList.add(linkFinal);
        }
        for (int i = 0; i < imageLinkList.size(); i++) {
            Log.e("linkImageFinalGetFinish", imageLinkList.get(i) + "                s");
        }
        return imageLinkList;
    }


}
