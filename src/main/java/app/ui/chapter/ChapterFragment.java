/*
 * Shows a comic's chapter list inside DetailComicActivity, with a caption for the latest chapter
 * and two buttons that switch between latest-first and oldest-first order. onActivityCreated wires
 * the views and the adapter over the chapters list. setChapters later fills that list, hides the
 * loading panel and asks the activity to refresh its continue-reading state. Sorting reverses the
 * list in place rather than re-sorting it, and openReader hands ReadComicActivity the comic
 * detail, the list in its current order and the tapped position.
 */
package app.ui.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.comic.adapter.ChapterAdapter;
import app.model.Chapter;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.ReadComicActivity;

public class ChapterFragment extends Fragment implements ChapterAdapter.ChapterListener, View.OnClickListener {
    public static ChapterFragment instance;
    public ChapterAdapter chapterAdapter;
    /**
     * Given to the adapter at creation and only changed in place, so reversing it reorders what
     * the list shows.
     */
    public ArrayList<Chapter> chapters = new ArrayList<>();
    /**
     * The latest-chapter caption, unlike latestText, which is a sort button.
     */
    public TextView latestChapterText;
    public RecyclerView chapterList;
    public TextView oldestText;
    public DetailComicActivity detailActivity;
    public TextView latestText;
    /**
     * 1 keeps the order setChapters received; 2 means that order is reversed, shown as oldest
     * first.
     */
    public int sortOrder = 1;
    public RelativeLayout loadingLayout;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Whatever getActivity() returns must be a DetailComicActivity, or this cast throws
        // ClassCastException.
        this.detailActivity = (DetailComicActivity) getActivity();
        // The shown fragment is the shared one, and its new tabs start at latest-first.
        instance = this;
        this.sortOrder = 1;
        this.latestChapterText = getActivity().findViewById(R.id.tv_latest_chapter);
        this.oldestText = getActivity().findViewById(R.id.tv_oldest);
        this.oldestText.setOnClickListener(this);
        this.latestText = getActivity().findViewById(R.id.tv_latest);
        this.latestText.setOnClickListener(this);
        this.loadingLayout = getActivity().findViewById(R.id.loading_chapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.chapterAdapter = new ChapterAdapter(this.chapters, getActivity());
        this.chapterAdapter.listener = this;
        this.chapterList = getActivity().findViewById(R.id.lv_chapter);
        this.chapterList.setLayoutManager(linearLayoutManager);
        this.chapterList.setAdapter(this.chapterAdapter);
    }

    /**
     * Needs onActivityCreated to have run, since it uses the loading panel, adapter and caption
     * set there.
     */
    public void setChapters(ArrayList<Chapter> arrayList) {
        this.chapters.clear();
        this.chapters.addAll(arrayList);
        // Oldest-first stays chosen for a list that arrives later.
        if (this.sortOrder == 2) {
            Collections.reverse(this.chapters);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.chapterAdapter.notifyDataSetChanged();
        StringBuilder sb;
        if (arrayList.size() > 0) {
            // getResources throws IllegalStateException when the fragment is detached; the caption
            // is then skipped, and the activity is still notified below.
            try {
                sb = new StringBuilder();
                sb.append(getResources().getString(R.string.latest_chapter));
                sb.append(" ");
                // The caption uses the first item of the incoming list, not of the possibly
                // reversed copy; a title like > Chapter 5 becomes Chapter 5.
                sb.append(arrayList.get(0).title.replace(">", "").trim());
                this.latestChapterText.setText(sb.toString());
            } catch (Exception ignored) {
            }
        }
        this.detailActivity.updateContinueReading();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the order already chosen only recolors the buttons; the list is reversed only
        // when sortOrder actually changes, so two taps on oldest never flip it back.
        if (id != R.id.tv_latest) {
            if (id == R.id.tv_oldest) {
                // The chosen button turns red and the other returns to the normal text color.
                this.oldestText.setTextColor(getResources().getColor(R.color.colorRed));
                this.latestText.setTextColor(getResources().getColor(R.color.colorText));
                if (this.sortOrder == 1) {
                    this.sortOrder = 2;
                    Collections.reverse(this.chapters);
                    this.chapterAdapter.notifyDataSetChanged();
                    for (int i = 0; i < this.chapters.size(); i++) {
                        Log.e("arrChapterOldest", this.chapters.get(i).title);
                    }
                }
            }
        } else {
            this.latestText.setTextColor(getResources().getColor(R.color.colorRed));
            this.oldestText.setTextColor(getResources().getColor(R.color.colorText));
            if (this.sortOrder == 2) {
                this.sortOrder = 1;
                Collections.reverse(this.chapters);
                this.chapterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created on first call and kept in a static field, so every caller shares one fragment, the
     * one shown once its view is made.
     */
    public static ChapterFragment getInstance() {
        if (instance == null) {
            instance = new ChapterFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_chapter_comic, viewGroup, false);
    }

    /**
     * position indexes chapters as currently ordered, and the list is sent in that same order, so
     * both agree.
     */
    public void openReader(int position) {
        Intent intent = new Intent(getActivity(), ReadComicActivity.class);
        intent.putExtra("item_detail_comic", this.detailActivity.comicDetail);
        // An ArrayList goes through the Serializable overload of putExtra.
        intent.putExtra("chapter_comic", this.chapters);
        intent.putExtra("position_click", position);
        startActivity(intent);
    }
}
