/*
 * Lets the user pick one of three languages. Each button click stores 0, 1 or 2 for the en, sp or
 * fr button under language_choose, in a private preferences file of the same name, then starts
 * MainActivity.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import sn.manga.mangareader.read.manga.comic.full.R;

public class ChooseLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences prefs;
    public RelativeLayout frenchButton;
    public RelativeLayout espButton;
    public RelativeLayout enButton;


    /**
     * apply queues the disk write asynchronously, so MainActivity may start before it lands,
     * though the in-memory preferences already hold the value. This activity is not finished, so
     * it stays on the back stack.
     */
    public final void setLanguage(int language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("language_choose", language);
        editor.apply();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_choose_language);

        // prefs must be assigned before any button can be clicked, since setLanguage reads it.
        prefs = getSharedPreferences("language_choose", MODE_PRIVATE);

        enButton = findViewById(R.id.ll_choose_en);
        enButton.setOnClickListener(this);

        espButton = findViewById(R.id.ll_choose_sp);
        espButton.setOnClickListener(this);

        frenchButton = findViewById(R.id.ll_choose_fr);
        frenchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.ll_choose_en:
                setLanguage(0);
                break;
            case R.id.ll_choose_sp:
                setLanguage(1);
                break;
            case R.id.ll_choose_fr:
                setLanguage(2);
                break;
        }
    }
}
