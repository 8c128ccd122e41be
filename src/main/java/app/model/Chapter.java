package app.model;

import java.io.Serializable;

/**
 * One chapter of a comic. isSelected marks the chapter last read.
 */
public class Chapter implements Serializable {

  public String number;

  public String title;

  public String link;

  public String date;

  public boolean isSelected;

  public Chapter(String number, String title, String link, String date, boolean isSelected) {
    this.number = number;
    this.title = title;
    this.link = link;
    this.date = date;
    this.isSelected = isSelected;
  }

  public boolean isHighlighted() {
    return isSelected;
  }
}
