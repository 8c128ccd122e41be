package app.dalvivan.parse;

import app.model.ComicDetail;
import d.g.b.d.x.u;

/**
 * Handles a successful chapter request. It parses the body and reports to the task's callback, or
 * reports failure when no document results.
 */
public class ChapterResponseListener implements d.a.c.m.b_2 {

    public final ChapterListTask task;

    public ChapterResponseListener(ChapterListTask task) {
        this.task = task;
    }

    @Override
    public void a(Object response) {

        j.a.h.m doc = u.f((String) response);
        if (doc != null) {
            // Nothing is parsed when no callback is set.
            if (task.callback != null) {
                String html = doc.i();
                ComicDetail comicDetail = task.parseChapters(html);
                task.callback.onDetailLoaded(comicDetail);
            }
        } else {
            if (task.callback != null) {
                task.callback.onDetailFailed();
            }
        }
    }
}
