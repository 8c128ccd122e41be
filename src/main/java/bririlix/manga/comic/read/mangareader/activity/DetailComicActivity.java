/*
 * Shows one comic's detail screen from the ComicItem passed in the intent: name, cover, rank
 * badge, author and category tags. The integer stored under "language_choose" picks both the
 * layout and the loading path. Each path starts background requests whose results come back
 * through the callback interfaces this activity implements. Those callbacks push the summary into
 * the SummaryFragment singleton and the chapter list into the ChapterFragment singleton. The read,
 * download and continue-reading logic all read that shared ChapterFragment list. Follow state
 * lives in ComicDatabase rows matched by comic link, and leaving the screen shows an interstitial
 * ad.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.cunoraz.tagview.TagView;
import com.google.android.material.tabs.TabLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cunoraz.tagview.Tag;

import java.util.ArrayList;

import app.comic.store.ComicDatabase;
import app.comic.adapter.CategoryAdapter;
import app.comic.adapter.SectionPagerAdapter;
import app.ads.AdManager;
import app.callback.ChaptersCallback;
import app.callback.DetailCallback;
import app.comic.listener.DetailImageListener;
import app.model.ComicDetail;
import app.model.ComicGenres;
import app.model.ComicItem;
import app.model.HistoryItem;
import k.a.a.a.a.i.chapter.ChapterErrorListener;
import k.a.a.a.a.i.chapter.ChapterResponseListener;
import k.a.a.a.a.i.chapter.DetailParser;
import app.parser.ChapterLoadTask;
import app.parser.ComicDetailParser;
import app.parser.DetailErrorListener;
import app.parser.DetailResponseListener;
import app.dalvivan.parse.ChapterListTask;
import app.dalvivan.parse.PanelErrorHandler;
import app.dalvivan.parse.PanelParser;
import app.dalvivan.parse.PanelResponseHandler;
import k.a.a.a.a.i.task.DetailTask;
import k.a.a.a.a.i.task.InfoTask;
import app.ui.chapter.ChapterFragment;
import app.ui.chapter.SummaryFragment;
import sn.manga.mangareader.read.manga.comic.full.R;

/**
 * Acts as the receiver for every loader it starts, so each loader gets this activity assigned as
 * its callback, listener or view field.
 */
public class DetailComicActivity extends AppCompatActivity implements DetailCallback,
        View.OnClickListener, ChaptersCallback, PanelParser.ResultListener, InfoTask.InfoCallback{
    /**
     * Set only from the "item_comic" intent extra; the click handlers, the follow check and the
     * history match all read its link and fields.
     */
    public ComicItem comicDetail;

    public TextView rankText;
    public TextView nameText;
    public TextView authorText;
    public ImageView avatarImage;
    public TextView categoryText;

    /**
     * Backs categoryAdapter; it is cleared and refilled from the comic's categories in onCreate,
     * then the adapter is notified.
     */
    public ArrayList<String> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public ImageView categoryIcon;

    public ImageView backButton;
    public TabLayout tabLayout;
    /**
     * Order matters here: the first title becomes the chapters tab and the second the summary tab
     * handed to SectionPagerAdapter.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();

    public SectionPagerAdapter sectionAdapter;
    public ViewPager viewPager;

    public Button readButton;
    public LinearLayout replayLayout;
    public ImageView authorIcon;

    public AdManager adManager;

    public LinearLayout followLayout;
    public ImageView favoriteIcon;
    public TextView followText;
    public ComicDatabase comicDatabase;
    /**
     * Index into ChapterFragment's chapter list that the read button opens; updateContinueReading
     * moves it to the last-read chapter, otherwise it stays 0 (the first list entry).
     */
    public int chapterPosition = 0;
    public TagView tagView;
    public LinearLayout enLayout;
    public RelativeLayout spLayout;
    public ImageView backButtonSp;
    public ImageView downloadButton;
    public ImageView downloadButtonSp;
    public SharedPreferences languagePrefs;
    /**
     * Read once in onCreate; values 0 to 3 each select a layout and a loader, and any other value
     * keeps the XML defaults and starts no loader.
     */
    public int languageIndex = 0;
    public LinearLayout shareLayout;
    public TextView nameTextSp;
    public ImageView convertIconSp;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_comic);
        enLayout = findViewById(R.id.ll_en);
        spLayout = findViewById(R.id.rl_sp);
        // The preference file and key share the same name; an unset value yields 0.
        languagePrefs= getSharedPreferences("language_choose", Context.MODE_PRIVATE);
        languageIndex = languagePrefs.getInt("language_choose", 0);
        Log.e("languageModesss",languageIndex+"");
        shareLayout = findViewById(R.id.ll_share);
        replayLayout = findViewById(R.id.ll_replay);
        shareLayout.setOnClickListener(this);
        authorIcon=findViewById(R.id.img_author);
        downloadButton = findViewById(R.id.img_download_comic);
        downloadButton.setOnClickListener(this);
        readButton=findViewById(R.id.btn_read_comic);
        readButton.setOnClickListener(this);
        followLayout = findViewById(R.id.ll_check_follow);
        followLayout.setOnClickListener(this);
        comicDatabase = new ComicDatabase(this);
        followText = findViewById(R.id.tv_folow);
        favoriteIcon = findViewById(R.id.img_heart);
        backButton = findViewById(R.id.img_back_detail);
        backButton.setOnClickListener(this);
        rankText=findViewById(R.id.tv_rank);
        nameText=findViewById(R.id.tv_name_comic);
        authorText=findViewById(R.id.tv_author);
        avatarImage=findViewById(R.id.img_avatar_comics);
        categoryText=findViewById(R.id.tv_category_list);
        categoryIcon=findViewById(R.id.img_category);
        categoryAdapter = new CategoryAdapter(categories,this);
        tagView = findViewById(R.id.tag_group);
        backButtonSp = findViewById(R.id.img_back_detail_sp);
        backButtonSp.setOnClickListener(this);
        downloadButtonSp = findViewById(R.id.img_download_comic_sp);
        downloadButtonSp.setOnClickListener(this);
        convertIconSp = findViewById(R.id.img_convert_sp);
        nameTextSp=findViewById(R.id.tv_name_comic_sp);

        // Value 1 shows the alternate layout, with the time icon and a single category line
        // instead of tags. Values 0 and 2 show the tagged layout and hide the replay row. Value 3
        // replaces the cover ImageView with a WebView.
        if(languageIndex==1){
            spLayout.setVisibility(View.VISIBLE);
            enLayout.setVisibility(View.GONE);
            authorIcon.setImageResource(R.drawable.ic_time);
            tagView.setVisibility(View.GONE);
            categoryIcon.setVisibility(View.VISIBLE);
            categoryText.setVisibility(View.VISIBLE);
        }else if(languageIndex==0||languageIndex==2){
            spLayout.setVisibility(View.GONE);
            replayLayout.setVisibility(View.GONE);
            enLayout.setVisibility(View.VISIBLE);
            authorIcon.setImageResource(R.drawable.ic_author);
            categoryIcon.setVisibility(View.GONE);
            categoryText.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
        }else if(languageIndex==3){
            // webView is assigned only in this branch, and only the matching value-3 branch below
            // uses it.
            webView = findViewById(R.id.wv_load_image_detail);
            webView.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
        }


        // Cleared first so the list holds exactly two titles when the adapter is built.
        tabTitles.clear();
        tabTitles.add(getResources().getString(R.string.chapters));
        tabTitles.add(getResources().getString(R.string.summary));
        tabLayout =findViewById(R.id.tab_layout);
        sectionAdapter = new SectionPagerAdapter(getSupportFragmentManager(),this,tabTitles);
        viewPager = findViewById(R.id.pg_chapter);
        // TabLayout registers for adapter changes in setupWithViewPager, so setting the adapter on
        // the next line still fills the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(sectionAdapter);

        if(getIntent().getSerializableExtra("item_comic")!=null) {
            Log.e("adsfadfafghghjgk", "not null");
            comicDetail = (ComicItem) getIntent().getSerializableExtra("item_comic");
            // Only the first category is shown in this line; an empty list leaves the layout's
            // text unchanged.
            if(comicDetail.categories.size()!=0){
                categoryText.setText(comicDetail.categories.get(0));
            }

            Glide.with(this).load(comicDetail.image).into(avatarImage);
            nameText.setText(comicDetail.name.trim());
            categories.clear();
            // One Tag per category is appended; onInfoLoaded may later append more to the same
            // TagView.
            for(int i=0;i<comicDetail.categories.size();i++){
                Tag tag = new Tag(comicDetail.categories.get(i));
                tagView.addTag(tag);
            }

            // The match ignores case. For example, rank "n" gives the NEW badge, "H" or "h" gives
            // HOT, and any other value such as "" hides the badge.
            if(comicDetail.rank.equalsIgnoreCase("N")){
                rankText.setText("NEW");
                rankText.setBackgroundResource(R.drawable.custom_frame_new);
                rankText.setVisibility(View.VISIBLE);
            }else if(!comicDetail.rank.equalsIgnoreCase("H")){
                rankText.setVisibility(View.GONE);
            }else{
                rankText.setText("HOT");
                rankText.setBackgroundResource(R.drawable.custom_frame_hot);
                rankText.setVisibility(View.VISIBLE);
            }
            // For value 3 the author line is filled later by onInfoLoaded instead.
            if(languageIndex!=3){
                authorText.setText(comicDetail.author);
            }

            categories.addAll(comicDetail.categories);
            categoryAdapter.notifyDataSetChanged();

            // The parser receives the page text through DetailResponseListener and failures
            // through DetailErrorListener; failures can lead to onDetailError.
            if(languageIndex==0){
                ComicDetailParser comicDetailParser = new ComicDetailParser();
                String link = comicDetail.link;
                Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, link, new DetailResponseListener(comicDetailParser, link), new DetailErrorListener(comicDetailParser)));
                // Assigning the callback after queuing still works: Volley delivers responses on
                // the main thread, which only runs them after onCreate returns.
                comicDetailParser.callback = this;
            }else if(languageIndex==1){
                nameTextSp.setText(comicDetail.name);
                Log.e("Adsfadfadfe",comicDetail.link+"            sss");
                // Position of the last slash; it splits the link into a base URL and the trailing
                // identifier below.
                int indexLast = comicDetail.link.lastIndexOf("/");
                // Rewrites the "/ver/manga" path segment to "/cover/manga" on the same host to get
                // the cover image URL. It strips the host, then prepends it, so links given as
                // bare paths also become absolute. The second replace covers paths that start with
                // a doubled slash.
                String link = "https://dalvivan.com"+comicDetail.link.replace("https://dalvivan.com/ver/manga","https://dalvivan.com/cover/manga").replace("https://dalvivan.com","");
                String link2 = link.replace("https://dalvivan.com//ver/manga","https://dalvivan.com/cover/manga");
                Log.e("linkImageConvert",link2+"   s");
                RequestBuilder<Drawable> imageRequest = Glide.with(this).load(link2);
                DetailImageListener imageListener = new DetailImageListener(this);
                imageRequest.listener(imageListener);
                imageRequest.transition(DrawableTransitionOptions.withCrossFade());
                imageRequest.into(convertIconSp);
                // For a link ending in ".../manga/x/42", idString is "42" and urlString is
                // ".../manga/x".
                String idString = comicDetail.link.substring(indexLast+1);
                String urlString = comicDetail.link.substring(0,indexLast);
                // The chapter list is requested by identifier; ChapterListTask also gets the base
                // URL and reports back through this activity.
                String urlGet = "https://dalvivan.com/chapter/getall?mangaIdentification="+idString;
                ChapterListTask chapterListTask = new ChapterListTask(this,urlString);
                chapterListTask.execute(urlGet);
                chapterListTask.callback = this;
                // PanelParser fetches the detail page for the summary, which arrives in onSuccess
                // or, on error, in onPanelFailed.
                PanelParser panelParser = new PanelParser(this);
                String urlDetail = "https://dalvivan.com"+comicDetail.link.replace("https://dalvivan.com","");
                Log.e("linkasdfadf",comicDetail.link);
                Volley.newRequestQueue(panelParser.context).add(new StringRequest(Request.Method.GET, urlDetail, new PanelResponseHandler(panelParser), new PanelErrorHandler(panelParser)));
                panelParser.listener = this;
            }else if(languageIndex==2){
                // For value 2, DetailParser takes the response and error listeners and reports
                // through its view field, set to this activity.
                DetailParser detailParser = new DetailParser(this);
                Log.e("asaodffad",comicDetail.link+"                          s");
                String url = comicDetail.link;
                Log.e("ádfadfe",url+"         s");
                Volley.newRequestQueue(detailParser.context).add(new StringRequest(Request.Method.GET, url, new ChapterResponseListener(detailParser, url), new ChapterErrorListener(detailParser)));
                detailParser.view = this;
            }else if(languageIndex==3){
                // Initial scale 1 with overview mode and a wide viewport zooms the page out so the
                // whole cover image fits the WebView width.
                webView.setInitialScale(1);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.loadUrl(comicDetail.image);

                // Two separate tasks load the same link: DetailTask for chapters and summary,
                // InfoTask for status, author and genres (via onInfoLoaded).
                DetailTask detailTask = new DetailTask();
                detailTask.execute(comicDetail.link);
                detailTask.view = this;
                InfoTask infoTask = new InfoTask();
                infoTask.execute(comicDetail.link);
                infoTask.callback = this;
            }


        }
        // Linear scan of every followed row by link; the flag only ever flips to 1. Without a
        // match the heart and label keep the layout's defaults, which onClick later reads as the
        // "follow" state.
        int isFollow = 0;
        ArrayList<ComicItem> comicItemList = comicDatabase.getFollows();
        for(int i=0;i<comicItemList.size();i++){
            if(comicItemList.get(i).link.equals(comicDetail.link)){
                isFollow=1;
            }
        }

        if(isFollow==1){
            favoriteIcon.setImageResource(R.drawable.ic_heart_true);
            followText.setText(getResources().getString(R.string.un_follow));
        }
        // The interstitial is loaded here so it is ready when onBackPressed shows it.
        adManager = AdManager.getInstance(this);
        adManager.loadFacebookInterstitial();
    }



    /**
     * Value 1 skips the summary here because PanelParser supplies it. Every value replaces the
     * chapter list.
     */
    @Override
    public void onDetailLoaded(ComicDetail comicDetail) {
        if(languageIndex==0||languageIndex==2||languageIndex==3) {
            SummaryFragment.getInstance().setSummary(comicDetail.title);
        }
        Log.e("listChapterGetsss",comicDetail.chapters.size()+"             s");
        ChapterFragment.getInstance().setChapters(comicDetail.chapters);
    }

    @Override
    public void onFailure() {

    }

    /**
     * For values 1 and 3 only the chapter list is replaced; their summaries come from other
     * callbacks.
     */
    @Override
    public void onChaptersLoaded(ComicDetail comicDetail) {

        if(languageIndex==0||languageIndex==2) {
            SummaryFragment.getInstance().setSummary(comicDetail.title);
        }
        ChapterFragment.getInstance().setChapters(comicDetail.chapters);
    }

    /**
     * Only a short toast; the chapter list and summary are left as they were.
     */
    @Override
    public void onChaptersFailed() {
        Toast.makeText(this,"get new fail",Toast.LENGTH_SHORT).show();
    }

    /**
     * Each case at most builds one intent, and the single check at the end starts it, so cases
     * that set none do nothing further.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            // Passes the whole chapter list plus chapterPosition, so the reader opens the
            // last-read chapter when history matched, otherwise index 0.
            case R.id.btn_read_comic:
                Toast.makeText(this,"click chapter",Toast.LENGTH_SHORT).show();
                intent = new Intent(DetailComicActivity.this,ReadComicActivity.class);
                intent.putExtra("item_detail_comic",comicDetail);
                intent.putExtra("chapter_comic",ChapterFragment.getInstance().chapters);
                intent.putExtra("position_click",chapterPosition);
                break;
            case R.id.img_download_comic:
            case R.id.img_download_comic_sp:
                // With no chapters loaded yet, the download click does nothing.
                if(ChapterFragment.getInstance().chapters.size()!=0){
                    intent = new Intent(this,DownloadActivity.class);
                    intent.putExtra("chapter_to_download",ChapterFragment.getInstance().chapters);
                    intent.putExtra("comic_to_download",comicDetail);
                }else{
                    intent=null;
                }
                break;
            case R.id.ll_check_follow:
                String categoryString = "";
                if(comicDetail.categories.size()!=0){
                    categoryString = comicDetail.categories.get(0);
                    for(int i=1;i<comicDetail.categories.size();i++){
                        categoryString+= ",";
                        categoryString+=comicDetail.categories.get(i);
                    }
                }
                final ComicItem comicItem = comicDetail;
                // The label text itself serves as the follow state. If it equals the "follow"
                // string, a row is inserted and the label flips to "un_follow"; otherwise the row
                // is removed and the label flips back.
                if(followText.getText().toString().equals(getResources().getString(R.string.follow))){
                    SQLiteDatabase db = comicDatabase.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("name_comic",comicItem.name);
                    values.put("link_image",comicItem.image);
                    values.put("link_comic",comicItem.link);
                    // Categories are stored joined by commas: ["A","B","C"] becomes "A,B,C", and
                    // an empty list becomes "".
                    String caterString = "";
                    if(comicItem.categories.size()!=0) {
                        caterString= comicItem.categories.get(0);
                        for(int i=1;i<comicItem.categories.size();i++){
                            caterString+=",";
                            caterString+=comicItem.categories.get(i);
                        }
                    }
                    values.put("category_comic",caterString);
                    values.put("author_comic",comicItem.author);
                    values.put("new_chapter",comicItem.newChapter);
                    values.put("rank_comic",comicItem.rank);
                    values.put("status_update",comicItem.statusUpdate);
                    db.insert("table_follow",null,values);
                    favoriteIcon.setImageResource(R.drawable.ic_heart_true);
                    followText.setText(getResources().getString(R.string.un_follow));
                }else{
                    favoriteIcon.setImageResource(R.drawable.ic_heart_default);
                    followText.setText(getResources().getString(R.string.follow));
                    // Removal matches on link, the same key onCreate uses to detect an existing
                    // follow.
                    comicDatabase.removeFollow(comicItem.link);
                }


                break;
            // Sends the comic name and link as plain text through a chooser rather than to one
            // fixed app.
            case R.id.ll_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n This manga is too good \""+comicDetail.name+"\"\n\n" +
                        comicDetail.link+"\n\n");
                intent=Intent.createChooser(sharingIntent, "choose one");
                break;
            // Both back buttons go through onBackPressed so the interstitial is shown there too.
            case R.id.img_back_detail:
            case R.id.img_back_detail_sp:
                onBackPressed();
                break;
        }
        if(intent!=null) {
            startActivity(intent);
        }
    }

    /**
     * Marks the chapter the user last read and relabels the read button. It needs both the history
     * table and ChapterFragment's loaded chapters.
     */
    public void updateContinueReading(){
        ArrayList<HistoryItem> historyItems=comicDatabase.getHistory();
        HistoryItem clickHis=null;
        boolean inHistory=false;
        Log.e("adfafeef",historyItems.size()+"");
            // Every entry is checked and later matches overwrite earlier ones, so the last history
            // row for this link wins.
            for (int j = 0; j < historyItems.size(); j++) {
                if (historyItems.get(j).comic.link.equals(comicDetail.link)) {
                    inHistory = true;
                    clickHis=historyItems.get(j);
                }
            }
            if(inHistory){
                // clickHis is non-null here because inHistory is set only together with it.
                readButton.setText(getResources().getString(R.string.continue_reading)+" "+getResources().getString(R.string.chapter_read)+" "+clickHis.chapter);
                // Titles are compared after removing ">" and trimming: "> Chapter 5 " becomes
                // "Chapter 5". All other rows are deselected; if several titles match,
                // chapterPosition ends on the last.
                if(ChapterFragment.getInstance().chapters.size()!=0) {
                    for (int i = 0; i < ChapterFragment.getInstance().chapters.size(); i++) {
                        Log.e("adsfadfadfe",ChapterFragment.getInstance().chapters.get(i).title.replace(">","").trim());
                        Log.e("adsfadfadfe",clickHis.chapter);
                        if(ChapterFragment.getInstance().chapters.get(i).title.replace(">","").trim().equals(clickHis.chapter)){
                            ChapterFragment.getInstance().chapters.get(i).isSelected=true;
                            chapterPosition=i;
                            Log.e("adsfadfadfe","truess");
                        }else{
                            ChapterFragment.getInstance().chapters.get(i).isSelected=false;
                        }
                    }
                }
                Log.e("sizeChapter",ChapterFragment.getInstance().chapters.size()+"");
                for(int i=0;i<ChapterFragment.getInstance().chapters.size();i++){
                    Log.e("Adfafeasd",ChapterFragment.getInstance().chapters.get(i).isSelected+"");
                }
                // Redraws the list so the new selection flags show.
                ChapterFragment.getInstance().chapterAdapter.notifyDataSetChanged();

            }
    }


    /**
     * Runs each time the screen returns to the foreground, such as after leaving the reader, when
     * history may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the list is empty, typically on the first resume before loading finishes,
        // so the button keeps its default label until a later resume.
        if(ChapterFragment.getInstance().chapters.size()!=0){
            updateContinueReading();
        }
    }

    /**
     * summaryText is null until the summary fragment has created its view; a summary arriving
     * before then is dropped.
     */
    @Override
    public void onSuccess(String summary) {
        Log.e("summaryStatus","   "+summary);
        TextView summaryText = SummaryFragment.getInstance().summaryText;
        if(summaryText!=null) {
            summaryText.setText(summary);
        }
    }

    /**
     * Shows the "updating" placeholder so the summary tab is not left blank.
     */
    @Override
    public void onPanelFailed() {
        Log.e("summaryStatus","fail");
        SummaryFragment.getInstance().setSummary(getResources().getString(R.string.updating));

    }

    @Override
    public void onDetailFailed() {
        Log.e("itemDetailComicss","fail            ");
    }

    /**
     * Shows the interstitial loaded in onCreate before the normal back handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        adManager.showInterstitial();
        super.onBackPressed();
    }


    /**
     * Fallback path: the tag from the failed detail load starts a ChapterLoadTask, whose result
     * returns to this activity's callbacks.
     */
    @Override
    public void onDetailError(String tag) {
        ChapterLoadTask chapterLoadTask = new ChapterLoadTask();
        chapterLoadTask.execute(tag);
        chapterLoadTask.listener = this;
    }

    @Override
    public void onInfoLoaded(ComicGenres comicGenres) {
        // The genres result fills the category line from its status field and the author line from
        // its author field, and adds one tag per genre after any tags added in onCreate.
        categoryText.setText(comicGenres.status);
        authorText.setText(comicGenres.author);
        for(int i=0;i<comicGenres.genres.size();i++){
            Tag tag = new Tag(comicGenres.genres.get(i));
            tagView.addTag(tag);
        }
    }

}
