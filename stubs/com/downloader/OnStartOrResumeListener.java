// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// the callback told when a download has started, delivered on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
