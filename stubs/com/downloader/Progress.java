// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// how far a download has got (totalBytes is -1 when the server sent no length).
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
