/*
 * Runs a title search on a background thread. doInBackground posts the key as a form field to the
 * site's search address with Jsoup and parses the returned HTML into ComicItem objects.
 * onPostExecute, on the UI thread, passes the list to onListLoaded, or calls onListFailed when it
 * is null. Any exception during the request or parsing is caught and turns into null, so it is
 * reported as a failure. An empty list from a page without the tiles marker still counts as
 * loaded.
 */
package k.a.a.a.a.i.chapter;

import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.Connection;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;

public class SearchTask extends AsyncTask {
    /**
     * Read once in onPostExecute, and nothing is reported when it is null.
     */
    public ComicListCallback listener;


    @Override
    public Object doInBackground(Object[] os) {
        // The first execute argument must be the search key as a String.
        String key = (String) os[0];
        try {
            Connection conn = Jsoup.connect("https://readmanga.live/search");
            // The key is sent under the name "q".
            conn.data("q", key);
            // conn.post() sends the data as a form POST and parses the reply into a Document.
            Document doc = conn.post();
            if (doc != null) {
                // Parsing uses Jsoup's serialised HTML from doc.html(), so the markers must match
                // that output.
                return parseSearchResults(doc.html());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        // Unchecked cast: doInBackground returns either the parsed list or null.
        ArrayList<ComicItem> comicItems = (ArrayList<ComicItem>) o;
        super.onPostExecute(comicItems);
        if (listener != null) {
            if (comicItems != null) {
                listener.onListLoaded(comicItems);
            } else {
                listener.onListFailed();
            }
        }
    }

    public final ArrayList<ComicItem> parseSearchResults(String responses) {
        Log.e("documentGet", responses + "        s");
        ArrayList<ComicItem> list = new ArrayList<>();
        // Without the 'tiles row' marker the result is an empty, non-null list, which
        // onPostExecute reports as loaded.
        if (responses.contains("tiles row")) {
            String contents = responses.substring(responses.indexOf("tiles row"));
            // A page without pagination, such as a single page of results, is read to its end.
            contents = contents.substring(0, contents.contains("pagination") ? contents.indexOf("pagination") : contents.length());
            String tagStarts = "tile col-sm-6 ";
            // Each tile starts at the 14-character marker, including its trailing space, and runs
            // to the next marker.
            int start = contents.indexOf(tagStarts);
            ArrayList<ComicItem> tmp = new ArrayList<>();
            // The last tile runs to the end of the region.
            while (start != -1) {
                start = contents.indexOf(tagStarts);
                if (start == -1) {
                    break;
                } else {
                    // Example: markers at 0 and 300 give a tile made of the 286 characters after
                    // the first marker; contents is later cut at end, so the next pass finds the
                    // second marker at index 0.
                    contents = contents.substring(start + tagStarts.length());
                    int end = contents.contains(tagStarts) ? contents.indexOf(tagStarts) : contents.length();
                    if (contents.isEmpty()) {
                        break;
                    } else {
                        String infoComic = contents.substring(0, end);

                        String link = "";
                        String author = "";
                        String title = "";
                        String imageLink = "";
                        ArrayList<String> genres = new ArrayList<>();

                        // Link, image, title and info are found in that order, each after the
                        // previous match, so a field missing from a tile leaves an empty string.
                        if (infoComic.contains("href=\"")) {
                            infoComic = infoComic.substring(infoComic.indexOf("href=\"") + 6);
                            int end1 = infoComic.indexOf("\"");
                            // The href value is appended to the site's base address.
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

                        if (infoComic.contains("tile-info")) {
                            // Author and genres are taken only from the text between 'tile-info'
                            // and the first </div> after it.
                            infoComic = infoComic.substring(infoComic.indexOf("tile-info"));
                            int end1 = infoComic.indexOf("</div>");
                            String infoChapter = infoComic.substring(0, end1);
                            infoComic = infoComic.substring(end1);
                            Log.e("contentCategoryList", infoChapter + "         s");
                            if (infoChapter.contains("person-link")) {
                                // Moves 13 characters past the start of 'person-link', which is
                                // the class name and two more; the author ends at the next </a>.
                                infoChapter = infoChapter.substring(infoChapter.indexOf("person-link") + 13);
                                end1 = infoChapter.indexOf("</a>");
                                author = infoChapter.substring(0, end1);
                                infoChapter = infoChapter.substring(end1);
                            }
                            if (infoChapter.contains("element-link")) {
                                int genrestag = infoChapter.indexOf("element-link");
                                while (genrestag != -1) {
                                    // Each 'element-link">' to '</a>' span becomes one genre, and
                                    // the loop stops when either marker runs out.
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

                        // Unlike SearchLoader's parser, an empty author stays empty here; the
                        // three fields this parser does not fill are passed as empty strings.
                        tmp.add(new ComicItem(imageLink, link, title, author, "", "", "", genres));
                        // After the last tile, end equals the length, so contents becomes empty
                        // and the next search ends the loop.
                        contents = contents.substring(end);
                    }
                }
            }
            list.addAll(tmp);
        }
        return list;
    }


}
