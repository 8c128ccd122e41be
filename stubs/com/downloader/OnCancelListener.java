// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// the callback told when a download was cancelled, delivered on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
