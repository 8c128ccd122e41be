package app.model;

/**
 * One page file to download into dirPath/fileName for the chapter at chapterIndex.
 */
public class DownloadRequest {

  public String url;

  public String fileName;

  public String dirPath;

  public int chapterIndex;

  /** Failed retries so far; DownloadActivity.startDownload stops retrying at three. */
  public int attempts;

  public DownloadRequest(String url, String fileName, String dirPath, int chapterIndex) {
    this.url = url;
    this.fileName = fileName;
    this.dirPath = dirPath;
    this.chapterIndex = chapterIndex;
  }

  public String getUrl() {
    return url;
  }

  public String getDirPath() {
    return dirPath;
  }

  public String getFileName() {
    return fileName;
  }
}
