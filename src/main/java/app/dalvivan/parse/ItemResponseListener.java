package app.dalvivan.parse;

import app.model.ComicItem;
import d.g.b.d.x.u;

import java.util.ArrayList;

/**
 * Parses the item list from the response, appends it to the shared list, and reports that whole
 * list to the parser's callback. A null document reports failure.
 */
public class ItemResponseListener implements d.a.c.m.b_2 {

    public final ItemParser parser;
    public final ArrayList items;

    public ItemResponseListener(ItemParser parser, ArrayList items) {
        this.parser = parser;
        this.items = items;
    }

    @Override
    public void a(Object response) {

        j.a.h.m doc = u.f((String) response);
        if (doc != null) {
            String html = doc.i();
            ArrayList<ComicItem> comicItems = parser.parseItems(html);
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
