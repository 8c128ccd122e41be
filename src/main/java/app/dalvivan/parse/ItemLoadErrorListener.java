package app.dalvivan.parse;

/**
 * Request error handler that reports failure to the loader's source, if one is set.
 */
public class ItemLoadErrorListener implements d.a.c.m.a_2 {

    public final MangaListParser loader;

    public ItemLoadErrorListener(MangaListParser loader) {
        this.loader = loader;
    }

    @Override
    public void a(d.a.c.q error) {
        if (loader.source != null) {
            loader.source.onListFailed();
        }
    }
}
