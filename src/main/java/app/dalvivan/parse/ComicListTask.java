/*
 * Fetches one page of the comic catalogue. doInBackground posts the filter form with Jsoup,
 * parseComics turns the returned HTML into ComicItem objects, and onPostExecute hands them to
 * callback on the UI thread. The genre, sortBy and skip fields come from the constructor and go
 * straight into the form, while the page size is fixed at ten. An empty result is reported as
 * onListFailed, whether it comes from a failed request or from a page without entries.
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

public class ComicListTask extends AsyncTask {


    public String genre = "";
    public String sortBy = "";
    public String skip = "0";
    public ComicListCallback callback;

    /**
     * Walks the HTML as text, one anchor per loop: each "href=" starts an item that runs to the
     * next "</a>". Fields are taken by marker search inside that slice in a fixed order, so a
     * marker missing from one item leaves that field empty.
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

                // Adding 4 stops one short of the 5-character "href=", so the slice starts at "=",
                // and the substring(2) below drops the `="`; for example `href="x/y">` yields link
                // "x/y".
                String afterHref = remain.substring(button + 4);
                int finish = afterHref.indexOf("</a>");
                String itemHtml = afterHref.substring(0, finish);
                Log.e("asdfadsfeefe", itemHtml);
                remain = itemHtml.substring(2);
                int linkFinish = remain.indexOf("\"");
                String linkString = remain.substring(0, linkFinish);
                linkString = ParseUtils.concat("https://dalvivan.com/", linkString);
                Log.e("linkComicSpGet", linkString + "              sss");
                // Skips the link's closing quote so the later searches start after it.
                remain = remain.substring(linkFinish + 1);
                String comicNameString = "";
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
                // The first three "pull-right\">" spans fill type, year/date and views in that
                // order; each cut leaves remain at its "</span>", so the next search finds the
                // following span.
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
                    // Takes the last such span rather than the next one. With four spans this is
                    // the fourth; with five or more, the ones in between are skipped; with exactly
                    // three, none is left and this value stays empty.
                    int staticDivPosition = remain.lastIndexOf("pull-right\">");
                    remain = remain.substring(staticDivPosition + 12);
                    int endType = remain.indexOf("</span>");
                    typeBuyComicString = remain.substring(0, endType);
                    remain = remain.substring(endType);
                }
                ArrayList<String> genres = new ArrayList<>();
                // The views text becomes the single entry of the genres list.
                genres.add(viewComicString);
                Log.e("asdfasdfefefs", linkString + "          aa");
                ComicItem comicItem = new ComicItem(imageUrlString, linkString, comicNameString, yearWDateComicString, typeBuyComicString,
                        typeComicString, "", genres);

                comicItemArrayList.add(comicItem);
                Log.e("stringConvertGet", itemHtml + "       s");
                // Steps past the 4-character "</a>" so the next search starts after this item.
                finish = finish + 4;
                remain = afterHref.substring(finish);
            }
            return comicItemArrayList;
        }
        return comicItemArrayList;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ArrayList<ComicItem> charListItems = new ArrayList<>();
        String url = (String) objects[0];
        try {
            Connection connection = Jsoup.connect(url);
            connection.data("filter[generes][]", genre);
            connection.data("filter[skip]", skip);
            connection.data("filter[take]", "10");
            connection.data("filter[sortby]", sortBy);
            connection.data("filter[broadcastStatus]", "0");
            connection.data("filter[onlyFavorites]", "false");
            // Sets a 60-second timeout. An IOException is only printed, which leaves the list
            // empty, and onPostExecute reports that as failure.
            connection.timeout(60 * 1000);
            Document document = connection.post();
            if (document != null) {
                Log.e("statusDocument", "" + document);
                String html = document.html();
                ArrayList<ComicItem> comicsList = parseComics(html);
                charListItems.addAll(comicsList);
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
        // The list from doInBackground is never null, so only its size decides between the two
        // callbacks.
        ArrayList<ComicItem> itemArrayList = (ArrayList<ComicItem>) o;
        super.onPostExecute(itemArrayList);
        if (this.callback != null) {
            if (itemArrayList.size() == 0) {
                callback.onListFailed();
            } else {
                callback.onListLoaded(itemArrayList);
            }
        }
    }


    public ComicListTask(String genre, String sortBy, String skip) {
        this.genre = genre;
        this.sortBy = sortBy;
        this.skip = skip;
    }
}
