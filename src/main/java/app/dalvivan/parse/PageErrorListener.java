package app.dalvivan.parse;

import android.util.Log;

/**
 * Request error handler that reports failure to the task's callback and logs the error message.
 */
public class PageErrorListener implements d.a.c.m.a_2 {

    public final PageListTask task;

    public PageErrorListener(PageListTask task) {
        this.task = task;
    }

    @Override
    public void a(d.a.c.q error) {
        if (task.callback != null) {
            task.callback.onGenresFailed();
        }
        Log.e("dafsdfadfe", error.getMessage() + "             s");
    }
}
