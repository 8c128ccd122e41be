/*
 * Queues one download per page URL of a chapter into a folder under
 * DownloadActivity.downloadDirectory named after the comic and the chapter. Every page's Runnable
 * is posted with the same 2000 ms delay, so all of them fire together rather than spaced out. Each
 * one rebuilds the path, skips the page if isWithin places it outside the download root, and
 * otherwise runs a DownloadTask for it.
 */
package app.comic.listener;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.callback.GenresCallback;
import app.model.DownloadRequest;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;

public class ChapterPageDownloaderThree implements GenresCallback {

    public final DownloadActivity activity;
    public final int chapterIndex;

    public ChapterPageDownloaderThree(DownloadActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onGenresLoaded(final ArrayList<String> pages) {
        for (int i = 0; i < pages.size(); i++) {
            final int finalI = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String baseDir = String.valueOf(DownloadActivity.downloadDirectory);
                    // Spaces become underscores and '>' is removed before trimming, so name "Blue
                    // Sky" with title "Ch 5 >" gives .../Blue_Sky/Chapter_Ch 5.
                    String chapterDir = DownloadActivity.downloadDirectory+"/"+activity.comicInfo.name.replace(" ", "_") + "/Chapter_" + activity.chapters.get(chapterIndex).chapter.title.replace(">", "").trim();
                    if (!isWithin(baseDir, chapterDir)) {
                        return;
                    }
                    // The file name is the zero-based page index, so the first page is 0.jpg. The
                    // task also receives the last index, which is 4 for five pages.
                    DownloadRequest request = new DownloadRequest(pages.get(finalI), finalI + ".jpg", chapterDir, chapterIndex);
                    activity.new DownloadTask(finalI,pages.size()-1).execute(new DownloadRequest[]{request});
                }
            }, 2000);
        }
    }

    @Override
    public void onGenresFailed() {
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The added separator keeps /dl2 from
     * counting as inside /dl, and an IOException counts as outside.
     */
    private static boolean isWithin(String base, String dir) {
        try {
            String root = new File(base).getCanonicalPath();
            String target = new File(dir).getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            return target.equals(root) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
