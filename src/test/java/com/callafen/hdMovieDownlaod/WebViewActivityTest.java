package com.callafen.hdMovieDownlaod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy policy and terms pages, opened from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity openFromMenu(int menuItem) throws Exception {
        TestSupport.useStandIn();
        MainActivity main = TestSupport.startMain();
        shadowOf(main).clickMenuItem(menuItem);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachPageHasItsTitleAndLoadsItsShippedFileAndUpGoesBack() throws Exception {
        int[] menuItems = {R.id.action_privacy_policy, R.id.action_terms};
        int[] titles = {R.string.privacy_policy, R.string.terms_amp_conditions};
        String[] files = {"privacy_policy.html", "terms_and_conditions.html"};
        for (int i = 0; i < 2; i++) {
            WebViewActivity page = openFromMenu(menuItems[i]);
            assertEquals(page.getString(titles[i]), page.getSupportActionBar().getTitle().toString());
            assertEquals("file:///android_asset/" + files[i], shadowOf((WebView) page.findViewById(R.id.webViewTakeFees)).getLastLoadedUrl());
            page.getAssets().open(files[i]).close();

            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void withoutNetworkItShowsNoInternetAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebViewActivity page = openFromMenu(R.id.action_privacy_policy);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgNoInternet).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtNoInternetMassage).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webViewTakeFees).getVisibility());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webViewTakeFees)).getLastLoadedUrl());
    }
}
