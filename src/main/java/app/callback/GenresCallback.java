/*
 * Receives either a failure signal or a list of genre names.
 */
package app.callback;

import java.util.ArrayList;

public interface GenresCallback {
  void onGenresFailed();
  
  void onGenresLoaded(ArrayList<String> genres);
}
