/*
 * Fetches a comic list page with Volley and turns the tiles in its HTML into ComicItem objects.
 * search queues a GET on a new request queue and returns a list that is still empty. When the
 * response arrives, parseComicList fills that same list, which then goes to onListLoaded; a Volley
 * error goes to onListFailed. parseComicList walks the tiles with string searches and uses the
 * stored Context for the fallback author text.
 */
package k.a.a.a.a.i.chapter;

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

import app.callback.ComicListCallback;
import app.model.ComicItem;
import sn.manga.mangareader.read.manga.comic.full.R;

public class SearchLoader {
    public ComicListCallback listener;
    /**
     * Used both to create each request queue and to read the fallback author string from
     * resources.
     */
    public Context context;

    public SearchLoader(Context context) {
        this.context = context;
    }


    public ArrayList<ComicItem> search(String url) {
        final ArrayList<ComicItem> comics = new ArrayList<>();
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Document doc = Jsoup.parse(response);
                if (doc != null) {
                    comics.addAll(parseComicList(doc.html()));
                    if (listener != null) {
                        listener.onListLoaded(comics);
                    }
                } else {
                    if (listener != null) {
                        listener.onListFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onListFailed();
                }
            }
        });
        Volley.newRequestQueue(context).add(sr);
        return comics;
    }

    public final ArrayList<ComicItem> parseComicList(String html) {
        Log.e("documentGet", html + "        s");
        ArrayList<ComicItem> list = new ArrayList<>();
        // Returns an empty list when the 'tiles row' marker is absent.
        if (html.contains("tiles row")) {
            String contents = html.substring(html.indexOf("tiles row"));
            // A page without pagination, such as a single page of results, is read to its end.
            contents = contents.substring(0, contents.contains("pagination") ? contents.indexOf("pagination") : contents.length());
            // The 14-character marker, including its trailing space, starts each tile.
            String tagStarts = "tile col-sm-6 ";
            int start = contents.indexOf(tagStarts);
            ArrayList<ComicItem> tmp = new ArrayList<>();
            // A tile is the text between one marker and the next, and the last tile runs to the
            // end of the region.
            while (start != -1) {
                start = contents.indexOf(tagStarts);
                if (start == -1) {
                    break;
                } else {
                    // Example: with markers at 0 and 500, this cut drops the first 14 characters,
                    // so the next marker sits at 486 and the tile is those 486 characters.
                    contents = contents.substring(start + tagStarts.length());
                    int end = contents.contains(tagStarts) ? contents.indexOf(tagStarts) : contents.length();
                    // Reached when the last marker ends the region.
                    if (contents.isEmpty()) {
                        break;
                    } else {
                        String infoComic = contents.substring(0, end);

                        String link = "";
                        String author = "";
                        String title = "";
                        String imageLink = "";
                        ArrayList<String> genres = new ArrayList<>();

                        // Fields are read in the order href, data-original, title and tile-info,
                        // each searched only after the previous match. An attribute that appears
                        // earlier in the tile than the field before it is therefore missed and
                        // stays empty.
                        if (infoComic.contains("href=\"")) {
                            infoComic = infoComic.substring(infoComic.indexOf("href=\"") + 6);
                            int end1 = infoComic.indexOf("\"");
                            // The site's base address is prepended to the href value as found.
                            link = "https://readmanga.live" + infoComic.substring(0, end1);
                            infoComic = infoComic.substring(end1);
                        }

                        if (infoComic.contains("data-original=\"")) {
                            infoComic = infoComic.substring(infoComic.indexOf("data-original=\"") + 15);
                            int end1 = infoComic.indexOf("\"");
                            imageLink = infoComic.substring(0, end1);
                            infoComic = infoComic.substring(end1);
                        }

                        if (infoComic.contains("title=\"")) {
                            infoComic = infoComic.substring(infoComic.indexOf("title=\"") + 7);
                            int end1 = infoComic.indexOf("\"");
                            title = infoComic.substring(0, end1);
                            infoComic = infoComic.substring(end1);
                        }

                        // The info block runs from 'tile-info' to the first </div> after it, and
                        // author and genres are read only inside it.
                        if (infoComic.contains("tile-info")) {
                            infoComic = infoComic.substring(infoComic.indexOf("tile-info"));
                            int end1 = infoComic.indexOf("</div>");
                            String infoChapter = infoComic.substring(0, end1);
                            infoComic = infoComic.substring(end1);
                            Log.e("contentCategoryList", infoChapter + "         s");
                            if (infoChapter.contains("person-link")) {
                                // Skips the 11-character class name and the two characters after
                                // it; the author is the text up to the next </a>.
                                infoChapter = infoChapter.substring(infoChapter.indexOf("person-link") + 13);
                                end1 = infoChapter.indexOf("</a>");
                                author = infoChapter.substring(0, end1);
                                infoChapter = infoChapter.substring(end1);
                            }
                            if (infoChapter.contains("element-link")) {
                                int genrestag = infoChapter.indexOf("element-link");
                                // Each pass takes the text after the next 'element-link">' up to
                                // its </a> as one genre and continues after it; the loop stops
                                // when either marker is missing.
                                while (genrestag != -1) {
                                    genrestag = infoChapter.indexOf("element-link\">");
                                    if (genrestag == -1) {
                                        break;
                                    } else {
                                        infoChapter = infoChapter.substring(genrestag + "element-link\">".length());
                                        end1 = infoChapter.indexOf("</a>");
                                        if (end1 == -1) {
                                            break;
                                        }
                                        genres.add(infoChapter.substring(0, end1));
                                    }
                                }
                            }
                        }

                        Log.e("linkCOmics", link + "        s");
                        Log.e("authorsss", author + "               s");
                        for (int i = 0; i < genres.size(); i++) {
                            Log.e("asdfasdff", genres.get(i));
                        }
                        // A tile with no author gets the R.string.updating text from resources
                        // instead.
                        if (author.isEmpty()) {
                            author = context.getResources().getString(R.string.updating);
                        }

                        // The three empty strings fill fields this parser does not read.
                        tmp.add(new ComicItem(imageLink, link, title, author, "", "", "", genres));
                        // Moves contents to the next marker, found at index 0 on the next pass, or
                        // to an empty string after the last tile, which ends the loop.
                        contents = contents.substring(end);
                    }
                }
            }
            list.addAll(tmp);
        }
        return list;
    }
}
