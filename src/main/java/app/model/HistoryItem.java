/*
 * Links a history entry's comic to its chapter string, both stored as passed.
 */
package app.model;

public class HistoryItem {

  public ComicItem comic;

  public String chapter;
  
  public HistoryItem(ComicItem comicItem, String chapter)
  {
    this.comic = comicItem;
    this.chapter = chapter;
  }
}
