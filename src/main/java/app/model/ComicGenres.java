package app.model;

import java.util.ArrayList;

/**
 * Holds an author, a status and a genre list, with the list stored as passed.
 */
public class ComicGenres {
  public String author;
  
  public String status;

  public ArrayList<String> genres;
  
  public ComicGenres(String author, String status, ArrayList<String> genres) {
    this.author = author;
    this.status = status;
    this.genres = genres;
  }
}
