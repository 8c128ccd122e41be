package app.dalvivan.parse;

import app.model.ComicItem;
import d.g.b.d.x.u;

import java.util.ArrayList;

/**
 * Parses the item list from the response, appends it to the shared list, and reports that whole
 * list to the loader's source. A null document reports failure.
 */
public class ItemLoadResponseListener implements d.a.c.m.b_2 {

    public final MangaListParser loader;
    public final ArrayList items;

    public ItemLoadResponseListener(MangaListParser loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void a(Object response) {

        j.a.h.m doc = u.f((String) response);
        if (doc != null) {
            String html = doc.i();
            ArrayList<ComicItem> comicItems = loader.parseItems(html);
            items.addAll(comicItems);
            if (loader.source != null) {
                loader.source.onListLoaded(items);
            }
        } else {
            if (loader.source != null) {
                loader.source.onListFailed();
            }
        }
    }
}
