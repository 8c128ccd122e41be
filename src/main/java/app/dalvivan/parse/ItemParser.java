/*
 * Extracts comic items from a page's HTML as plain text, using each anchor's image source to
 * derive both the cover URL and the comic link. ItemResponseListener and ItemErrorListener read
 * the callback field; this class does not.
 */
package app.dalvivan.parse;

import android.content.Context;
import android.util.Log;

import app.callback.ComicListCallback;
import app.model.ComicItem;

import java.util.ArrayList;
import d.a.b.a.ParseUtils;

public class ItemParser {
    public Context context;
    public ComicListCallback callback;

    public final ArrayList<ComicItem> parseItems(String data) {
        ArrayList<ComicItem> items = new ArrayList<>();
        String remain = data;
        if (data.contains("src=\"")) {
            int initSymbol = remain.indexOf("src=\"");
            while (initSymbol != -1) {

                //thumbnail
                initSymbol = remain.indexOf("src=\"");
                if (initSymbol == -1) break;
                // Skips the 5 characters of "src=\"" and keeps the rest up to the next "</a>" as
                // this item's slice.
                String afterSrc = remain.substring(initSymbol + 5);
                int imageLinkEnd = afterSrc.indexOf("</a>");
                // A source after the last "</a>", such as a script's, ends the list.
                if (imageLinkEnd == -1) break;
                remain = afterSrc.substring(0, imageLinkEnd);
                int pos = remain.indexOf("\"");
                String imageUrl = remain.substring(0, pos);
                // The site root is joined without a slash, so src is expected to begin with "/".
                // The link then swaps the thumbnails/manga path for ver/manga, so
                // "/thumbnails/manga/x/c.jpg" becomes "/ver/manga/x/c.jpg".
                imageUrl = ParseUtils.concat("https://dalvivan.com", imageUrl);
                String ic = "https://dalvivan.com/thumbnails/manga";
                String io = "https://dalvivan.com/ver/manga";
                String comicLink = imageUrl.replace(ic, io);
                Log.e("itemComicLinkGet", "" + comicLink);
                remain = remain.substring(pos + 1);
                ComicItem item = null;
                // Slices without this class marker add no item. For slices that have it, the name
                // is read from the following <strong> element and trimmed.
                if (remain.contains("text-primary ellipsed-text")) {
                    remain  = ParseUtils.after(remain,"<strong>",8);
                    String comicName = remain.substring(0, remain.indexOf("</strong>"));
                    comicName = comicName.trim();
                    item = new ComicItem(imageUrl, comicLink, comicName, "", "", "", "", new ArrayList<String>());
                }
                if (item != null) items.add(item);
                // Resumes at this slice's "</a>" so the next "src=\"" search begins after the
                // current anchor.
                remain = afterSrc.substring(imageLinkEnd);
            }
        }
        return items;
    }

    public ItemParser (Context c) {
        this.context = c;
    }
}
