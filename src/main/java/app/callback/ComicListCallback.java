/*
 * Receives either a failure signal or the loaded list of comics.
 */
package app.callback;

import java.util.ArrayList;

import app.model.ComicItem;

public interface ComicListCallback {
  void onListFailed();
  
  void onListLoaded(ArrayList<ComicItem> comics);
}
