// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// collects the URL, folder and file name of a download.
package com.downloader.request;

public class DownloadRequestBuilder {
    String url;
    String dirPath;
    String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
