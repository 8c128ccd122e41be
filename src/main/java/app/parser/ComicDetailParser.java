/*
 * Turns the HTML of a comic page into a ComicDetail by plain string searches on fixed class
 * markers. The title comes from one marker. Each chapter entry found gives a link, number, name
 * and update time, and the remaining text is cut past each field so the next search moves forward.
 * A page with no chapter marker yields null, which DetailResponseListener reports as an error for
 * its URL.
 */
package app.parser;

import android.util.Log;

import java.util.ArrayList;

import app.callback.DetailCallback;
import app.model.Chapter;
import app.model.ComicDetail;
import d.a.b.a.ParseUtils;

public class ComicDetailParser {
    public DetailCallback callback;

    public final ComicDetail parseComicDetail(String html) {
        String content = html;
        String title;
        // No title marker leaves the title empty rather than failing.
        if (html.contains("class=\"ZyMp7\"")) {
            String titlePart = ParseUtils.after(html, "class=\"ZyMp7\"", 14);
            title = titlePart.substring(0, titlePart.indexOf("</p>"));
            ParseUtils.log(title, "   s", "sasdfefe");
        } else {
            title = "";
        }
        ArrayList<Chapter> chapters = new ArrayList<>();
        if (html.contains("_287KE list-group-item")) {
            ArrayList<Chapter> parsedChapters = new ArrayList<>();
            int index = html.indexOf("_287KE list-group-item");
            // The loop searches content, which shrinks each round, and stops when no marker is
            // left in it.
            while (index != -1) {
                index = content.indexOf("_287KE list-group-item");
                if (index == -1) {
                    break;
                }
                // The href search starts 24 characters past the marker's start, and content then
                // moves to the link's closing quote.
                String linkPart = ParseUtils.after(content.substring(index + 24), "href=\"", 6);
                int linkEnd = linkPart.indexOf("\"");
                String chapterLink = linkPart.substring(0, linkEnd);
                content = linkPart.substring(linkEnd);
                Log.e("LinkChaptersss", chapterLink + "          s");
                String number;
                if (content.contains("text-secondary _3D1SJ")) {
                    String numberPart = ParseUtils.after(content, "text-secondary _3D1SJ", 22);
                    int numberEnd = numberPart.indexOf("</span>");
                    // Comment markers and hash signs are dropped, so text like #<!-- -->12 becomes
                    // 12.
                    number = numberPart.substring(0, numberEnd).replace("<!-- -->", "").replace("#", "");
                    content = numberPart.substring(numberEnd);
                    ParseUtils.log(number, "           s", "numberChaptersss");
                } else {
                    number = "";
                }
                String name;
                if (content.contains("_2IG5P")) {
                    String namePart = ParseUtils.after(content, "_2IG5P", 8);
                    int nameEnd = namePart.indexOf("</span>");
                    // Every hyphen is removed, including any inside the chapter name itself.
                    name = namePart.substring(0, nameEnd).replace("<!-- -->", "").replace("-", "");
                    content = namePart.substring(nameEnd);
                    ParseUtils.log(name, "            s", "namChaptersss");
                } else {
                    name = "";
                }
                String updateTime;
                if (content.contains("UovLc")) {
                    String timePart = ParseUtils.after(content, "UovLc", 7);
                    int timeEnd = timePart.indexOf("</small>");
                    updateTime = timePart.substring(0, timeEnd);
                    content = timePart.substring(timeEnd);
                    ParseUtils.log(updateTime, "              s", "Timeupdatesss");
                } else {
                    updateTime = "";
                }
                // A field whose marker is absent from the remaining text is stored as an empty
                // string.
                parsedChapters.add(new Chapter(number, name, chapterLink, updateTime, false));
            }
            chapters.addAll(parsedChapters);
            // An empty title is still returned as long as a chapter marker was present.
            return new ComicDetail(title, chapters);
        }
        return null;
    }
}
