/*
 * Loads a comic's chapter list. doInBackground queues a Volley GET, ChapterResponseListener passes
 * the page text to parseChapters, and the resulting ComicDetail goes to callback, while
 * ChapterErrorListener reports failures. callback is a public field that the caller assigns, and
 * the listeners read it when the request completes.
 */
package app.dalvivan.parse;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.DetailCallback;
import app.model.Chapter;
import app.model.ComicDetail;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import d.a.b.a.ParseUtils;

public class ChapterListTask extends AsyncTask {

    public DetailCallback callback;
    public String baseUrl = "";
    public Context context;

    /**
     * Scans the raw text as a string: each "PagesCount" opens one chapter record that runs to the
     * next `"}`, and the date, identifier and number are found inside it by marker search. The
     * count passed to ParseUtils.after equals each marker's length, for example 21 for the
     * RegistrationDate marker.
     */
    public final ComicDetail parseChapters(String data) {
        Log.e("poikmnh", data + "      s");
        ArrayList<Chapter> chapterArrayList = new ArrayList<>();
        String url = "";
        String releaseDate = "";
        String chapterEnd = "";
        String chapterTitle = "";
        if (data.contains("PagesCount")) {
            String remain = data;
            int positionStatic = data.indexOf("PagesCount");
            while (positionStatic != -1) {
                positionStatic = remain.indexOf("PagesCount");
                if (positionStatic == -1) break;
                // Skips the 10 characters of "PagesCount", then narrows remain to this one record
                // so the field markers below cannot match inside a later record.
                String afterCount = remain.substring(positionStatic + 10);
                int segmentEnd = afterCount.indexOf("\"}");
                remain = afterCount.substring(0, segmentEnd);
                Log.e("sdfaolk", remain + "                 a");
                releaseDate = "";
                chapterEnd = "";
                chapterTitle = "";
                if (remain.contains("RegistrationDate\\\":\\\"")) {
                    remain = ParseUtils.after(remain,"RegistrationDate\\\":\\\"",21);
                    releaseDate = remain.substring(0, remain.indexOf("\\\","));
                }
                if (remain.contains("Identification\\\":\\\"")) {
                    remain = ParseUtils.after(remain,"Identification\\\":\\\"",19);
                    int endPosition = remain.indexOf("\\\",");
                    chapterEnd =  remain.substring(0, endPosition);
                    remain = remain.substring(endPosition);
                }
                if (remain.contains("FriendlyChapterNumber\\\":\\\"")) {
                    remain = ParseUtils.after(remain,"FriendlyChapterNumber\\\":\\\"",26);
                    int endPosition = remain.indexOf("\\\",");
                    chapterTitle = remain.substring(0, endPosition);
                    remain  = remain.substring(endPosition);
                }
                Log.e("linkChapterSsS", chapterEnd + "                 s");
                Log.e("timeUpdatesss", releaseDate + "                s");
                // For example, baseUrl ".../name" with number "12" and identifier "abc" gives
                // ".../name/12/abc", the shape that PageListTask.parsePageLinks rewrites.
                url = this.baseUrl + "/" + chapterTitle + "/" + chapterEnd;
                // Keeps only the text before the first "T", so a date joined to a time by "T" is
                // reduced to its date part.
                if (releaseDate.contains("T")) {
                    int timeEndPosition = releaseDate.indexOf("T");
                    releaseDate = releaseDate.substring(0, timeEndPosition);
                }
                Chapter chapter = new Chapter(chapterTitle, ParseUtils.concat("Capítulo: ", chapterTitle), url, releaseDate, false);
                chapterArrayList.add(chapter);
                // Resumes the search at this record's end; without it remain would stay the
                // narrowed record, and the loop would stop after one chapter.
                remain = afterCount.substring(segmentEnd);
            }
        }
        // Chapters are collected in the order they appear in the text; this reverses them.
        Collections.reverse(chapterArrayList);
        ComicDetail comicDetail = new ComicDetail("", chapterArrayList);
        return comicDetail;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String url = (String) objects[0] ;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new ChapterResponseListener(this), new ChapterErrorListener(this));
        // Each call builds a new request queue from context; objects[0] must be the URL string.
        Volley.newRequestQueue(context).add(stringRequest);
        // Always returns null, so onPostExecute reports nothing. The listeners report when the
        // request finishes.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        ComicDetail comicDetail = (ComicDetail) o;
        if (this.callback != null) {
            if (comicDetail != null) {
                callback.onDetailLoaded(comicDetail);
            }
        }
    }

    /**
     * The callback is not set here; assign the public field before the response arrives or the
     * result is dropped.
     */
    public ChapterListTask(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }
}
