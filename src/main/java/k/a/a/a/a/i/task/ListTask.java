/*
 * Downloads a comic listing page in the background and turns each entry into a ComicItem for a
 * ComicListCallback. A mode of 1 reads from class="listo" and any other value reads from
 * class="listupd", both stopping at the first "pagination". parseItems then walks the "bs" blocks
 * in order, taking a link, title, image, latest chapter and rating from each. A missing container
 * or an IOException gives null and onListFailed, while a container with no items gives an empty
 * list and onListLoaded.
 */
package k.a.a.a.a.i.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.ComicListCallback;
import app.model.Chapter;
import app.model.ComicItem;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.Connection;

import java.io.IOException;
import java.util.ArrayList;

public class ListTask extends AsyncTask {

    public ComicListCallback listener;
    /**
     * Default 1, always replaced by the constructor argument; the constructor's context is not
     * stored.
     */
    public int mode = 1;

    public ListTask(Context context, int mode) {
        this.mode = mode;
    }

    @Override
    public Object doInBackground(Object[] links) {
        ArrayList<ComicItem> comics = null;
        Document document = null;
        Connection connection=  null;
        try {
            connection = Jsoup.connect((String) links[0]);
            document = connection.get();
            Log.e("asdoijoi", (String) links[0]);

            if (document != null) {
                String statusData = document.html();
                Log.e("asdfadfefsd", statusData + "         s");
                comics = parseComics(statusData);
            } else {
                Log.e("asdfadfefsd", " not document");
            }

        } catch (IOException e) {
            e.printStackTrace();
               Log.e("asdfadfefsd", e.getMessage() + "              a");
        }

        return comics;
    }

    @Override
    public void onPostExecute(Object o) {
        ArrayList<ComicItem> data = (ArrayList<ComicItem>) o;
        if (listener != null) {
            if (data != null) {
                listener.onListLoaded(data);
            } else {
                listener.onListFailed();
            }
        }
    }

    public final ArrayList<ComicItem> parseComics(String html) {
        ArrayList<ComicItem> comicItems = null;
        if (mode == 1) {
            if (html.contains("class=\"listo\"")) {
                Log.e("statusData", "have data");
                html = html.substring(html.indexOf("class=\"listo\""));
            } else {
                Log.e("statusData", "not have data");
                return null;
            }
            // Items are read only up to the first "pagination" after the container, or to the end
            // of a page without one.
            html = html.substring(0, html.contains("pagination") ? html.indexOf("pagination") : html.length());
            Log.e("statusData", html + "             ");
            comicItems = parseItems(html);
        } else{
            if (html.contains("class=\"listupd\"")) {
                Log.e("statusData", "have data");
                html = html.substring(html.indexOf("class=\"listupd\""));
            } else {
                Log.e("statusData", "not have data");
                return null;
            }
            html = html.substring(0, html.contains("pagination") ? html.indexOf("pagination") : html.length());
            Log.e("statusData", html + "             ");
            comicItems = parseItems(html);
        }

        return comicItems;
    }

    /**
     * Each pass cuts html to the next class="bs", then reads href, title, src, epxs and <i> in
     * that order, each searched after the previous one. The loop ends when no "bs" block remains
     * or none is followed by an href.
     */
    public final ArrayList<ComicItem> parseItems(String html) {
        ArrayList<ComicItem> comicItems = new ArrayList<>();
        int indexEnd = html.indexOf("class=\"bs\"");
        while (indexEnd != -1) {
            indexEnd = html.indexOf("class=\"bs\"");
            if (indexEnd == -1)
                break;
            html = html.substring(indexEnd);

            if (!html.contains("href=\""))
                break;

            String stringIte = html.substring(html.indexOf("href=\"") + "href=\"".length());
            // The detail link is kept exactly as written in the page.
            String linkDetailComic = stringIte.substring(0, stringIte.indexOf("\""));
            Log.e("linkDetailComic", linkDetailComic + "          s");

            stringIte = stringIte.substring(stringIte.indexOf("\"") + 1);
            String nameComics = "";
            String linkImageComics = "";
            String ratingComics = "";
            String chapterNews = "";
            String ongoingComics = "";
            ArrayList<Chapter> chapters = new ArrayList<>();
            String summaryComics = "";
            // When no title follows the link, every other field stays an empty string.
            if (stringIte.contains("title=\"")) {
                stringIte = stringIte.substring(stringIte.indexOf("title=\"") + "title=\"".length());
                nameComics += stringIte.substring(0, stringIte.indexOf("\""));
                Log.e("nameComicss", nameComics + "                s");


                stringIte = stringIte.substring(stringIte.indexOf("\"") + 1);

                if (stringIte.contains("src=\"")) {
                    stringIte = stringIte.substring(stringIte.indexOf("src=\"") + "src=\"".length());
                    linkImageComics += stringIte.substring(0, stringIte.indexOf("\""));
                    Log.e("linkImageComics", linkImageComics + "              s");
                    stringIte = stringIte.substring(stringIte.indexOf("\""));
                    Log.e("sdfafookpok", stringIte + "            s");
                    if (stringIte.contains("\"epxs\"")) {
                        stringIte = stringIte.substring(stringIte.indexOf("\"epxs\""));
                        // The epxs block ends at the next "</div>", and the rating search
                        // continues after it.
                        indexEnd = stringIte.indexOf("</div>");
                        chapterNews = stringIte.substring(0, indexEnd);
                        // A block containing <a>Ch. 57</a> gives "Ch. 57"; without "Ch." the
                        // latest chapter is empty.
                        if (chapterNews.contains("Ch.")) {
                            chapterNews = chapterNews.substring(chapterNews.indexOf("Ch."));
                            chapterNews = chapterNews.substring(0, chapterNews.indexOf("</a>"));
                            Log.e("chapterNewsss", chapterNews + "                    s");
                        } else {
                            chapterNews = "";
                        }
                        stringIte = stringIte.substring(indexEnd);

                        if (stringIte.contains("<i>")) {

                            // The rating is the text from "<i>" up to "</i>", and the search
                            // resumes from that "</i>".
                            stringIte = stringIte.substring(stringIte.indexOf("<i>"));
                            indexEnd = stringIte.indexOf("</i>");
                            ratingComics += stringIte.substring(0, indexEnd);
                            Log.e("ratingComicss", ratingComics + "             s");

                            stringIte = stringIte.substring(indexEnd);
                        }
                    }
                }
            }
            // ongoingComics, summaryComics and chapters are empty for every listing item.
            ComicItem comicItem = new ComicItem(linkImageComics, linkDetailComic, nameComics, ratingComics, chapterNews, ongoingComics, summaryComics, chapters);
            comicItems.add(comicItem);

            // the next item is searched after the parsed part
            html = stringIte;
        }

        return comicItems;
    }

    public void setListener(ComicListCallback listener) {
        this.listener = listener;
    }

}
