package app.model;

/**
 * Groups a chapter with its download state, a selection flag and a page count. All fields are public and
 * mutable.
 */
public class ReaderState {

  public Chapter chapter;

  public int downloadStatus;
  
  public boolean selected;
  
  public int downloadedPages;

  public boolean downloading;
  
  public ReaderState(Chapter chapter, int downloadStatus, boolean selected, int downloadedPages) {
    this.chapter = chapter;
    this.downloadStatus = downloadStatus;
      this.selected = selected;
    this.downloadedPages = downloadedPages;
  }
}
