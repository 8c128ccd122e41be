/*
 * Failure callback for a Google Play services Task started from SplashActivity. It logs the
 * exception message under the tag "statusUpdate" and shows that message in a short toast on the
 * activity.
 */
package app.comic.listener;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import bririlix.manga.comic.read.mangareader.activity.SplashActivity;

public class SplashErrorHandler implements OnFailureListener {

    public final SplashActivity activity;

    public SplashErrorHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("statusUpdate", e.getMessage() + "              s");
        // If getMessage() returns null, the string concatenation shows the text "null" instead of
        // failing.
        Toast.makeText(activity, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
