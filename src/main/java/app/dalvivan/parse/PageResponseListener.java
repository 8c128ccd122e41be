package app.dalvivan.parse;

import android.util.Log;

import d.g.b.d.x.u;

import java.util.ArrayList;

/**
 * Parses page image links from the response and appends them to the list shared with PageListTask.
 * It then reports that whole list.
 */
public class PageResponseListener implements d.a.c.m.b_2 {

    public final PageListTask task;
    public final ArrayList pages;

    public PageResponseListener(PageListTask task, ArrayList pages) {
        this.task = task;
        this.pages = pages;
    }
    @Override
    public void a(Object response) {

        j.a.h.m doc = u.f((String) response);
        if (doc != null) {
            String html = doc.i();
            ArrayList<String> genreArrayList = task.parsePageLinks(html);
            pages.addAll(genreArrayList);
            if (task.callback != null) {
                task.callback.onGenresLoaded(pages);
            }
        } else {
            Log.e("dafsdfadfe", "document null");
            if (task.callback != null) {
                task.callback.onGenresFailed();
            }
        }

    }
}
