package app.model;

/**
 * Groups a chapter with a position, a page and a selection flag. All fields are public and
 * mutable.
 */
public class ReaderState {

  public Chapter chapter;

  public int pageIndex;
  
  public boolean loaded;
  
  public int downloadedPages;

  public boolean downloading;
  
  public ReaderState(Chapter chapter, int position, boolean selected, int page) {
    this.chapter = chapter;
    this.pageIndex = position;
      this.loaded = selected;
    this.downloadedPages = page;
  }
}
