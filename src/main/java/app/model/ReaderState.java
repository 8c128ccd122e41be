package app.model;

/**
 * Groups a chapter with a position, a page and a selection flag. All fields are public and
 * mutable.
 */
public class ReaderState {

  public Chapter chapter;

  public int position;
  
  public boolean selected;
  
  public int page;
  
  public ReaderState(Chapter chapter, int position, boolean selected, int page) {
    this.chapter = chapter;
    this.position = position;
      this.selected = selected;
    this.page = page;
  }
}
