/*
 * Fetches a chapter page with Volley and extracts image URLs from the array passed to rm_h.init(
 * by string slicing. Each array entry contributes two pieces that are joined: its first
 * single-quoted value and the double-quoted value that follows the next ,". The list that
 * loadImages returns is filled on the response callback, and the same list then goes to listener
 * through onGenresLoaded, or onGenresFailed on an error.
 */
package k.a.a.a.a.i.chapter;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.callback.GenresCallback;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;

import java.util.ArrayList;

public class ImageListLoader {

    public Context context;
    public GenresCallback listener;

    public ImageListLoader(Context context) {
        this.context = context;
    }

    public final ArrayList<String> parseImageLinks(String data) {
        ArrayList<String> imageLinks = new ArrayList<>();
        String linkimageList;
        if (data.contains("rm_h.init( [['")) {
            data = data.substring(data.indexOf("rm_h.init( [['"));
            // Only entries before the first ");" after the marker are scanned.
            linkimageList = data.substring(0, data.indexOf(");"));

            int lengthToStart = "['".length();
            int indexEnd = linkimageList.indexOf("['");
            while (indexEnd != -1) {
                indexEnd = linkimageList.indexOf("['");
                if (indexEnd == -1)
                    break;
                String s = linkimageList.substring(indexEnd + lengthToStart);
                indexEnd = s.indexOf("',");
                String prefix = s.substring(0, indexEnd);
                String linkImageComic = "";
                linkImageComic += prefix;

                s = s.substring(indexEnd + 2);
                String postfix = s.substring(s.indexOf(",\"") + ",\"".length());
                indexEnd = postfix.indexOf("\"");
                linkImageComic += postfix.substring(0, indexEnd);
                imageLinks.add(linkImageComic);

                linkimageList = postfix.substring(postfix.indexOf("],") + "],".length());
            }
            linkimageList = linkimageList + "             s";
        } else {
            linkimageList = "null             s";
        }
        Log.e("linkimageList", linkimageList);

        for (int i = 0 ; i < imageLinks.size(); i ++){
            Log.e("linkImageComicSw", imageLinks.get(i) + "               s");
        }
        return imageLinks;
    }

    // the returned list is filled when the request completes
    public ArrayList<String> loadImages(String comicLink) {
        ArrayList<String> linksImages = new ArrayList<>();
        // A new request queue is created on every call.
        RequestQueue viewQueue = Volley.newRequestQueue(context);
        StringRequest viewRequest = new StringRequest(Request.Method.GET, comicLink, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Markers are searched in Jsoup's re-serialized HTML, not in the raw response
                // text.
                Document document = Jsoup.parse(response);
                if (document != null) {
                    linksImages.addAll(parseImageLinks(document.html()));
                    if (listener != null)
                        listener.onGenresLoaded(linksImages);
                } else {
                    if (listener != null)
                        listener.onGenresFailed();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onGenresFailed();
            }
        });
        viewQueue.add(viewRequest);
        // At this point the list is still empty; callers must wait for the listener.
        return linksImages;
    }
}
