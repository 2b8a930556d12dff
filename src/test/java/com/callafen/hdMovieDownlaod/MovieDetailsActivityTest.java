/*
 * Each test starts from the Intent the main screen built when its first best-rated cover was
 * tapped. It builds the details activity from that Intent and checks the shown fields, the cast
 * and crew list, and what each button starts. Results of the credits call are awaited with
 * TestSupport.waitFor. Each started Intent is read with getNextStartedActivity, which takes it off
 * Robolectric's list, so the next call sees the following start.
 */
package com.callafen.hdMovieDownlaod;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.MovieDetailsActivity;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel.DataBean.MoviesBean.TorrentsBean;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details screen, opened from the best rated list's first cover, "Second Archive".
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    /**
     * Captured afresh in setUp for every test.
     */
    private Intent fromList;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandIn();
        MainActivity main = TestSupport.startMain();
        fromList = TestSupport.tapCover(main, TestSupport.listOfTab(main, 2), 0);
    }

    private MovieDetailsActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so views and menu exist;
        // each call makes a new activity.
        return Robolectric.buildActivity(MovieDetailsActivity.class, fromList).setup().get();
    }

    private static String text(MovieDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMovieWithItsCastDirectorsAndWriters() throws Exception {
        MovieDetailsActivity details = open();
        assertEquals("Second Archive", text(details, R.id.txtTitle));
        assertEquals("Second Archive", details.getSupportActionBar().getTitle().toString());
        assertEquals("2003", text(details, R.id.txtYear));
        assertEquals("R", text(details, R.id.txtMpaRating));
        // The rating is shown followed by " / 10".
        assertEquals("9.4 / 10", text(details, R.id.txtRating));
        // Trimmed so only the names and their separator are compared, not the surrounding
        // whitespace.
        assertEquals("Drama, Romance", text(details, R.id.txtGenres).trim());
        assertEquals("86 min", text(details, R.id.txtRuntime));
        assertEquals("ja", text(details, R.id.txtLanguage));
        assertEquals("A made-up film for testing.", text(details, R.id.txtSummary));

        final RecyclerView cast = details.findViewById(R.id.recyclerViewCastAndCrew);
        // Waits for the credits call to fill three entries and for at least one laid-out child.
        // findViewHolderForAdapterPosition returns null before layout.
        TestSupport.waitFor(() -> cast.getAdapter().getItemCount() == 3 && cast.getChildCount() > 0);
        View firstActor = cast.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Jonas Sandoval", ((TextView) firstActor.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Mira", ((TextView) firstActor.findViewById(R.id.txtCharacter)).getText().toString());
        // Directors and writers come from the crew list, shown as text rather than in the cast
        // list.
        assertEquals("Clara Rossi", text(details, R.id.txtDirectors).trim());
        assertEquals("Elena Hale", text(details, R.id.txtWriters).trim());
    }

    @Test
    public void aFailedCreditsCallHidesTheCastRow() throws Exception {
        // ApiClient.getTMDBBaseUrl reads the property each time a client is built, so setting it
        // before open() makes the credits call fail.
        System.setProperty(ApiClient.TMDB_BASE_URL_PROPERTY, TestSupport.deadBaseUrl());
        final MovieDetailsActivity details = open();
        TestSupport.waitFor(() -> details.findViewById(R.id.recyclerViewCastAndCrew).getVisibility() == View.GONE);
        // After the failure, the directors text stays empty.
        assertEquals("", text(details, R.id.txtDirectors));
    }

    @Test
    public void theTrailerOpensInTheYoutubeAppElseOnItsWatchPage() {
        MovieDetailsActivity details = open();
        // The first click is expected to start an Intent with the trailer code in an app scheme as
        // its data.
        details.findViewById(R.id.imgMovieTrailer).performClick();
        assertEquals(Uri.parse("vnd.youtube:trailer128"), shadowOf(details).getNextStartedActivity().getData());

        Intent watchPage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=trailer128"));
        // With the watch page Intent passed to TestSupport.onlyAppsFor, the second icon is
        // expected to start that page instead.
        TestSupport.onlyAppsFor(watchPage);
        details.findViewById(R.id.imgYoutubeIcon).performClick();
        assertTrue(watchPage.filterEquals(shadowOf(details).getNextStartedActivity()));
    }

    @Test
    public void thePickedFormatsTorrentIsHandedOn() {
        MovieDetailsActivity details = open();
        details.findViewById(R.id.fabDownLoad).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView formats = dialog.getListView();
        // One row per torrent, labelled with quality and then size in parentheses.
        assertEquals(2, formats.getAdapter().getCount());
        assertEquals("720p (1051 MB)", formats.getAdapter().getItem(0));
        assertEquals("1080p (2.75 GB)", formats.getAdapter().getItem(1));

        // performItemClick(view, position, id) checks row 1 of the single-choice list before
        // confirming.
        formats.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent torrent = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, torrent.getAction());
        // The picked torrent's url becomes the data of a view Intent.
        assertEquals(Uri.parse("magnet:?xt=urn:btih:B744253CA4DE00123BA3F9ACA213C28812760E01"), torrent.getData());

        // Opened again, the first row is checked, and that row's torrent is the one handed on.
        details.findViewById(R.id.fabDownLoad).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Compares with the Intent's own torrent list, which shows that row 0 maps to the first
        // torrent in the extras.
        List<TorrentsBean> torrents = fromList.getParcelableArrayListExtra("torrents");
        assertEquals(Uri.parse(torrents.get(0).getUrl()), shadowOf(details).getNextStartedActivity().getData());
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() {
        MovieDetailsActivity details = open();
        shadowOf(details).clickMenuItem(R.id.action_rate);
        // The first tap is expected to open the store app page for this package through the market
        // scheme.
        assertEquals(Uri.parse("market://details?id=com.callafen.hdMovieDownlaod"), shadowOf(details).getNextStartedActivity().getData());

        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.callafen.hdMovieDownlaod"));
        // With only the web page Intent set up through TestSupport.onlyAppsFor, the same menu item
        // is expected to open the store web page.
        TestSupport.onlyAppsFor(storePage);
        shadowOf(details).clickMenuItem(R.id.action_rate);
        assertTrue(storePage.filterEquals(shadowOf(details).getNextStartedActivity()));
    }
}
