/*
 * Shows movies in a two-column staggered grid, fetched page by page from a remote API through
 * Retrofit, with the sort order picked by an integer "type" argument. onViewCreated finds the
 * views, adds an endless-scroll listener and loads the banner and interstitial ads, then asks
 * getMovieList for the first page if a connection is available. Each later page comes through the
 * same method, whose callback appends to moviesBeanList and advances pageCount, the state shared
 * with the scroll listener. Tapping a movie opens MovieDetailsActivity with the list and that
 * movie's torrents, then shows the interstitial if it has loaded.
 */
package com.callafen.hdMovieDownlaod.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.callafen.hdMovieDownlaod.Activity.MovieDetailsActivity;
import com.callafen.hdMovieDownlaod.Adapter.LatestMovieAdapter;
import com.callafen.hdMovieDownlaod.Listener.EndlessRecyclerViewScrollListener;
import com.callafen.hdMovieDownlaod.Listener.OnRecyclerItemClickListener;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;
import com.callafen.hdMovieDownlaod.R;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;
import com.callafen.hdMovieDownlaod.Utils.ApiInterface;
import com.callafen.hdMovieDownlaod.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LatestMovieFragment extends Fragment {

    private String TAG = "LatestMovieFragment";

    private Context context;
    private ProgressBar latestMovieProgressBar;
    private RecyclerView latestMovieRecyclerView;
    /**
     * Every page received so far, in order; the item-click listener indexes into it by adapter
     * position.
     */
    private List<LatestMovieModel.DataBean.MoviesBean> moviesBeanList;
    /**
     * Holds only the movies from the latest response; it is reassigned on each successful page.
     */
    private List<LatestMovieModel.DataBean.MoviesBean> tempMoviesBeanList;
    private StaggeredGridLayoutManager mLayoutManager;
    private Bundle bundle;
    /**
     * Chooses the endpoint in getMovieList: 2 and 1 pick two endpoints, and any other value falls
     * through to the best-rated one.
     */
    private int typeOfFragment;
    private LatestMovieAdapter latestMovieAdapter;
    /**
     * Page size sent with every request, so page n covers items 20·(n−1)+1 to 20·n.
     */
    private int limit = 20;
    /**
     * Next page to request, and the only page counter used; the scroll listener ignores its own
     * page argument.
     */
    private int pageCount = 1;

    private boolean isLoadMore = false;
    private RelativeLayout layoutLoadMore;
    private TextView textNoInternet;
    private ImageView imgNoInternet;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        context = getActivity();
        return inflater.inflate(R.layout.fragment_latest_movie, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        latestMovieProgressBar = view.findViewById(R.id.latestMovieProgressBar);
        latestMovieRecyclerView = view.findViewById(R.id.latestMovieRecyclerView);
        textNoInternet = view.findViewById(R.id.textNoInternet);
        imgNoInternet = view.findViewById(R.id.imgNoInternet);

        layoutLoadMore = view.findViewById(R.id.layoutLoadMore);
        layoutLoadMore.setVisibility(View.GONE);

        // Two columns stacked vertically; the same manager is handed to the endless-scroll
        // listener so it can tell when the end is near.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        latestMovieRecyclerView.setLayoutManager(mLayoutManager);
        bundle = getArguments();
        // The fragment must be created with arguments, or this line throws on a null Bundle; a
        // missing "type" key reads as 0, which selects the best-rated list.
        typeOfFragment = bundle.getInt("type");

        moviesBeanList = new ArrayList<>();
        tempMoviesBeanList = new ArrayList<>();
        // A new view starts a new list, so paging starts over at page 1, which attaches the
        // adapter.
        pageCount = 1;
        latestMovieAdapter = new LatestMovieAdapter(context, moviesBeanList, listener);

        // Fires as the grid nears its end and requests pageCount, not the page it is given, so a
        // failed page is asked for again on the next scroll.
        latestMovieRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (Utility.isInternetAvailabel(getContext())) {
                    imgNoInternet.setVisibility(View.GONE);
                    textNoInternet.setVisibility(View.GONE);
                    getMovieList(limit, pageCount, typeOfFragment);

                } else {
                    Toast.makeText(getContext(), "Check your internet connection!", Toast.LENGTH_LONG).show();
                    imgNoInternet.setVisibility(View.VISIBLE);
                    textNoInternet.setVisibility(View.VISIBLE);
                    latestMovieProgressBar.setVisibility(View.GONE);

                }
            }
        });

        // First load; with no connection the no-internet image and text are shown and nothing is
        // fetched until the user scrolls.
        if (Utility.isInternetAvailabel(getContext())) {
            imgNoInternet.setVisibility(View.GONE);
            textNoInternet.setVisibility(View.GONE);
            getMovieList(limit, pageCount, typeOfFragment);
        } else {
            Toast.makeText(getContext(), "Check your internet connection!", Toast.LENGTH_LONG).show();
            imgNoInternet.setVisibility(View.VISIBLE);
            textNoInternet.setVisibility(View.VISIBLE);
            latestMovieProgressBar.setVisibility(View.GONE);
        }

        mAdView = view.findViewById(R.id.mAdView);

        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A6754C33A7A085892175B37F7B2B310B")

                .build();
        mAdView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(context);
        // The interstitial is loaded here so it may be ready by the time a movie is tapped; the
        // click handler shows it only if isLoaded() is true.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        // Only load failures and leaving the app are logged; the other callbacks are empty.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdImpression() {

            }


            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Picks the endpoint from type, then enqueues the call, so it returns at once and the result
     * arrives in the callback. Example: type 1, page 3 asks for 20 movies sorted by "year",
     * starting at item 41.
     */
    private void getMovieList(int limit, final int pageNumber, int type) {

        // Page 1 shows the full-screen progress bar, later pages show the footer spinner; both
        // callbacks hide the same one by checking pageNumber.
        if (pageNumber == 1)
            latestMovieProgressBar.setVisibility(View.VISIBLE);
        else
            layoutLoadMore.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LatestMovieModel> call;
        // type 2 sorts by "download_count", type 1 by "year", and every other value by "rating".
        if (type == 2)
            call = apiInterface.GET_POPULAR_MOVIE(limit, pageNumber, "download_count");
        else if (type == 1)
            call = apiInterface.GET_LATEST_MOVIE(limit, pageNumber, "year");
        else
            call = apiInterface.GET_BEST_RATED_MOVIE(limit, pageNumber, "rating");


        call.enqueue(new Callback<LatestMovieModel>() {
            @Override
            public void onResponse(@NonNull Call<LatestMovieModel> call, @NonNull Response<LatestMovieModel> response) {

                // The spinner is hidden before any checks, so it goes away whatever the response
                // holds.
                if (pageNumber == 1)
                    latestMovieProgressBar.setVisibility(View.GONE);
                else
                    layoutLoadMore.setVisibility(View.GONE);

                // The list changes only if the HTTP call succeeded, the body is present, its
                // status equals "ok" ignoring case, and data is non-null; each failed check only
                // logs or toasts.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getStatus().equalsIgnoreCase("ok")) {
                            if (response.body().getData() != null) {

                                tempMoviesBeanList = response.body().getData().getMovies();

                                // Page 1 replaces the list and builds and attaches a new adapter;
                                // later pages append to the list and hand it to the existing
                                // adapter.
                                if (pageNumber == 1) {
                                    moviesBeanList.clear();
                                    moviesBeanList.addAll(tempMoviesBeanList);
                                    latestMovieAdapter = new LatestMovieAdapter(context, tempMoviesBeanList, listener);
                                    latestMovieAdapter.notifyDataSetChanged();
                                    latestMovieRecyclerView.setAdapter(latestMovieAdapter);
                                } else {
                                    // Appending keeps earlier pages, so after two 20-item pages
                                    // the list holds 40 movies.
                                    moviesBeanList.addAll(tempMoviesBeanList);
                                    latestMovieAdapter.updateMovieListItems(moviesBeanList);
                                }
                                // The page advances only once it is in the list. Any other
                                // response or a failure leaves it, so that page is asked for
                                // next.
                                pageCount++;

                            } else {
                                Log.e(TAG, "onResponse: data null");
                            }

                        } else {
                            Log.e(TAG, "onResponse: Status not ok");
                        }

                    } else {
                        // A successful status with an empty body is the only case in onResponse
                        // that tells the user.
                        Toast.makeText(context, context.getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e(TAG, "onResponse: Success false");
                }
            }

            @Override
            public void onFailure(Call<LatestMovieModel> call, Throwable t) {

                if (pageNumber == 1)
                    latestMovieProgressBar.setVisibility(View.GONE);
                else
                    layoutLoadMore.setVisibility(View.GONE);
                // A connection failure whose message starts with this prefix is treated as the
                // host being unreachable and leads to the VPN dialog; any other failure just shows
                // a toast.
                if (t.getMessage() != null && t.getMessage().startsWith("failed to connect to yts.am")) {
                    try {
                        // Exceptions while building or showing the dialog are reported to
                        // Crashlytics rather than thrown from the callback.
                        createVPNInfoDialog();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else {
                    // context, unlike getResources(), still answers once the fragment is detached.
                    Toast.makeText(context, "" + context.getResources().getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    /**
     * Builds a non-cancelable dialog, so it closes only through one of its two buttons.
     */
    private void createVPNInfoDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(getResources().getString(R.string.important_tip));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.vpn_dialog_msg))
                .setIcon(R.drawable.ic_warning)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.go_to_play_store), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The market: link is tried first; if no app handles it, the web search is
                        // opened instead.
                        Intent playstore = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=vpn"));
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=vpn&c=apps&hl=en"));
                        try {
                            context.startActivity(playstore);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            Crashlytics.logException(activityNotFoundException);
                            Log.e("OpenTrailer", "OpenTrailer: " + activityNotFoundException.getMessage());
                            context.startActivity(browser);
                        }

                        // The dialog closes after either intent is started.
                        dialog.cancel();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * A field initializer, so it already exists when onViewCreated passes it to the adapter, even
     * though it is declared further down.
     */
    OnRecyclerItemClickListener listener = new OnRecyclerItemClickListener() {
        @Override
        public void ItemClick(int position, String itemId, View view, int clickFor) {
            try {
                // This passes the whole list plus the tapped item's torrents. itemId must parse as
                // a long, and a NumberFormatException lands in the catch below.
                startActivity(new Intent(context, MovieDetailsActivity.class)
                        .putParcelableArrayListExtra("movieBean", (ArrayList<? extends Parcelable>) moviesBeanList)
                        .putExtra("movieId", Long.parseLong(itemId))
                        .putParcelableArrayListExtra("torrents", (ArrayList<? extends Parcelable>) moviesBeanList.get(position).getTorrents()));

                // The ad is shown after the details screen starts; if it has not loaded yet, the
                // tap is only logged.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.e(TAG, "onClick: mInterstitialAd not loaded");
                }
            } catch (Exception e) {
                // Any failure here, including a bad position or an unparsable id, is reported and
                // shown as a toast instead of crashing.
                Crashlytics.logException(e);
                Toast.makeText(context, getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
            }
        }
    };

}
