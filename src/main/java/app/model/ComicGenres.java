package app.model;

import java.util.ArrayList;

/**
 * Holds a title, a link and a genre list, with the list stored as passed.
 */
public class ComicGenres {
  public String title;
  
  public String link;

  public ArrayList<String> genres;
  
  public ComicGenres(String tittle, String link, ArrayList<String> genres) {
    this.title = tittle;
    this.link = link;
    this.genres = genres;
  }
}
