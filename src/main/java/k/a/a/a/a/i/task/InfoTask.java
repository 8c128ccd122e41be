/*
 * Fetches a comic page in the background and extracts its tag names, status and author into a
 * ComicGenres for an InfoCallback. Everything is read after class="infox": tags are the link texts
 * inside the first <span> there, and status and author are searched after that span closes. An
 * IOException or a null document gives null, which onPostExecute reports as onFailure.
 */
package k.a.a.a.a.i.task;

import android.os.AsyncTask;
import android.util.Log;

import app.model.ComicGenres;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.Connection;

import java.io.IOException;
import java.util.ArrayList;

public class InfoTask extends AsyncTask{

    public InfoCallback callback;

    @Override
    public Object doInBackground(Object[] links) {
        Connection connection = null;
        try {
            connection = Jsoup.connect((String) links[0]);
            Document document = connection.get();
            if (document != null) {
                ArrayList<String> names = new ArrayList<>();
                String statusComic = "";
                String authorComic = "";
                if(document.html().contains("class=\"infox\"")){
                    String genresHtml = document.html();
                    genresHtml =  genresHtml.substring(genresHtml.indexOf("class=\"infox\""));
                    String tagHtmls = genresHtml.substring(genresHtml.indexOf("<span>"));
                    tagHtmls = tagHtmls.substring(0, tagHtmls.indexOf("</span>"));
                    ArrayList<String> tagDatas = new ArrayList<>();
                    int begin = tagHtmls.indexOf("tag\">");
                    // Each tag"> ... </a> pair yields one name, so <a rel="tag">Action</a><a
                    // rel="tag">Drama</a> gives "Action" and "Drama".
                    while (begin != -1){
                       begin = tagHtmls.indexOf("tag\">");
                       if (begin == -1)
                           break;
                        tagHtmls = tagHtmls.substring(begin + "tag\">".length());
                       begin = tagHtmls.indexOf("</a>");
                        String tag = tagHtmls.substring(0, begin);
                        tagDatas.add(tag);
                        tagHtmls = tagHtmls.substring(begin + "</a>".length());
                    }
                    names.addAll(tagDatas);

                    // This is rebuilt from genresHtml because the tag loop has consumed tagHtmls.
                    tagHtmls = genresHtml.substring(genresHtml.indexOf("<span>"));
                    tagHtmls = tagHtmls.substring(tagHtmls.indexOf("</span>"));
                    Log.e("asdfefefasdf", tagHtmls + "           asa");
                    // the offsets skip the label and the markup that follows it
                    if (tagHtmls.contains("Status:")){
                        tagHtmls = tagHtmls.substring(tagHtmls.indexOf("Status:") + 11);
                        begin = tagHtmls.indexOf("</span>");
                        statusComic = tagHtmls.substring(0, begin);
                        tagHtmls = tagHtmls.substring(begin);
                    }
                    // Author is searched only after the status value, so an Author label placed
                    // before Status is not found.
                    if (tagHtmls.contains("Author:")){
                        tagHtmls = tagHtmls.substring(tagHtmls.indexOf("Author:") + 12);
                        authorComic = tagHtmls.substring(0, tagHtmls.indexOf("</span>"));
                    }


                }
                // A page without class="infox" still returns a ComicGenres with empty author,
                // status and names, which counts as success.
                return new ComicGenres(authorComic, statusComic, names);
            }
            else
                return null;
        } catch (IOException e) {
            e.printStackTrace();
            return  null;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        ComicGenres comicGenres = (ComicGenres) o;
        if (callback != null){
            if (comicGenres != null)
                callback.onInfoLoaded(comicGenres);
            else
                callback.onFailure();
        }
    }

    public interface InfoCallback{
        void onInfoLoaded(ComicGenres genres);
        void onFailure();
    }

}
