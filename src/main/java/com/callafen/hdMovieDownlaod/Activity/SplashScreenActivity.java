/*
 * Shows a splash screen with the title and version text set in bundled fonts. After
 * SPLASH_TIME_OUT milliseconds it opens MainActivity and finishes itself. The delayed step runs
 * through one Handler, which onDestroy clears.
 */
package com.callafen.hdMovieDownlaod.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.callafen.hdMovieDownlaod.R;

public class SplashScreenActivity extends AppCompatActivity {

    private TextView textTitle;
    private TextView textSubTitle;
    private TextView textVersion;
    private Typeface titleTypeface;
    private Typeface versionTypeface;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and the delayed runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        textSubTitle = findViewById(R.id.textSubTitle);
        textTitle = findViewById(R.id.textTitle);
        textVersion = findViewById(R.id.textVersion);
        textVersion.setText("Version : 1.1.13");

        // Resources.getFont exists only from API 26. Older devices load the same font resources
        // through the support library's ResourcesCompat.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            titleTypeface = getResources().getFont(R.font.charm_bold);
            versionTypeface = getResources().getFont(R.font.srisakdi_bold);
            textTitle.setTypeface(titleTypeface);
            textVersion.setTypeface(versionTypeface);
        } else {
            titleTypeface = ResourcesCompat.getFont(this, R.font.charm_bold);
            versionTypeface = ResourcesCompat.getFont(this, R.font.srisakdi_bold);
            textTitle.setTypeface(titleTypeface);
            textVersion.setTypeface(versionTypeface);
        }

        // Open the main screen once the splash delay has passed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this,MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen before the delay has passed opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * 3000 ms, which is three seconds. As a static field it is set when the class loads, before
     * onCreate reads it, even though it is declared below.
     */
    private static int SPLASH_TIME_OUT = 3000;
}
