/*
 * On a click, it closes the dialog first and then passes the stored activity to
 * MainActivity.rateFromDialog, so that action runs after the dialog is gone.
 */
package app.comic.listener;

import android.app.Dialog;
import android.view.View;

import bririlix.manga.comic.read.mangareader.activity.MainActivity;

public class DismissThenReloadListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DismissThenReloadListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        MainActivity.rateFromDialog(activity);
    }
}
