/*
 * When the download library reports a start or resume, this sets the request's chapter to
 * downloadStatus 1 and refreshes chapterAdapter. DownloadChapterCallback later sets the same field
 * to 2 when the chapter finishes, or to 0 on an error.
 */
package app.comic.listener;

import android.util.Log;

import com.downloader.OnStartOrResumeListener;

import app.model.DownloadRequest;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class DownloadStartListener implements OnStartOrResumeListener {

    public final DownloadActivity.DownloadTask downloadTask;
    public final DownloadRequest request;

    @Override
    public void onStartOrResume() {
        this.downloadTask.activity.chapters.get(this.request.chapterIndex).downloadStatus = 1;
        this.downloadTask.activity.chapterAdapter.notifyDataSetChanged();
        Log.e("statusDownload", "startDownload");
    }

    public DownloadStartListener(DownloadActivity.DownloadTask downloadTask, DownloadRequest request) {
        this.downloadTask = downloadTask;
        this.request = request;
    }
}
