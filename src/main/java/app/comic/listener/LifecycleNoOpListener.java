package app.comic.listener;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

/**
 * onPause does nothing. The download task argument is not kept.
 */
public class LifecycleNoOpListener implements d.d.d_2 {

    public LifecycleNoOpListener(DownloadActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onPause() {
    }
}
