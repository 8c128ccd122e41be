/*
 * Pairs a comic title with its chapter list, both stored as passed.
 */
package app.model;

import java.util.ArrayList;

public class ComicDetail {

  public String title = "";

  public ArrayList<Chapter> chapters;
  
  public ComicDetail(String title, ArrayList<Chapter> arrayList) {
    this.title = title;
    this.chapters = arrayList;
  }
}
