/*
 * Downloads a comic listing page with Volley and turns its HTML into ComicItem objects by string
 * searches on fixed class markers. fetchComicList queues the request and returns at once with an
 * empty list. When the response arrives it is reparsed with Jsoup, handed to parseComicList,
 * appended to that same list and passed to callback; an error response or missing document goes to
 * onListFailed. parseComicList walks the page entry by entry, reading image, label, link, name,
 * author, status, latest chapter and genres, and may drop entries by genre depending on
 * AppConfig.statusMode.
 */
package app.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;

import app.comic.store.AppConfig;
import app.callback.ComicListCallback;
import app.model.ComicItem;
import d.a.b.a.ParseUtils;

public class ComicListLoader {
    public ComicListCallback callback;

    /**
     * A new request queue is built for every call, and results come through Volley's main-thread
     * delivery, so a caller that reads the returned list right away sees it empty.
     */
    public ArrayList<ComicItem> fetchComicList(Context context, String url) {
        ArrayList<ComicItem> comics = new ArrayList<>();
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Jsoup reserializes the markup, so the marker searches run on its normalized HTML
                // rather than on the raw response.
                Document document = Jsoup.parse(response);
                if (document != null) {
                    ArrayList<ComicItem> parsed = ComicListLoader.this.parseComicList(document.html());
                    comics.addAll(parsed);
                    // With no callback set, the parsed items only reach the list returned earlier.
                    if (callback != null) {
                        callback.onListLoaded(comics);
                        return;
                    }
                    return;
                }
                // A null document reports failure just like a network error.
                if (callback != null) {
                    callback.onListFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onListFailed();
                }
            }
        }));
        return comics;
    }

    public final ArrayList<ComicItem> parseComicList(String html) {
        String content = html;
        // Each pass finds the next entry marker in content, reads one entry and then cuts content
        // past that entry's media-body div.
        int index = html.indexOf("_1KYcM col-sm-6 col-xs-12");
        ArrayList<ComicItem> comics = new ArrayList<>();
        while (index != -1) {
            index = content.indexOf("_1KYcM col-sm-6 col-xs-12");
            if (index == -1) {
                break;
            }
            // index + 25 skips the 25-character entry marker before searching for the media-left
            // part.
            String block = ParseUtils.after(content.substring(index + 25), "media-left", 10);
            int bodyIndex = block.indexOf("media-body");
            // Every entry needs a media-body marker; without one, indexOf gives -1 and substring
            // throws StringIndexOutOfBoundsException, which ends the whole parse.
            String contentLeft = block.substring(0, bodyIndex);
            String rest = block.substring(bodyIndex);
            // + 6 includes the 6-character closing div in contentBody, and content resumes right
            // after it.
            int bodyEnd = rest.indexOf("</div>") + 6;
            String contentBody = rest.substring(0, bodyEnd);
            content = rest.substring(bodyEnd);
            Log.e("contentLeft", contentLeft + " ");
            Log.e("contentBody", contentBody + "  ");
            String chapter = "";
            String imageLink;
            if (contentLeft.contains("src")) {
                String srcPart = ParseUtils.after(contentLeft, "src", 5);
                imageLink = srcPart.substring(0, srcPart.indexOf("\""));
                ParseUtils.log(imageLink, "   ", "linkImagess");
            } else {
                imageLink = "";
            }
            ArrayList<String> genres = new ArrayList<>();
            String label;
            // A hot label is checked before a new one; the cut skips the 33-character class text
            // plus two characters, then reads up to the span end.
            if (contentBody.contains("label label-hot manga-label-small")) {
                contentBody = contentBody.substring(contentBody.indexOf("label label-hot manga-label-small") + 33 + 2);
                label = contentBody.substring(0, contentBody.indexOf("</span>"));
                Log.e("statusssssssssss", label + "  ");
            } else if (contentBody.contains("label label-new manga-label-small")) {
                contentBody = contentBody.substring(contentBody.indexOf("label label-new manga-label-small") + 33 + 2);
                label = contentBody.substring(0, contentBody.indexOf("</span>"));
                Log.e("statusssssssssss", label + "  ");
            } else {
                label = "";
            }
            String linkPart = ParseUtils.after(contentBody, "href=\"", 6);
            int linkEnd = linkPart.indexOf("\"");
            String comicLink = linkPart.substring(0, linkEnd);
            Log.e("linkComicssss", comicLink + "      ");
            // linkEnd + 2 skips the closing quote and one more character before the name text.
            String namePart = linkPart.substring(linkEnd + 2);
            int nameEnd = namePart.indexOf("</a>");
            String comicName = namePart.substring(0, nameEnd);
            Log.e("nameComicsssssssss", comicName + "      ");
            // + 4 moves past the 4-character closing anchor tag.
            String afterName = namePart.substring(nameEnd + 4);
            int smallIndex = afterName.indexOf("small");
            // authorPart is cut even when no small tag exists; -1 + 6 then starts it at offset 5,
            // and the author stays empty.
            String authorPart = afterName.substring(smallIndex + 6);
            int authorEnd = authorPart.indexOf("</small>");
            String author;
            if (smallIndex != -1) {
                if (authorEnd != -1) {
                    author = authorPart.substring(0, authorEnd);
                } else {
                    author = "";
                }
                ParseUtils.log(author, "      ", "authorComicssssssssss");
            } else {
                author = "";
            }
            // + 8 skips the closing small tag; a missing one leaves -1, which becomes 7.
            authorEnd += 8;
            String infoPart = ParseUtils.after(authorPart.substring(authorEnd), "<p>", 3);
            int infoEnd = infoPart.indexOf("</p>");
            String info = infoPart.substring(0, infoEnd);
            String status;
            // Status is Completed only when info says Completed and never says Ongoing; info with
            // neither word counts as Ongoing.
            if (info.contains("Ongoing") || !info.contains("Completed")) {
                status = "Ongoing";
            } else {
                status = "Completed";
            }
            Log.e("stausUpdatessssss", status + "         ");
            // 6 skips `href="`.
            // Info without a link gives no chapter.
            String hrefPart = info.substring(Math.min(info.indexOf("href") + 6, info.length()));
            String chapterLink = hrefPart.contains("\"") ? hrefPart.substring(0, hrefPart.indexOf("\"")) : "";
            // The cut begins 7 past chapter-, at its hyphen, so a link ending in chapter-12 yields
            // -12; a link without chapter- gives -1 + 7, so the cut starts at 6.
            if (chapterLink.contains("chapter")) {
                chapter = chapterLink.substring(chapterLink.lastIndexOf("chapter-") + 7);
            }
            Log.e("statusChapterssssss", chapter + "         ");
            // + 4 skips the closing paragraph tag of info, so the genre paragraph is looked for
            // after it.
            infoEnd += 4;
            String genrePart = infoPart.substring(infoEnd);
            int genreStart = genrePart.indexOf("<p");
            if (genreStart != -1) {
                // + 3 skips the two characters of the opening paragraph tag and one more before
                // the content.
                genreStart += 3;
                String genreBody = genrePart.substring(genreStart);
                Log.e("cotentBodyade", genreBody);
                int genreEnd = genreBody.indexOf("</p>");
                if (genreEnd != -1) {
                    String genreContent = genreBody.substring(0, genreEnd);
                    ArrayList<String> genreList = new ArrayList<>();
                    int labelIndex = genreContent.indexOf("label genre-label");
                    while (labelIndex != -1) {
                        // Each genre name starts 19 characters past its 17-character class text
                        // and runs to the anchor end; genreContent then resumes at that anchor.
                        labelIndex = genreContent.indexOf("label genre-label");
                        if (labelIndex == -1) {
                            break;
                        }
                        String genreText = genreContent.substring(labelIndex + 17 + 2);
                        int genreTextEnd = genreText.indexOf("</a>");
                        String genre = genreText.substring(0, genreTextEnd);
                        Log.e("statussdecs", genre + "    ");
                        genreList.add(genre);
                        genreContent = genreText.substring(genreTextEnd);
                    }
                    for (int j = 0; j < genreList.size(); j++) {
                        Log.e("arrStatusssss", genreList.get(j) + "            ");
                    }
                    genres.addAll(genreList);
                } else {
                    Log.e("cotentBodyadeStatus", "no content ");
                }
            }
            // in mode "0", comics with these genres or without any genre are left out
            int hidden;
            // Genre names match ignoring case, and any other mode keeps every entry, with or
            // without genres.
            if (AppConfig.statusMode.equals("0")) {
                hidden = 0;
                for (int i = 0; i < genres.size(); i++) {
                    if (genres.get(i).equalsIgnoreCase("Manhwa") || genres.get(i).equalsIgnoreCase("Webtoons")
                            || genres.get(i).equalsIgnoreCase("Seinen") || genres.get(i).equalsIgnoreCase("yaoi")
                            || genres.get(i).equalsIgnoreCase("yuri")) {
                        hidden = 1;
                    }
                }
                if (genres.size() == 0) {
                    hidden = 1;
                }
            } else {
                hidden = 0;
            }
            // The item is built before filtering and discarded when hidden is set, so a filtered
            // entry never reaches the list.
            ComicItem comicItem = new ComicItem(imageLink, comicLink, comicName, author, chapter, status, label, genres);
            Log.e("itemComicsdfefse", comicItem.name);
            if (hidden != 0) {
                comicItem = null;
            }
            if (comicItem != null) {
                comics.add(comicItem);
            }
        }
        for (int i = 0; i < comics.size(); i++) {
            Log.e("sdfafefadfefs", comics.get(i).newChapter);
        }
        return comics;
    }
}
