/*
 * Downloads a comic detail page in the background with Jsoup and turns it into a ComicDetail for a
 * DetailCallback. doInBackground takes the URL as its first argument and returns null on any
 * exception, which onPostExecute reports as onDetailFailed when view is set. parseDetail reads
 * summary paragraphs between "Sinopsis" and the next class="bixbox", then reads chapters from the
 * first <ul> in what remains. Each chapter's title is its link text, and its number is that title
 * with the word "Chapter" removed.
 */
package k.a.a.a.a.i.task;

import android.os.AsyncTask;
import android.util.Log;

import app.callback.DetailCallback;
import app.model.Chapter;
import app.model.ComicDetail;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.Connection;

import java.util.ArrayList;

public class DetailTask extends AsyncTask{

    public DetailCallback view;

    @Override
    public Object doInBackground(Object[] links) {
        String link = (String) links[0];
        Document document = null;
        Connection connection = null;
        try {
            connection = Jsoup.connect(link);
            document = connection.get();
            if (document != null) {
                Log.e("documentStatus", document.html() + " s");
                return parseDetail(document.html());
            } else {
                Log.e("documentStatus", "null document          s");
                return null;
            }
        } catch (Exception e) {
            Log.e("documentStatus", e.getMessage() + "          s");
            // Any exception, including a string index error inside parseDetail, ends here as a
            // null result.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        ComicDetail comicDetail = (ComicDetail) o;
        if (view != null){
            if (comicDetail != null)
                view.onDetailLoaded(comicDetail);
            else
                view.onDetailFailed();
        }
    }

    /**
     * The summary is an empty string when "Sinopsis" is absent, and the chapter list is empty when
     * no "<ul>" is found.
     */
    public final ComicDetail parseDetail(String html){
        String summary = "";
        ArrayList<Chapter> chapterList = new ArrayList<>();
        if (html.contains("Sinopsis")){
            html = html.substring(html.indexOf("Sinopsis"));
            Log.e("ToStringGetAll", html + "                     s");
            // A class="bixbox" and a "<p>" must follow "Sinopsis"; otherwise indexOf gives -1 and
            // substring throws.
            int indexEnd0 = html.indexOf("class=\"bixbox\"");
            String toSummary = html.substring(0, indexEnd0);
            toSummary = toSummary.substring(toSummary.indexOf("<p>"));
            int indexEnd1 = toSummary.indexOf("<p>");
            // Each <p>...</p> adds one line ending in a newline, so paragraphs "A" and "B" give
            // "A\nB\n".
            while (indexEnd1 != -1){
                indexEnd1 = toSummary.indexOf("<p>");
                if (indexEnd1 == -1)
                    break;
                toSummary = toSummary.substring(indexEnd1 + "<p>".length());
                indexEnd1 = toSummary.indexOf("</p>");
                summary += toSummary.substring(0, indexEnd1) + "\n";
                toSummary = toSummary.substring(indexEnd1);
            }
            Log.e("summaryadsfe", toSummary + "                     s");
            // After a summary is found, the chapter search starts at bixbox; without one the whole
            // page is searched.
            html = html.substring(indexEnd0);
        }  else{
            Log.e("summaryadsfe", "null summary                     s");
        }
        Log.e("ToStringsssssummfe", html + "                     s");

        if (html.contains("<ul>")) {
            Log.e("chapterssfe", "have Data");
            String chapterMangaString = html.substring(html.indexOf("<ul>"));
            chapterMangaString = chapterMangaString.substring(0, chapterMangaString.indexOf("</ul>"));
            ArrayList<Chapter> chapters = new ArrayList<>();
            int indexEnd = chapterMangaString.indexOf("<li>");
            String remaining = chapterMangaString;
            while (indexEnd != -1){
                indexEnd = remaining.indexOf("<li>");
                if (indexEnd == -1)
                    break;
                // itemHtml keeps the "<li>" itself, and the next search resumes from this item's
                // "</li>".
                String itemHtml = remaining.substring(indexEnd);
                int itemEnd = itemHtml.indexOf("</li>");
                String itemChapterStr = itemHtml.substring(0, itemEnd);
                String linkChapter = "";
                if (itemChapterStr.contains("href=\"")){
                    itemChapterStr = itemChapterStr.substring(itemChapterStr.indexOf("href=\"") + "href=\"".length());
                    indexEnd = itemChapterStr.indexOf("\"");
                    linkChapter += itemChapterStr.substring(0, indexEnd);
                    itemChapterStr = itemChapterStr.substring(indexEnd);
                }
                indexEnd = itemChapterStr.indexOf("</a>");
                // itemChapterStr begins at the href's closing quote, so offset 2 skips the quote
                // and the ">" of a tag like "...">Chapter 12</a>", giving title "Chapter 12".
                String title = itemChapterStr.substring(2, indexEnd);
                String dateUp = "";
                itemChapterStr = itemChapterStr.substring(indexEnd);
                if (itemChapterStr.contains("rightoff\">")){
                    itemChapterStr = itemChapterStr.substring(itemChapterStr.indexOf("rightoff\">") + "rightoff\">".length());
                    indexEnd = itemChapterStr.indexOf("</span>");
                    dateUp += itemChapterStr.substring(0, indexEnd);
                }
                // From "Chapter 12" the number is "12"; replace removes every case-sensitive
                // "Chapter", and the date stays empty when no rightoff span follows.
                Chapter itemChapter = new Chapter(title.replace("Chapter", "").trim(), title, linkChapter,  dateUp, false);

                Log.e("numberChapter", title.replace("Chapter", "").trim() + "                     " + title);
                chapters.add(itemChapter);
                // continue after the end of the current item
                remaining = itemHtml.substring(itemEnd);
            }
            chapterList.addAll(chapters);
            Log.e("listChaptersdfe", chapterMangaString);
        } else
            Log.e("chapterssfe", "null Data");
        return new ComicDetail(summary, chapterList);
    }

}
