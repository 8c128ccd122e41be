package app.parser;

import d.a.c.m;
import d.a.c.q;

/**
 * Any request error becomes onDetailFailed, the same outcome as an unparsable page.
 */
public class DetailErrorListener implements m.a_2 {
    public final ComicDetailParser parser;

    public DetailErrorListener(ComicDetailParser parser) {
        this.parser = parser;
    }

    @Override
    public void a(q volleyError) {
        if (this.parser.callback != null) {
            this.parser.callback.onDetailFailed();
        }
    }
}
