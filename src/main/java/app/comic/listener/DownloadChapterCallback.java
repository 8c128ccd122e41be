package app.comic.listener;

import android.util.Log;

import java.util.ArrayList;

import app.model.ComicItem;
import app.model.DownloadRequest;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

/**
 * Handles completion and failure of one page download within a chapter.
 */
public class DownloadChapterCallback implements d.d.c_2 {

    public final DownloadActivity.DownloadTask downloadTask;
    public final DownloadRequest request;

    @Override
    public void a() {
        Log.e("aadfasdfe",downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages+"      "+downloadTask.position);
        // If downloadedPages already equals the task's position, the chapter is marked finished
        // (status 2) and no longer downloading. Otherwise the counter is advanced by one.
        if (downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages == downloadTask.position) {
            downloadTask.activity.chapters.get(request.chapterIndex).downloadStatus = 2;
            downloadTask.activity.chapterAdapter.a.b();
            downloadTask.activity.chapters.get(request.chapterIndex).downloading = false;
        }else {
            downloadTask.activity.chapters.get(request.chapterIndex).downloadedPages+=1;
        }

        // Runs after every page and scans all stored downloads, so the comic is inserted only
        // once. The match is by link, ignoring case.
        boolean isComicSaved = false;
        ArrayList<ComicItem> list = downloadTask.activity.comicRepository.getDownloads();
        if( list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).comicLink.equalsIgnoreCase(downloadTask.activity.comicInfo.comicLink)) {
                    isComicSaved = true;
                }
            }
        }

        if (!isComicSaved) {
            downloadTask.activity.comicRepository.insertDownload(downloadTask.activity.comicInfo);
        }

    }

    @Override
    public void a(d.d.a_2 error) {
        // On failure the same request is started again and the chapter status goes back to 0.
        downloadTask.activity.startDownload(request);
        downloadTask.activity.chapters.get(request.chapterIndex).downloadStatus = 0;
        Log.e("statusDownload", "error " + error.c + "   " + error.a + "   " + error.b + "    " + error.d);
        downloadTask.activity.chapterAdapter.a.b();
    }

    public DownloadChapterCallback(DownloadActivity.DownloadTask downloadTask, DownloadRequest request) {
        this.downloadTask = downloadTask;
        this.request = request;
    }
}
