/*
 * Click handler that closes the dialog given at construction whenever the bound view is tapped,
 * and does nothing else.
 */
package app.comic.listener;

import android.app.Dialog;
import android.view.View;

import bririlix.manga.comic.read.mangareader.activity.MainActivity;

public class DialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCloseListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
