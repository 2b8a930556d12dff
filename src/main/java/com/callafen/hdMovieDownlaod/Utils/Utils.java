package com.callafen.hdMovieDownlaod.Utils;

import android.view.View;

public class Utils {

    private static final long DOUBLE_CLICK_DELAY = 1000;

    /**
     * Disables the view for a moment, so a second quick tap does nothing.
     */
    public static void preventDoubleClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DOUBLE_CLICK_DELAY);
    }
}
