/*
 * Handles a successful item-list response. Jsoup parses the body and ItemParser.parseItems
 * extracts the items. They are appended to the list given at construction, and then the whole list
 * is passed to onListLoaded.
 */
package app.dalvivan.parse;

import app.model.ComicItem;
import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;

public class ItemResponseListener implements Response.Listener<String> {

    public final ItemParser parser;
    public final ArrayList items;

    public ItemResponseListener(ItemParser parser, ArrayList items) {
        this.parser = parser;
        this.items = items;
    }

    @Override
    public void onResponse(String response) {

        Document doc = Jsoup.parse(response);
        if (doc != null) {
            String html = doc.html();
            ArrayList<ComicItem> comicItems = parser.parseItems(html);
            // The list is shared with whoever created this listener, and items accumulate in it
            // across responses rather than replacing it.
            items.addAll(comicItems);
            if (parser.callback != null) {
                parser.callback.onListLoaded(items);
            }
        } else {
            if (parser.callback != null) {
                parser.callback.onListFailed();
            }
        }
    }
}
