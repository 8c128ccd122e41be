/*
 * Orders File objects newest first by lastModified: it returns -1 when the first file is newer, 1
 * when it is older and 0 when the times are equal.
 */
package app.comic.listener;

import java.io.File;
import java.util.Comparator;

import bririlix.manga.comic.read.mangareader.activity.DetailDownloadActivity;

public class DetailFileOrderComparator implements Comparator {

    public DetailFileOrderComparator(DetailDownloadActivity.ChapterLoadTask chapterLoadTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Explicit comparisons are used instead of a difference, since a long difference would not
        // fit the int result.
        if (((File) o1).lastModified() > ((File)o2).lastModified()) {
            return -1;
        }
        if (((File)o1).lastModified() <((File)o2).lastModified()) {
            return 1;
        }
        return 0;
    }
}
