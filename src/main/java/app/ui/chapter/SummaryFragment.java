package app.ui.chapter;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sn.manga.mangareader.read.manga.comic.full.R;

public class SummaryFragment extends Fragment {
    public static SummaryFragment instance;
    public TextView summaryText;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A fragment the system rebuilt (e.g. after rotation) is the one shown, so callers reach it.
        instance = this;
        this.summaryText = getActivity().findViewById(R.id.tv_summary);
        // Lets a long summary scroll inside the TextView itself.
        this.summaryText.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Created on first call and kept in a static field, so every caller gets the same instance,
     * the one shown once its view is made.
     */
    public static SummaryFragment getInstance() {
        if (instance == null) {
            instance = new SummaryFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_summary, viewGroup, false);
    }

    /**
     * Calls made before the view is bound are dropped, not queued.
     */
    public void setSummary(String summary) {
        if (this.summaryText != null) {
            this.summaryText.setText(summary);
        }
    }
}
