package app.dalvivan.parse;

import app.model.ComicItem;
import com.android.volley.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;

/**
 * Parses the item list from the response, appends it to the shared list, and reports that whole
 * list to the loader's callback. A null document reports failure.
 */
public class ItemLoadResponseListener implements Response.Listener<String> {

    public final MangaListParser loader;
    public final ArrayList items;

    public ItemLoadResponseListener(MangaListParser loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void onResponse(String response) {

        Document doc = Jsoup.parse(response);
        if (doc != null) {
            String html = doc.html();
            ArrayList<ComicItem> comicItems = loader.parseItems(html);
            items.addAll(comicItems);
            if (loader.callback != null) {
                loader.callback.onListLoaded(items);
            }
        } else {
            if (loader.callback != null) {
                loader.callback.onListFailed();
            }
        }
    }
}
