// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// the callback told, on the main thread, that a download has finished or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
