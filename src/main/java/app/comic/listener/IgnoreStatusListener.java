package app.comic.listener;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

/**
 * Declares no methods of its own. The task argument is not stored.
 */
public class IgnoreStatusListener implements d.d.b_2 {

    public IgnoreStatusListener(DownloadActivity.DownloadTask downloadTask) {
    }

}
