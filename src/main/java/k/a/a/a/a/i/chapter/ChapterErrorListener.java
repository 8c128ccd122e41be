package k.a.a.a.a.i.chapter;

import d.a.c.m;
import d.a.c.q;

/**
 * A request error reports onDetailFailed, the same call as an unreadable response.
 */
public class ChapterErrorListener implements m.a_2 {
    public final DetailParser task;

    public ChapterErrorListener(DetailParser task) {
        this.task = task;
    }

    @Override
    public void a(q error) {
        if (task.view != null) {
            task.view.onDetailFailed();
        }
    }
}
