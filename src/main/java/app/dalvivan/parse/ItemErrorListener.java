package app.dalvivan.parse;

/**
 * Request error handler that reports failure to the parser's callback, if one is set.
 */
public class ItemErrorListener implements d.a.c.m.a_2 {

    public final ItemParser parser;

    public ItemErrorListener(ItemParser parser) {
        this.parser = parser;
    }

    @Override
    public void a(d.a.c.q error) {
        if (parser.callback != null) {
            parser.callback.onListFailed();
        }
    }
}
