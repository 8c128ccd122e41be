/*
 * Plain data record for one comic: every field is public, is set once by the constructor and is
 * then read directly by the screens.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comic of a listing. It travels in intent extras, so it is Serializable.
 */
public class ComicItem implements Serializable {

  public String image;

  public String link;

  public String name;

  public String author;

  public String newChapter;

  public String statusUpdate;

  public String rank;

  /**
   * ReadComicActivity joins these with commas into the history row, so [Action, Drama] is stored
   * as "Action,Drama".
   */
  public ArrayList<String> categories;

  /**
   * categories is a raw ArrayList, so any list is accepted unchecked; an empty one shows as empty
   * category text.
   */
  public ComicItem(String image, String link, String name, String author, String newChapter, String statusUpdate, String rank, ArrayList categories) {
    this.image = image;
    this.link = link;
    this.name = name;
    this.author = author;
    this.newChapter = newChapter;
    this.statusUpdate = statusUpdate;
    this.rank = rank;
    this.categories = categories;
  }
}
