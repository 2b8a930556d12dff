package com.callafen.hdMovieDownlaod;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.MovieDetailsActivity;
import com.callafen.hdMovieDownlaod.Activity.SearchMovieActivity;
import com.callafen.hdMovieDownlaod.Model.GetSearchAutoComplateResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search, opened from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMovieActivityTest {

    private SearchMovieActivity search;
    private AutoCompleteTextView field;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandIn();
        MainActivity main = TestSupport.startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Building from the intent the main screen started gives the search screen the same extras
        // it gets on a phone; setup() carries it through create, start and resume.
        search = Robolectric.buildActivity(SearchMovieActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        field = search.findViewById(R.id.autoCompleteSearchText);
    }

    private static String title(ListAdapter suggestions, int position) {
        // Suggestion items are cast to the result bean, so an adapter holding any other type makes
        // this throw ClassCastException.
        return ((GetSearchAutoComplateResult.ResultsBean) suggestions.getItem(position)).getTitle();
    }

    /**
     * Pastes "star", narrows the suggestions to those containing the text, and picks the first.
     */
    private void pickSuggestion(String text) throws InterruptedException {
        field.setText("star");
        // The adapter stays null until the suggestions answer arrives, so reading it at once would
        // fail.
        TestSupport.waitFor(() -> field.getAdapter() != null);
        final ListAdapter suggestions = field.getAdapter();
        // The data file has exactly two titles containing "star", in this order; changing that
        // data breaks these checks.
        assertEquals(2, suggestions.getCount());
        assertEquals("Little Star", title(suggestions, 0));
        assertEquals("Star Orchard Returns", title(suggestions, 1));

        ((Filterable) suggestions).getFilter().filter(text);
        TestSupport.waitFor(() -> suggestions.getCount() == 1);
        // Lower-casing lets the lower-case text match a capitalised title, e.g. "little" in
        // "Little Star".
        assertTrue(title(suggestions, 0).toLowerCase().contains(text));
        // The listener is called directly with a null parent and view, so the screen's handler
        // must work from the position alone; position 0 is the one suggestion left after
        // filtering.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    @Test
    public void aPickedSuggestionIsFoundByItsImdbIdAndOpens() throws Exception {
        pickSuggestion("little");
        final RecyclerView found = search.findViewById(R.id.latestMovieRecyclerView);
        TestSupport.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);

        Intent details = TestSupport.tapCover(search, found, 0);
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The movieId extra is read as a long with 0 as the default, so an intent without it fails
        // here.
        assertEquals(119, details.getLongExtra("movieId", 0));
    }

    @Test
    public void typingKeyByKeyAsksForSuggestions() throws Exception {
        // Each append is its own text change, as key presses give, unlike the single setText in
        // pickSuggestion.
        for (char key : "lit".toCharArray()) {
            field.append(String.valueOf(key));
        }
        TestSupport.waitFor(() -> field.getAdapter() != null);
        assertEquals("Little Star", title(field.getAdapter(), 0));
    }

    @Test
    public void aPickTheListLacksShowsNoRecordFound() throws Exception {
        pickSuggestion("orchard");
        TestSupport.waitFor(() -> search.findViewById(R.id.txtNoRecordFound).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.imgNoMovieDataFound).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.latestMovieRecyclerView).getVisibility());
    }

    @Test
    public void aTapOnTheLeftDrawableGoesBack() {
        long now = SystemClock.uptimeMillis();
        // An up event at (1, 1), with no down event before it, lands at the field's left edge; the
        // screen must be finishing after it.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(search.isFinishing());
    }
}
