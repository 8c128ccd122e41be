package app.dalvivan.parse;

/**
 * Request error handler that reports failure to the task's callback, if one is set.
 */
public class ChapterErrorListener implements d.a.c.m.a_2 {
    public final ChapterListTask task;

    public ChapterErrorListener(ChapterListTask task) {
        this.task = task;
    }

    @Override
    public void a(d.a.c.q error) {
        if (task.callback != null) {
            task.callback.onDetailFailed();
        }
    }
}
