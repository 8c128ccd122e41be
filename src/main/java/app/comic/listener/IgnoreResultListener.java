package app.comic.listener;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

/**
 * Accepts every result and does nothing. The task argument is not kept.
 */
public class IgnoreResultListener implements d.d.e_2 {

    public IgnoreResultListener(DownloadActivity.DownloadTask downloadTask) {
    }

    @Override
    public void a(d.d.i_2 result) {
    }
}
