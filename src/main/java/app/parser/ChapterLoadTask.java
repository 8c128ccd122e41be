/*
 * Downloads a comic's page on a background thread with Jsoup, sending a fixed cookie header, and
 * turns its HTML into a ComicDetail by plain string searches for class markers. doInBackground
 * fetches and parses, and onPostExecute, which AsyncTask runs on the UI thread, hands the result
 * to the listener. A ComicDetail goes to onChaptersLoaded, while null goes to onChaptersFailed;
 * null comes from an IOException, a null document or a page with no chapter marker. Nothing is
 * reported when listener is unset.
 */
package app.parser;

import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.Connection;

import java.io.IOException;
import java.util.ArrayList;

import app.callback.ChaptersCallback;
import app.model.Chapter;
import app.model.ComicDetail;

public class ChapterLoadTask extends AsyncTask {
    /**
     * Read once in onPostExecute, so it must be set before the task finishes or the result is
     * dropped.
     */
    public ChaptersCallback listener;

    @Override
    public Object doInBackground(Object[] os) {
        // The first execute argument must be the page URL as a String; any other type throws
        // ClassCastException, which the IOException handler does not catch.
        String url = (String) os[0];
        try {
            Connection conn = Jsoup.connect(url);
            conn.header("cookie", "COOKIE_PLACEHOLDER");
            Document doc = conn.get();
            if (doc != null) {
                // The HTML comes from doc.html(), which is Jsoup's serialised output rather than
                // the raw response, so the markers below must match that output.
                return parseChapterPage(doc.html());
            } else {
                Log.e("asdfadfefsd", " not document");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        // A null result casts to null and selects the failure callback below.
        ComicDetail comic = (ComicDetail) o;
        super.onPostExecute(comic);
        if (listener != null) {
            if (comic != null) {
                listener.onChaptersLoaded(comic);
            } else {
                listener.onChaptersFailed();
            }
        }
    }


    /**
     * Returns null unless the chapter-list marker occurs, even when a name was found; a page with
     * the marker but no name gives an empty name.
     */
    public final ComicDetail parseChapterPage(String content) {
        String nameComic = "";
        if (content.contains("class=\"ZyMp7\"")) {
            // Skips the 13-character marker and the one character after it; the name is the text
            // up to the next </p>.
            String tmp = content.substring(content.indexOf("class=\"ZyMp7\"") + 14);
            int end = tmp.indexOf("</p>");
            nameComic = tmp.substring(0, end);
            Log.e("sasdfefe", nameComic + "   s");
        }
        ArrayList<Chapter> chapters = new ArrayList<>();
        if (content.contains("_287KE list-group-item")) {
            int start = content.indexOf("_287KE list-group-item");
            ArrayList<Chapter> chapter = new ArrayList<>();
            // Each pass finds the first chapter marker left in content and reads link, number,
            // title and date in that order from the text after it. It then shrinks content, so the
            // loop ends once no marker remains.
            while (start != -1) {
                start = content.indexOf("_287KE list-group-item");
                if (start == -1) {
                    break;
                }
                // The offset of 24 skips the 22-character marker and two more characters; the link
                // is the text between the next href=" and the following quote.
                String tmp = content.substring(start + 24);
                tmp = tmp.substring(tmp.indexOf("href=\"") + 6);
                int end = tmp.indexOf("\"");
                String linkChapter = tmp.substring(0, end);
                tmp = tmp.substring(end);
                Log.e("LinkChaptersss", linkChapter + "          s");


                String numberChapter = "";
                if (tmp.contains("text-secondary _3D1SJ")) {
                    tmp = tmp.substring(tmp.indexOf("text-secondary _3D1SJ") + 22);
                    end = tmp.indexOf("</span>");
                    numberChapter = tmp.substring(0, end);
                    // Example: '#<!-- -->12' loses the comment marker and then the '#', leaving
                    // '12'.
                    numberChapter = numberChapter.replace("<!-- -->", "");
                    numberChapter = numberChapter.replace("#", "");
                    tmp = tmp.substring(end);
                    Log.e("numberChaptersss", numberChapter + "           s");
                }


                String titleChapter = "";
                if (tmp.contains("_2IG5P")) {
                    tmp = tmp.substring(tmp.indexOf("_2IG5P") + 8);
                    end = tmp.indexOf("</span>");
                    titleChapter = tmp.substring(0, end);
                    // The comment marker must be removed before hyphens, since removing '-' first
                    // would leave '<! >' behind; every other hyphen goes too, so '- Start-up'
                    // becomes ' Startup'.
                    titleChapter = titleChapter.replace("<!-- -->", "");
                    titleChapter = titleChapter.replace("-", "");
                    tmp = tmp.substring(end);
                    Log.e("namChaptersss", titleChapter + "            s");
                }

                String updatedDate = "";
                // Each optional field is searched only in the text after the previous one, so a
                // missing field stays an empty string.
                if (tmp.contains("UovLc")) {
                    tmp = tmp.substring(tmp.indexOf("UovLc") + 7);
                    end = tmp.indexOf("</small>");
                    updatedDate = tmp.substring(0, end);
                    tmp = tmp.substring(end);
                    Log.e("Timeupdatesss", updatedDate + "              s");
                }

                chapter.add(new Chapter(numberChapter, titleChapter, linkChapter, updatedDate, false));
                // The next search starts after the fields already read
                content = tmp;
            }

            chapters.addAll(chapter);
            return new ComicDetail(nameComic, chapters);
        }
        return null;
    }

}
