/*
 * Builds the list of page image URLs for a chapter. fetchPageUrls downloads the page with Volley,
 * parses it with Jsoup and passes the HTML to parseImageUrls, which takes the first image link on
 * the CDN host and generates numbered .jpg URLs beside it. The returned list is still empty when
 * fetchPageUrls returns; the response callback fills it just before onGenresLoaded receives it,
 * and a Volley error goes to onGenresFailed.
 */
package app.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;

import app.callback.GenresCallback;

public class PageLoader {
    public GenresCallback listener;

    public ArrayList<String> fetchPageUrls(final Context context, String url) {
        final ArrayList<String> urls = new ArrayList<>();
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Document doc = Jsoup.parse(response);
                if (doc != null) {
                    urls.addAll(parseImageUrls(doc.html()));
                    if (listener != null) {
                        listener.onGenresLoaded(urls);
                    }
                } else {
                    if (listener != null) {
                        listener.onGenresFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onGenresFailed();
                }
            }
        });
        // A new request queue is created from the given Context on every call.
        Volley.newRequestQueue(context).add(sr);
        return urls;
    }

    public final ArrayList<String> parseImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        int start = html.indexOf("https://img.mghubcdn.com/file/");
        // A page without an image link gives no URLs.
        if (start == -1) return urls;
        String link = html.substring(start);
        // The first image link is the text up to the next double quote.
        int end = link.indexOf("\"");
        String dafaultLink = link.substring(0, end);
        Log.e("statusscsdce", dafaultLink);

        link = link.substring(end);
        // Without a page count on the page, 30 pages are assumed
        int count = 30;
        // With the count marker, the count text runs from 8 characters past the marker to the next
        // </p>; if that text has no '/', no URLs are generated and the list stays empty.
        if (link.contains("_3w1ww")) {
            link = link.substring(link.indexOf("_3w1ww") + 8);
            end = link.indexOf("</p>");
            String tmp = link.substring(0, end);
            Log.e("adfefefefs", tmp + "                 s");
            if (tmp.contains("/")) {
                // The page count follows the "/"
                tmp = tmp.substring(tmp.indexOf("/") + 1);
                if (dafaultLink.contains("/")) {
                    end = dafaultLink.lastIndexOf("/");
                    String link1 = dafaultLink.substring(0, end);
                    // Example: a first link ending in '/7.jpg' with count text '1 / 12' keeps
                    // everything before the last '/', trims ' 12' to 12 and yields that prefix
                    // followed by '/1.jpg' through '/12.jpg'.
                    count = Integer.parseInt(tmp.trim());
                    try {
                        for (int i = 1; i <= count; i++) {
                            urls.add((link1 + "/" + i + ".jpg").trim());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // The same prefix numbering is used here, running from 1 up to the default count.
            if (dafaultLink.contains("/")) {
                end = dafaultLink.lastIndexOf("/");
                String link1 = dafaultLink.substring(0, end);
                try {
                    for (int i = 1; i <= count; i++) {
                        urls.add((link1 + "/" + i + ".jpg").trim());
                        Log.e("linkDefaulgetLinkReal", link1 + "/" + i + ".jpg");
                    }
                } catch (Exception e) {
                }

            }
        }

        return urls;
    }
}
