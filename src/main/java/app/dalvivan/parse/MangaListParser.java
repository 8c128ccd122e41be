/*
 * Turns a listing page's HTML into ComicItem entries by plain string scanning. parseItems cuts the
 * text from each href=" up to the next </a>, then reads the link, the first src=" after it and an
 * optional heading title. It then moves on past that anchor. The context and callback fields are
 * not read by parseItems.
 */
package app.dalvivan.parse;

import android.content.Context;

import java.util.ArrayList;

import app.callback.ComicListCallback;
import app.model.ComicItem;
import d.a.b.a.ParseUtils;

public class MangaListParser {
    public Context context;
    public ComicListCallback callback;
    public MangaListParser(Context context) {
        this.context = context;
    }

    // Walks every anchor of the page and reads its link, cover image and title
    public final ArrayList<ComicItem> parseItems(String resultData) {
        ArrayList<ComicItem> groupList = new ArrayList<>();

        if (resultData.contains("href=\"")) {
            int ioffset;
            int startOffset = resultData.indexOf("href=\"");
            while (true) {
                if (startOffset == -1) {
                    break;
                }
                // Searched afresh in each pass, because the end of the loop cuts resultData to
                // start at the last </a>.
                startOffset = resultData.indexOf("href=\"");

                if (startOffset == -1) {
                    return groupList;
                }

                String afterHref = resultData.substring(startOffset + 6);
                ioffset = afterHref.indexOf("</a>");
                String tempData = afterHref.substring(0, ioffset);
                int offset = tempData.indexOf("\"");

                // The link runs up to the first quote after href=" and is passed with the site
                // base to ParseUtils.concat; the image below is read the same way.
                String href = ParseUtils.concat("https://dalvivan.com", tempData.substring(0, offset));

                tempData = ParseUtils.after(tempData.substring(offset + 1), "src=\"",5);
                offset = tempData.indexOf("\"");
                String img = ParseUtils.concat("https://dalvivan.com", tempData.substring(0, offset));
                tempData = tempData.substring(offset + 1);
                offset = tempData.indexOf("media-box-heading text-primary");
                String title="";

                if (offset != -1) {
                     // The marker is 30 characters long, so adding 31 also skips the one character
                     // after it.
                     offset += 31;
                     tempData = ParseUtils.after(tempData.substring(offset), "</span>",7);
                     offset = tempData.indexOf("</strong>");
                     title = tempData.substring(0, offset);
                }

                // The title stays an empty string when the heading marker is missing; the other
                // text fields are always empty.
                groupList.add(new ComicItem(img, href,title.trim(), "", "", "", "",
                        new ArrayList()));
                // Resuming at the closing tag keeps the next search from finding the same href
                // again.
                resultData = afterHref.substring(ioffset);
            }
        }

        return groupList;
     }
}
