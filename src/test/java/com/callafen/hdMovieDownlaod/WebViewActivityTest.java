package com.callafen.hdMovieDownlaod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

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
        // The page is built from the intent the menu tap started, so it carries whatever the main
        // screen put in it to choose the page.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachPageHasItsTitleAndLoadsItsShippedFileAndUpGoesBack() throws Exception {
        // The three arrays run in step: index 0 is the privacy policy, index 1 the terms.
        int[] menuItems = {R.id.action_privacy_policy, R.id.action_terms};
        int[] titles = {R.string.privacy_policy, R.string.terms_amp_conditions};
        String[] files = {"privacy_policy.html", "terms_and_conditions.html"};
        for (int i = 0; i < 2; i++) {
            WebViewActivity page = openFromMenu(menuItems[i]);
            assertEquals(page.getString(titles[i]), page.getSupportActionBar().getTitle().toString());
            assertEquals("file:///android_asset/" + files[i], shadowOf((WebView) page.findViewById(R.id.webViewTakeFees)).getLastLoadedUrl());
            // Opening the asset throws IOException when the file is not shipped, so this proves
            // the loaded URL names a real file; the stream is closed at once.
            page.getAssets().open(files[i]).close();

            // android.R.id.home is the action bar's up button.
            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }

    /**
     * What the web view hands its client when a load fails: the page itself, or a part of it.
     */
    private static WebResourceRequest loadOf(final boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("file:///android_asset/privacy_policy.html"); }
            // The page flag decides whether the failure belongs to the page itself or only to one
            // of its parts.
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void onlyAPageThatFailsToLoadShowsTheError() throws Exception {
        WebViewActivity page = openFromMenu(R.id.action_privacy_policy);
        WebView web = page.findViewById(R.id.webViewTakeFees);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };
        // A failed part (not the main frame) must leave the page showing and the error text
        // hidden.
        shadowOf(web).getWebViewClient().onReceivedError(web, loadOf(false), error);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txtNoInternetMassage).getVisibility());

        // Only a failure of the main frame swaps the web view for the no-internet image and the
        // error message.
        shadowOf(web).getWebViewClient().onReceivedError(web, loadOf(true), error);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgNoInternet).getVisibility());
        assertEquals(page.getString(R.string.errorMessage), ((TextView) page.findViewById(R.id.txtNoInternetMassage)).getText().toString());
    }

    @Test
    public void withoutNetworkItShowsNoInternetAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection; it is set before the page opens so that
        // its start-up check sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebViewActivity page = openFromMenu(R.id.action_privacy_policy);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgNoInternet).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtNoInternetMassage).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webViewTakeFees).getVisibility());
        // Null means loadUrl was never called.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webViewTakeFees)).getLastLoadedUrl());
    }
}
