/*
 * On a click, it records rate_share as 2 in both the activity's preferences and its rateShare
 * field, calls MainActivity.rateFromDialog, and then dismisses the dialog.
 */
package app.comic.listener;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import bririlix.manga.comic.read.mangareader.activity.MainActivity;

public class RateShareClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public RateShareClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putInt("rate_share", 2);
        // apply() writes to disk in the background, so the field is set directly to let code that
        // reads rateShare see 2 at once.
        this.activity.rateShare = 2;
        editor.apply();
        MainActivity.rateFromDialog(this.activity);
        this.dialog.dismiss();
    }
}
