/*
 * Receives either a failure signal or a comic detail holding its chapters.
 */
package app.callback;

import app.model.ComicDetail;

public interface ChaptersCallback {
  void onChaptersFailed();
  
  void onChaptersLoaded(ComicDetail detail);
}
