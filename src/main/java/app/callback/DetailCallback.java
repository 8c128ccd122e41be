/*
 * Receives a loaded detail, a plain failure, or an error naming the URL.
 */
package app.callback;

import app.model.ComicDetail;

public interface DetailCallback {
  void onDetailError(String url);
  
  void onDetailFailed();
  
  void onDetailLoaded(ComicDetail detail);
}
