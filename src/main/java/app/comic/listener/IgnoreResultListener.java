/*
 * Progress listener for a DownloadTask whose onProgress does nothing, so download progress is
 * neither shown nor stored.
 */
package app.comic.listener;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class IgnoreResultListener implements OnProgressListener {

    public IgnoreResultListener(DownloadActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onProgress(Progress progress) {
    }
}
