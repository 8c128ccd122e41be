/*
 * Listens for one page download of a chapter and keeps that chapter's entry in
 * DownloadActivity.chapters in step, refreshing chapterAdapter as it goes. Each success either
 * advances downloadedPages or, once that counter already equals the task's position, marks the
 * chapter done with downloadStatus 2. It then adds the comic to the downloads table unless a row
 * with the same link exists. An error restarts the same request and resets the status to 0;
 * DownloadStartListener sets 1 in between.
 */
package app.comic.listener;

import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.util.ArrayList;

import app.model.ComicItem;
import app.model.DownloadRequest;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class DownloadChapterCallback implements OnDownloadListener {

    public final DownloadActivity.DownloadTask downloadTask;
    public final DownloadRequest request;

    @Override
    public void onDownloadComplete() {
        Log.e("aadfasdfe",downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages+"      "+downloadTask.position);
        // With position 4, successive successes raise the counter 0→1→2→3→4, and the next success
        // finds 4 equal to 4 and marks the chapter finished without counting further.
        if (downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages == downloadTask.position) {
            downloadTask.activity.chapters.get(request.chapterIndex).downloadStatus = 2;
            downloadTask.activity.chapterAdapter.notifyDataSetChanged();
            downloadTask.activity.chapters.get(request.chapterIndex).downloading = false;
        }else {
            downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages+=1;
        }

        // This runs after every page: a saved row whose link matches, ignoring case, blocks a
        // second insert of the same comic.
        boolean isComicSaved = false;
        ArrayList<ComicItem> list = downloadTask.activity.comicRepository.getDownloads();
        if( list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).link.equalsIgnoreCase(downloadTask.activity.comicInfo.link)) {
                    isComicSaved = true;
                }
            }
        }

        if (!isComicSaved) {
            downloadTask.activity.comicRepository.insertDownload(downloadTask.activity.comicInfo);
        }

    }

    @Override
    public void onError(Error error) {
        // On failure the same request is started again, at most three times in all (see
        // DownloadActivity.startDownload), and the chapter status goes back to 0.
        downloadTask.activity.startDownload(request);
        downloadTask.activity.chapters.get(request.chapterIndex).downloadStatus = 0;
        Log.e("statusDownload", "error " + error.getServerErrorMessage() + "   " + error.isServerError() + "   " + error.isConnectionError() + "    " + error.getResponseCode());
        downloadTask.activity.chapterAdapter.notifyDataSetChanged();
    }

    public DownloadChapterCallback(DownloadActivity.DownloadTask downloadTask, DownloadRequest request) {
        this.downloadTask = downloadTask;
        this.request = request;
    }
}
