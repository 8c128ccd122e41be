/*
 * Pause listener for a DownloadTask. Its onPause takes no action, so pausing changes no chapter
 * state.
 */
package app.comic.listener;

import com.downloader.OnPauseListener;

import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class LifecycleNoOpListener implements OnPauseListener {

    public LifecycleNoOpListener(DownloadActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onPause() {
    }
}
