package com.callafen.hdMovieDownlaod;

import android.support.design.widget.TabLayout;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the API stand-in as a phone would: the splash screen, then the main
 * screen. For each tab it taps the first cover and prints the list that the details screen gets.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.useStandIn();
        MainActivity main = TestSupport.startMain();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            System.out.println(tabs.getTabAt(tab).getText());
            for (LatestMovieModel.DataBean.MoviesBean movie : TestSupport.tapCover(main, TestSupport.listOfTab(main, tab), 0)
                    .<LatestMovieModel.DataBean.MoviesBean>getParcelableArrayListExtra("movieBean")) {
                System.out.println("  " + movie.getYear() + "  " + movie.getRating() + "  " + movie.getTitle_english());
            }
        }
    }
}
