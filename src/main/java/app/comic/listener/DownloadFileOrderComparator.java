/*
 * Orders File objects newest first by lastModified: it returns -1 if the first file is newer, 1 if
 * it is older and 0 on equal times.
 */
package app.comic.listener;

import java.io.File;
import java.util.Comparator;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class DownloadFileOrderComparator implements Comparator {

    public DownloadFileOrderComparator(DownloadActivity.DownloadedChaptersTask task) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        // Explicit comparisons avoid casting a long difference down to the int result.
        if (((File)o1).lastModified() > ((File)o2).lastModified()) {
            return -1;
        }
        if (((File)o1).lastModified() < ((File)o2).lastModified()) {
            return 1;
        }
        return 0;
    }
}
