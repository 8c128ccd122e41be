package app.comic.listener;

import com.downloader.OnCancelListener;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

/**
 * onCancel does nothing. The task argument is not stored.
 */
public class IgnoreStatusListener implements OnCancelListener {

    public IgnoreStatusListener(DownloadActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onCancel() {
    }

}
