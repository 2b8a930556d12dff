/*
 * Robolectric tests that start the main screen and use TestSupport helpers to drive its three
 * tabs. They check what a tapped cover puts into the details Intent and how scrolling grows a
 * list. They also check which feedback each failure gives: the no-internet views, a toast, or a
 * dialog. Failures are made by clearing the active network, by pointing the list base URL property
 * at a dead address or at a socket that never answers, or by a shadow that makes okhttp throw a
 * timeout.
 */
package com.callafen.hdMovieDownlaod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.MovieDetailsActivity;
import com.callafen.hdMovieDownlaod.Adapter.LatestMovieAdapter;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel.DataBean.MoviesBean;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's three lists, their paging and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws IOException {
        TestSupport.useStandIn();
    }

    @Test
    public void eachTabShowsItsOrderAndScrollingAppendsTheNextPage() throws Exception {
        MainActivity main = TestSupport.startMain();
        // Indexed like MainActivity's tabs: the latest list is ordered by year, popular by
        // download_count and best rated by rating.
        String[] sortFields = {"year", "download_count", "rating"};
        for (int tab = 0; tab < 3; tab++) {
            // Only the Intent the tap would start is inspected; it carries the whole list shown in
            // that tab.
            Intent details = TestSupport.tapCover(main, TestSupport.listOfTab(main, tab), 0);
            List<MoviesBean> movies = details.getParcelableArrayListExtra("movieBean");
            // The first page holds 20 movies, so the tab must show the first 20 ids of that
            // ordering.
            assertEquals(TestSupport.idsSortedBy(sortFields[tab]).subList(0, 20), TestSupport.idsOf(movies));
        }

        final RecyclerView latest = TestSupport.listOfTab(main, 0);
        // With item 19 visible, the endless listener sees 19 + 4 >= 20 and asks for page 2 at 20
        // items. The test then expects 28 items, that is 8 more.
        latest.scrollToPosition(19);
        TestSupport.waitFor(() -> latest.getAdapter().getItemCount() == 28);
        // Item 27 is the last one; idling the looper lets the layout bind it before the tap.
        latest.scrollToPosition(27);
        shadowOf(getMainLooper()).idle();
        Intent details = TestSupport.tapCover(main, latest, 27);
        List<MoviesBean> movies = details.getParcelableArrayListExtra("movieBean");
        // After paging, the Intent carries every movie in year order, not only the first page.
        assertEquals(TestSupport.idsSortedBy("year"), TestSupport.idsOf(movies));
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The int id is widened to long to match the long extra.
        assertEquals(movies.get(27).getId(), details.getLongExtra("movieId", 0));
        List<MoviesBean.TorrentsBean> torrents = details.getParcelableArrayListExtra("torrents");
        // The torrents extra must belong to the tapped movie, here the last one.
        assertEquals(movies.get(27).getTorrents().get(0).getUrl(), torrents.get(0).getUrl());
    }

    @Test
    public void aCoverMovedByAnUpdateOpensItsOwnMovie() throws Exception {
        MainActivity main = TestSupport.startMain();
        RecyclerView latest = TestSupport.listOfTab(main, 0);
        // Dropping the first movie shifts every other one up a place. The next tap on position 0
        // must then open what was movie 1, not a movie remembered from an earlier bind.
        List<MoviesBean> movies = TestSupport.tapCover(main, latest, 0).getParcelableArrayListExtra("movieBean");
        ((LatestMovieAdapter) latest.getAdapter()).updateMovieListItems(new ArrayList<>(movies.subList(1, movies.size())));
        // Advances the main looper by one second, so delayed posts up to that length have run
        // before the second tap, including a 1000 ms re-enable like the one in
        // Utils.preventDoubleClick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(movies.get(1).getId(), TestSupport.tapCover(main, latest, 0).getLongExtra("movieId", 0));
    }

    @Test
    public void aTabWhoseViewIsMadeAgainShowsItsListAgain() throws Exception {
        MainActivity main = TestSupport.startMain();
        // Called first so the tab's view exists before the fragment is detached.
        TestSupport.listOfTab(main, 0);
        Fragment latest = TestSupport.listFragment(main, 0);
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view at once
        // while keeping the fragment, so the new view must be filled again.
        main.getSupportFragmentManager().beginTransaction().detach(latest).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(latest).commitNow();
        Intent details = TestSupport.tapCover(main, TestSupport.listOfTab(main, 0), 0);
        List<MoviesBean> movies = details.getParcelableArrayListExtra("movieBean");
        assertEquals(TestSupport.idsSortedBy("year").subList(0, 20), TestSupport.idsOf(movies));
    }

    @Test
    public void withoutNetworkTheListsShowNoInternetAndAskNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utility.isInternetAvailabel return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.startMain();
        // The sleep and idle give any background call time to finish; the checks below then show
        // that no list was loaded in any tab.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        for (int tab = 0; tab < 3; tab++) {
            View list = TestSupport.tab(main, tab);
            assertEquals(View.VISIBLE, list.findViewById(R.id.imgNoInternet).getVisibility());
            assertEquals(View.VISIBLE, list.findViewById(R.id.textNoInternet).getVisibility());
            // A null adapter means the tab never set up a list.
            assertNull(((RecyclerView) list.findViewById(R.id.latestMovieRecyclerView)).getAdapter());
        }
        assertEquals("Check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCallShowsTheErrorToast() throws Exception {
        // Every request to this address fails, one per tab, so three error toasts are expected.
        System.setProperty(ApiClient.YTS_BASE_URL_PROPERTY, TestSupport.deadBaseUrl());
        final MainActivity main = TestSupport.startMain();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(main.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
        // A plain failure shows only the toast, not the dialog that the timeout test below
        // expects.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailureThatArrivesAfterTheListsAreGoneShowsTheErrorToast() throws Exception {
        MainActivity main;
        // Port 0 picks a free port. The socket is never read or written, so connections wait
        // unanswered until the try block closes it.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(ApiClient.YTS_BASE_URL_PROPERTY, "http://localhost:" + silent.getLocalPort() + "/");
            main = TestSupport.startMain();
            // All list fragments are removed while their calls are still waiting, so each failure
            // arrives after its fragment is gone and must still show a toast.
            FragmentTransaction leave = main.getSupportFragmentManager().beginTransaction();
            for (Fragment list : main.getSupportFragmentManager().getFragments()) {
                leave.remove(list);
            }
            leave.commitNow();
        }
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(main.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The phone's network, which words a connection to the list host that timed out this way.
     */
    @Implements(className = "okhttp3.internal.http.RetryAndFollowUpInterceptor", isInAndroidSdk = false)
    public static class TimedOutConnection {
        /**
         * Replaces okhttp's retry interceptor, so every call fails at once with a timeout whose
         * message names the requested host on port 443.
         */
        @Implementation
        protected Response intercept(Interceptor.Chain chain) throws IOException {
            throw new SocketTimeoutException("failed to connect to " + chain.request().url().host() + " (port 443) after 10000ms");
        }
    }

    @Test
    @Config(shadows = TimedOutConnection.class, instrumentedPackages = "okhttp3.internal.http")
    public void aTimedOutConnectionToTheListHostShowsTheVpnTip() throws Exception {
        // Clearing the property puts the client back on its default host, so the timeout message
        // names the list host.
        System.clearProperty(ApiClient.YTS_BASE_URL_PROPERTY);
        final MainActivity main = TestSupport.startMain();
        // One dialog is expected per tab.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);

        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The first dialog's positive button is expected to open a store search for vpn through
        // the market scheme.
        assertEquals(Uri.parse("market://search?q=vpn"), shadowOf(main).getNextStartedActivity().getData());

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=vpn&c=apps&hl=en"));
        // With the browser Intent passed to TestSupport.onlyAppsFor, the second dialog is expected
        // to start that web search instead. filterEquals compares action, data, type, class,
        // package and categories, not extras.
        TestSupport.onlyAppsFor(browser);
        ((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(browser.filterEquals(shadowOf(main).getNextStartedActivity()));
    }
}
