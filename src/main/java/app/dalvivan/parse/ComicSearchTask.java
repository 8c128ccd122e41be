/*
 * Runs a text search over the comic catalogue. doInBackground posts the query with fixed filters
 * through Jsoup, parseComics extracts ComicItem objects from the returned HTML, and onPostExecute
 * passes them to callback. skip and query are set in the constructor and posted as given; genre,
 * sort order, status, favourites flag and page size of ten are fixed. The result is null after a
 * network error and empty when no entry is found, and both are reported as onListFailed.
 */
package app.dalvivan.parse;

import android.os.AsyncTask;
import android.util.Log;

import app.callback.ComicListCallback;
import app.model.ComicItem;
import org.jsoup.Jsoup;
import org.jsoup.Connection;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.ArrayList;
import d.a.b.a.ParseUtils;

public class ComicSearchTask extends AsyncTask {

    public ComicListCallback callback;
    public String skip = "0";
    public String query = "";



    /**
     * Cuts the HTML into slices, each running from an "href=" to the next "</a>", and reads one
     * item per slice by searching for markers in order. Any absent marker leaves its field as an
     * empty string, and the scan goes on.
     */
    public final ArrayList<ComicItem> parseComics(String data) {
        ArrayList<ComicItem> comicItemArrayList = new ArrayList<>();
        if (data.contains("href=")) {
            String remain = data;
            int button = data.indexOf("href=");
            ParseUtils.log(data, "", "adsfasdfe");

            while (button != -1) {
                button = remain.indexOf("href=");
                if (button == -1) {
                    return comicItemArrayList;
                }

                // button + 4 lands on the "=" of "href=", which substring(2) then removes together
                // with the opening quote; a slice `href="a/b">…` gives link "a/b".
                String afterHref = remain.substring(button + 4);
                int finish = afterHref.indexOf("</a>");
                String itemHtml = afterHref.substring(0, finish);
                Log.e("asdfadsfeefe", itemHtml);
                remain = itemHtml.substring(2);
                int linkFinish = remain.indexOf("\"");
                String linkString = remain.substring(0, linkFinish);
                linkString = ParseUtils.concat("https://dalvivan.com/", linkString);
                Log.e("linkComicSpGet", linkString + "              sss");
                remain = remain.substring(linkFinish + 1);
                String comicNameString = "";
                // The name lies between "</em>" and "</h4>"; the image path after "data-src=\"" is
                // then prefixed with the site root.
                if (remain.contains("</em>")) {
                    remain  = ParseUtils.after(remain,"</em>",5);
                    comicNameString = remain.substring(0, remain.indexOf("</h4>"));
                    Log.e("nameComicss", comicNameString);
                }
                String imageUrlString = "";
                if (remain.contains("data-src=\"")) {
                    remain  = ParseUtils.after(remain,"data-src=\"",10);
                    String imageUrl = remain.substring(0, remain.indexOf("\""));
                    imageUrlString = "https://dalvivan.com/" + imageUrl;
                    Log.e("LinkImagess", imageUrlString);
                }
                String typeComicString = "";
                // Three "pull-right\">" spans in a row give type, year/date and views; cutting
                // remain at each "</span>" moves the search on to the next span.
                if (remain.contains("pull-right\">")) {
                    remain = ParseUtils.after(remain,"pull-right\">",12);
                    int endType = remain.indexOf("</span>");
                    typeComicString = remain.substring(0, endType);
                    remain = remain.substring(endType);
                }
                String yearWDateComicString = "";
                if (remain.contains("pull-right\">")) {
                    remain = ParseUtils.after(remain,"pull-right\">",12);
                    int endType = remain.indexOf("</span>");
                    yearWDateComicString = remain.substring(0, endType);
                    remain = remain.substring(endType);
                }
                String viewComicString = "";
                if (remain.contains("pull-right\">")) {
                    remain = ParseUtils.after(remain,"pull-right\">",12);
                    int endType = remain.indexOf("</span>");
                    viewComicString = remain.substring(0, endType);
                    remain = remain.substring(endType);
                }
                String typeBuyComicString = "";
                if (remain.contains("pull-right\">")) {
                    // lastIndexOf picks the final span of the slice. That is the fourth when there
                    // are four and the last when there are more. When only three exist none is
                    // picked, since remain already lies past all of them.
                    int staticDivPosition = remain.lastIndexOf("pull-right\">");
                    remain = remain.substring(staticDivPosition + 12);
                    int endType = remain.indexOf("</span>");
                    typeBuyComicString = remain.substring(0, endType);
                    remain = remain.substring(endType);
                }
                ArrayList<String> genres = new ArrayList<>();
                genres.add(viewComicString);
                Log.e("asdfasdfefefs", linkString + "          aa");
                ComicItem comicItem = new ComicItem(imageUrlString, linkString, comicNameString, yearWDateComicString, typeBuyComicString,
                        typeComicString, "", genres);

                comicItemArrayList.add(comicItem);
                Log.e("stringConvertGet", itemHtml + "       s");
                // Moving past the four characters of "</a>" starts the next search beyond this
                // anchor.
                finish = finish + 4;
                remain = afterHref.substring(finish);
            }
            return comicItemArrayList;
        }
        return comicItemArrayList;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Stays null if the request throws, and onPostExecute treats that the same as an empty
        // result.
        ArrayList<ComicItem> charListItems = null;
        String url = (String) objects[0];
        try {
            Connection connection = Jsoup.connect(url);
            // Fixed filters; only query and skip vary between tasks.
            connection.data("filter[generes][]", "-1");
            connection.data("filter[queryString]", query);
            connection.data("filter[skip]", skip);
            connection.data("filter[take]", "10");
            connection.data("filter[sortby]", "1");
            connection.data("filter[broadcastStatus]", "0");
            connection.data("filter[onlyFavorites]", "false");
            connection.timeout(60 * 1000);
            Document document = connection.post();
            if (document != null) {
                Log.e("statusDocument", "" + document);
                String html = document.html();
                charListItems = parseComics(html);
            } else {
                Log.e("statusDocument", "null document");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return charListItems;
    }

    @Override
    public void onPostExecute(Object o) {
        ArrayList<ComicItem> itemArrayList = (ArrayList<ComicItem>) o;
        super.onPostExecute(itemArrayList);
        if (this.callback != null) {
            if (itemArrayList == null || itemArrayList.size() == 0) {
                callback.onListFailed();
            } else {
                callback.onListLoaded(itemArrayList);
            }
        }
    }

    public ComicSearchTask(String skip, String query) {
        this.skip = skip;
        this.query = query;
    }

    /**
     * An alternative to assigning the public field; it must happen before onPostExecute runs, or
     * the result is dropped.
     */
    public void setCallback(ComicListCallback callback) {
        this.callback = callback;
    }
}
