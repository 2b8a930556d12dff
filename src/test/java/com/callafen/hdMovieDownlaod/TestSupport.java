package com.callafen.hdMovieDownlaod;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.SplashScreenActivity;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MovieApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API stand-in, waiting for network answers, and the main screen.
 */
public final class TestSupport {

    private static MovieApiServer server;

    /**
     * Starts the API stand-in once and points the app's base-URL settings at it.
     */
    public static void useStandIn() throws IOException {
        if (server == null) {
            server = MovieApiServer.start(0, MovieApiServer.DEFAULT_DATA_FILE);
        }
        System.setProperty(ApiClient.YTS_BASE_URL_PROPERTY, server.ytsBaseUrl());
        System.setProperty(ApiClient.TMDB_BASE_URL_PROPERTY, server.tmdbBaseUrl());
    }

    /**
     * A base URL on this machine where nothing listens.
     */
    public static String deadBaseUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * MainActivity as the splash screen starts it.
     */
    public static MainActivity startMain() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * The view of the main screen's tab, as the view pager tags its fragment.
     */
    public static View tab(MainActivity main, int tab) {
        return listFragment(main, tab).getView();
    }

    /**
     * The main screen's tab, as the view pager tags its fragment.
     */
    public static Fragment listFragment(MainActivity main, int tab) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    /**
     * The grid of the main screen's tab, once its first page has arrived.
     */
    public static RecyclerView listOfTab(MainActivity main, int tab) throws InterruptedException {
        final RecyclerView list = tab(main, tab).findViewById(R.id.latestMovieRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * The ids of the stand-in's movies, sorted highest first by the field, as the list API sorts.
     */
    public static List<Integer> idsSortedBy(final String field) throws IOException {
        List<JsonObject> movies = new ArrayList<>();
        try (Reader reader = new FileReader(MovieApiServer.DEFAULT_DATA_FILE)) {
            for (JsonElement movie : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("movies")) {
                movies.add(movie.getAsJsonObject());
            }
        }
        movies.sort(Comparator.comparingDouble((JsonObject movie) -> -movie.get(field).getAsDouble()));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject movie : movies) {
            ids.add(movie.get("id").getAsInt());
        }
        return ids;
    }

    public static List<Integer> idsOf(List<LatestMovieModel.DataBean.MoviesBean> movies) {
        List<Integer> ids = new ArrayList<>();
        for (LatestMovieModel.DataBean.MoviesBean movie : movies) {
            ids.add(movie.getId());
        }
        return ids;
    }

    /**
     * From now on a started intent that no app takes throws, as on a phone; these are taken.
     */
    public static void onlyAppsFor(Intent... intents) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Intent intent : intents) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "app.for." + intent.getScheme();
            app.activityInfo.name = "ViewActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
        }
    }

    /**
     * Taps the cover at the position and returns what the tap started.
     */
    public static Intent tapCover(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgMovie).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
