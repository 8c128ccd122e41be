// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// the callback told when bytes of a download have arrived, delivered on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
