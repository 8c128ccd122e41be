/*
 * Pulls a comic's summary and chapter list out of a detail page's raw HTML by plain string
 * searching and wraps them in a ComicDetail. The summary is the content attribute after the
 * itemprop="description" marker. The chapter table is then searched in the rest of the string, and
 * each row with an href becomes a Chapter with an absolute link and an optional date. Once all
 * rows are read, chapters are numbered and titled in reverse order, using context only for the
 * chapter string resource.
 */
package k.a.a.a.a.i.chapter;

import android.content.Context;
import android.util.Log;

import app.callback.DetailCallback;
import app.model.Chapter;
import app.model.ComicDetail;

import java.util.ArrayList;

import sn.manga.mangareader.read.manga.comic.full.R;

public class DetailParser {

    public Context context;
    public DetailCallback view;


    public DetailParser(Context context) {
        this.context = context;
    }

    /**
     * Summary stays "updating" when the description marker or the quote closing its content is
     * missing, and the chapter list stays empty when no "<tbody>" follows.
     */
    public final ComicDetail parseDetail(String html) {
        String summaryLog;
        String summaryLogTag = "summaryOneConvert";
        String summary = "updating";
        ArrayList<Chapter> chapterList = new ArrayList<>();
        if (html.contains("itemprop=\"description\"")) {
            // Cutting html here means the later "<tbody>" search only sees text after the
            // description, so a table placed earlier on the page is not found.
            html = html.substring(html.indexOf("itemprop=\"description\"") + "itemprop=\"description\"".length());
            // A "</div>" must follow the marker; otherwise indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException.
            String description = html.substring(0, html.indexOf("</div>"));
            Log.e("summaryOneConvert", description + "          s");
            description = description.substring(description.indexOf("content=\"") + "content=\"".length());
            summaryLogTag = "summayasdfadf";
            Log.e("summayasdfadf", description + "            s");
            int indexEnd = description.indexOf("\"");
            if (indexEnd != -1)
                summary = description.substring(0, indexEnd);
            summaryLog = summary + "            s";
        } else {
            summaryLog = "null          s";
        }
        Log.e(summaryLogTag, summaryLog);
        if (html.contains("<tbody>")) {
            html = html.substring(html.indexOf("<tbody>"));
            Log.e("adshfadfe", html);

            String chapterStrings = html.substring(0, html.indexOf("</table>"));
            Log.e("chapterConvertStrings", chapterStrings + "           s");
            int indexEnd = chapterStrings.indexOf("<tr>");
            ArrayList<Chapter> data = new ArrayList<>();
            // Each pass takes the text after the next "<tr>" up to its "</tr>" and then resumes
            // from that "</tr>", so rows are read in page order; a row without "</tr>" throws.
            while (indexEnd != -1) {
                indexEnd = chapterStrings.indexOf("<tr>");
                if (indexEnd == -1)
                    break;
                String row = chapterStrings.substring(indexEnd + "<tr>".length());
                Log.e("IteMChapter", row + "               s");
                int rowEnd = row.indexOf("</tr>");
                html = row.substring(0, rowEnd);

                Log.e("IteMChapterCOnviert", html + "              s");
                Log.e("chapterStringss", html + "         s");
                Chapter itemChapter = null;
                String link = "";
                String date = "";
                if (html.contains("href=\"")) {
                    html = html.substring(html.indexOf("href=\"") + "href=\"".length());
                    int quoteEnd = html.indexOf("\"");
                    link = "https://readmanga.live" + html.substring(0, quoteEnd);
                    html = html.substring(quoteEnd + 1);
                    if (html.contains("hidden-xxs\">")) {
                        // lastIndexOf picks the row's final hidden-xxs cell, and 12 is the length
                        // of hidden-xxs">, so the date is that cell's text up to "</td>".
                        html = html.substring(html.lastIndexOf("hidden-xxs\">") + 12);
                        int dateEnd = html.indexOf("</td>");
                        if (dateEnd != -1) {
                            date = html.substring(0, dateEnd);
                            html = html.substring(dateEnd);
                        }
                    }
                    itemChapter = new Chapter("", "", link, date, false);

                }
                if (itemChapter != null)
                    data.add(itemChapter);
                // continue after the end of the current row
                chapterStrings = row.substring(rowEnd);
            }
            // Numbers count down from the list size: with 3 rows the first gets "3" and the title
            // chapter string plus "3" with no separator, and the last gets "1".
            for (int i = 0; i < data.size(); i++) {
                data.get(i).number = "" + (data.size() - i);
                data.get(i).title = context.getResources().getString(R.string.chapter) + (data.size() - i);
                Log.e("itemDetailS", data.get(i).link + "            s");
            }
            chapterList.addAll(data);
        } else {
            Log.e("adshfadfe", "null data");
        }
        Log.e("Asdfasdfafe", summary);
        return new ComicDetail(summary, chapterList);
    }
}
