/*
 * Shows the details of one movie, chosen by the "movieId" extra from the "movieBean" list in the
 * launching intent, and lets the user open its trailer or a torrent link. onCreate first binds the
 * views and the intent data. It then creates and loads the banner, interstitial and rewarded ads,
 * and only after that attaches listeners, because that step calls methods on the ad objects.
 * Binding the matching movie starts a Volley request for its TMDB credits, and the callback fills
 * the cast list and the director and writer lines later. The download button shows a rewarded ad
 * when one is ready and opens a dialog of torrent qualities whose chosen row is kept in position.
 */
package com.callafen.hdMovieDownlaod.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.callafen.hdMovieDownlaod.Adapter.CastAndCrewAdapter;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;
import com.callafen.hdMovieDownlaod.Model.MovieCastModel;
import com.callafen.hdMovieDownlaod.R;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;
import com.callafen.hdMovieDownlaod.Utils.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the download button and both trailer images. It is also the
 * rewarded-ad listener, and onRewardedVideoAdClosed uses that role to load the next ad.
 */
public class MovieDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, RewardedVideoAdListener {
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String TAG = MovieDetailsActivity.class.getSimpleName();
    private Context context;

    /**
     * Id of the movie to show. It is 0 when the intent lacks the extra, and then only a bean whose
     * id is 0 would be bound.
     */
    private long movieId;
    /**
     * Set only when a bean matches in setDataOnUI. Until then OpenTrailer builds its URIs with the
     * text null.
     */
    private String ytTrailerCode;
    private String displayName;
    private String emailId;
    /**
     * Title of the bound movie, copied in setDataOnUI. It stays empty until a bean matches.
     */
    private String movieTitle="";
    /**
     * selected is the row checked when the dialog opens. position is the row the download button
     * reads from torrentsBeanList; it is reset to selected each time the dialog is built and
     * changed by a tap on a row.
     */
    private int selected = 0;
    private int position = 0;
    /**
     * Request code that onActivityResult compares against to pick out sign-in results.
     */
    private int RC_SIGN_IN = 7777;

    /**
     * Filled by the credits response with names joined by ", ". Both builders are created once in
     * initializingObjects and never cleared, so every response appends to the same text.
     */
    private StringBuilder director;
    private StringBuilder writers;

    private FloatingActionButton fabDownLoad;
    private Dialog downloadDialog;
    private ListView listDownloadOption;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView,mAdViewLargeSize;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Both lists are replaced by the intent extras in initializingObjects and may then be null if
     * an extra is missing.
     */
    private List<LatestMovieModel.DataBean.MoviesBean> moviesBeanList;
    private List<LatestMovieModel.DataBean.MoviesBean.TorrentsBean> torrentsBeanList;

    private TextView txtTitle;
    private TextView txtYear;
    private TextView txtMpaRating;
    private TextView txtRating;
    private TextView txtGenres;
    private TextView txtRuntime;
    private TextView txtLanguage;
    private TextView txtSummary;
    private TextView txtWriters;
    private TextView txtDirectors;

    private ImageView imgMovie;
    private ImageView imgMovieTrailer;
    private ImageView imgYoutubeIcon;

    private LatestMovieModel.DataBean.MoviesBean moviesBean;

    private CastAndCrewAdapter castAndCrewAdapter;

    private List<MovieCastModel.CastBean> castBeanList;
    private List<MovieCastModel.CrewBean> crewBeanList;

    private RecyclerView recyclerViewCastAndCrew;
    /**
     * Built once and reused for every ad load, including each reload after a rewarded ad closes.
     */
    private AdRequest adRequest;
    private RewardedVideoAd mRewardedVideoAd;
    private boolean isAlreadyExist=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        // The sign-in options ask for the account's email on top of the default profile.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());

        context = MovieDetailsActivity.this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            Log.e(TAG, "onCreate:nullActionBar");
        }

        // Order matters. initializingObjects must bind the views, and initializingAddMob must
        // create mRewardedVideoAd and mInterstitialAd, before eventListener sets listeners on
        // them; otherwise those calls would reach null fields.
        initializingObjects();
        initializingAddMob();
        eventListener();

    }

    private void initializingAddMob() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mAdView = findViewById(R.id.mAdView);
        mAdViewLargeSize=findViewById(R.id.mAdViewLargeSize);


        // One request object serves the interstitial, the rewarded ad and both banners.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        mInterstitialAd.loadAd(adRequest);
        loadRewardedVideoAd(adRequest);

        mAdView.loadAd(adRequest);
        mAdViewLargeSize.loadAd(adRequest);

    }

    /**
     * Loads the rewarded ad unit named in resources. It is called at start-up and again each time
     * a rewarded ad closes.
     */
    private void loadRewardedVideoAd(AdRequest adRequest) {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_unit_id),
                adRequest);
    }


    private void initializingObjects() {
        moviesBeanList = new ArrayList<>();
        torrentsBeanList = new ArrayList<>();
        // getParcelableArrayListExtra returns null for an absent extra, so the empty lists made
        // above may become null. A null movie list is caught by the check at the end of this
        // method. A null torrent list makes the dialog loop throw, and onClick's catch logs that.
        moviesBeanList = getIntent().getParcelableArrayListExtra("movieBean");
        torrentsBeanList = getIntent().getParcelableArrayListExtra("torrents");
        movieId = getIntent().getLongExtra("movieId", 0);

        fabDownLoad = findViewById(R.id.fabDownLoad);

        imgMovieTrailer = findViewById(R.id.imgMovieTrailer);
        imgYoutubeIcon = findViewById(R.id.imgYoutubeIcon);

        imgMovie = findViewById(R.id.imgMovie);

        txtTitle = findViewById(R.id.txtTitle);
        txtYear = findViewById(R.id.txtYear);
        txtMpaRating = findViewById(R.id.txtMpaRating);
        txtRating = findViewById(R.id.txtRating);
        txtGenres = findViewById(R.id.txtGenres);
        txtRuntime = findViewById(R.id.txtRuntime);
        txtLanguage = findViewById(R.id.txtLanguage);
        txtSummary = findViewById(R.id.txtSummary);
        txtWriters = findViewById(R.id.txtWriters);
        txtDirectors = findViewById(R.id.txtDirectors);

        castBeanList = new ArrayList<>();
        crewBeanList = new ArrayList<>();
        director = new StringBuilder();
        writers = new StringBuilder();

        recyclerViewCastAndCrew = findViewById(R.id.recyclerViewCastAndCrew);
        // Horizontal and not reversed, so cast cards scroll sideways in list order.
        recyclerViewCastAndCrew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        castBeanList = new ArrayList<>();
        // Starts with an empty adapter so the list is attached before the credits arrive. The
        // response later swaps in a new adapter over the fetched cast.
        castAndCrewAdapter = new CastAndCrewAdapter(context, castBeanList);
        recyclerViewCastAndCrew.setAdapter(castAndCrewAdapter);

        // Binding runs last because setDataOnUI may start the credits request, whose callback
        // writes to the views, the adapter and the builders set up above.
        if (moviesBeanList != null && moviesBeanList.size() > 0) {
            Log.e(TAG, "initializingObjects: ");
            setDataOnUI();
        } else {
            Log.e(TAG, "initializingObjects: No data found!!");
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called after both init steps, since it dereferences the button, the images and the ad
     * objects they create.
     */
    private void eventListener() {
        fabDownLoad.setOnClickListener(this);

        imgMovieTrailer.setOnClickListener(this);
        imgYoutubeIcon.setOnClickListener(this);

        mRewardedVideoAd.setRewardedVideoAdListener(this);



        // Both ad listeners only log each event, and no other step waits on them.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "mInterstitialAd onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(TAG, "mInterstitialAd onAdFailedToLoad: ");
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "mInterstitialAd onAdOpened: ");
            }


            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "mInterstitialAd onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "mInterstitialAd onAdClosed: ");
            }
        });

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(TAG, "onAdFailedToLoad: ");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened: ");
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
            }


            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked:");
            }

            @Override
            public void onAdImpression() {
                Log.e(TAG, "onAdImpression:");
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The rewarded ad is told of each lifecycle stage: resume here, pause in onPause, and
        // destroy in onDestroy so it is released with the activity.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.movie_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_rate:
                rateThisApp();
                break;
        }
        return true;
    }

    private void rateThisApp() {
        // The market: scheme opens the store app. If no activity handles it, the catch retries
        // with the web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @SuppressLint("SetTextI18n")
    private void setDataOnUI() {
        // Any exception while binding is logged to Crashlytics and stops binding at that point, so
        // later views keep their layout text.
        try {
            // A single builder serves the whole loop, so if two beans share movieId their genres
            // accumulate in the same string.
            StringBuilder stringBuilder = new StringBuilder();
            for (LatestMovieModel.DataBean.MoviesBean bean : moviesBeanList) {
                // Every bean whose id equals movieId is bound. With no match, the views keep their
                // layout values and ytTrailerCode stays null.
                if (bean.getId() == movieId) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(bean.getTitle_english());
                    } else {
                        Log.e(TAG, "onCreate:nullActionBar");
                    }

                    ytTrailerCode = bean.getYt_trailer_code();
                    if (bean.getImdb_code() != null) {
                        // Credits are fetched only when an IMDb code is present. The request runs
                        // asynchronously and fills directors, writers and cast after this method
                        // returns.
                        getMovieCastDetails(bean.getImdb_code());
                    }


                    // Both images are cached on disk and in memory. The cover shows a placeholder
                    // and the backdrop shows a camera icon until each loads.
                    Glide.with(context)
                            .load(bean.getMedium_cover_image())
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placholder)
                            .into(imgMovie);

                    Glide.with(context)
                            .load(bean.getBackground_image_original())
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_video_camera)
                            .into(imgMovieTrailer);

                    txtTitle.setText(bean.getTitle_english());
                    movieTitle=bean.getTitle_english();
                    Log.e(TAG, "setDataOnUI:MPA Rating :  " + bean.getMpa_rating());
                    txtMpaRating.setText(bean.getMpa_rating());
                    // Concatenating the empty string turns the numeric year into text. Passing an
                    // int to setText would instead be read as a string resource id.
                    txtYear.setText(bean.getYear() + "");
                    txtRating.setText(bean.getRating() + " / 10");

                    // A movie without a genre list shows no genres, and binding goes on.
                    if (bean.getGenres() != null) {
                        for (String s : bean.getGenres()) {
                            stringBuilder.append(s + ", ");
                        }
                    }
                    // drop the trailing separator, if any genre was added
                    if (stringBuilder.lastIndexOf(",") >= 0) {
                        // For the genres Action and Drama, the builder holds "Action, Drama, " and
                        // becomes "Action, Drama ". Only the last comma is removed; the trailing
                        // space stays.
                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                    }
                    txtGenres.setText(stringBuilder);
                    txtRuntime.setText(bean.getRuntime() + " min");
                    // Concatenating with "" makes a null language or summary show as the text
                    // null.
                    txtLanguage.setText(bean.getLanguage() + "");
                    txtSummary.setText(bean.getSummary() + "");

                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fabDownLoad:
                try {
                    // The dialog opens whether or not the ad is ready, so the torrent choice never
                    // depends on the ad.
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        Log.e(TAG, "onClick: mInterstitialAd not loaded");
                    }

                    openDownloadOptionDialog();
                } catch (Exception e) {

                    // A failure in this branch, such as a null torrent list, is logged and no
                    // dialog appears.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
                break;
            case R.id.imgMovieTrailer:
                // Both trailer views lead to the same handler with the same code.
                OpenTrailer(context, ytTrailerCode);
                break;

            case R.id.imgYoutubeIcon:
                OpenTrailer(context, ytTrailerCode);
                break;

        }
    }

    private void openDownloadOptionDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("Select One from given formats:");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context
                , android.R.layout.select_dialog_singlechoice);
        // Each row shows quality and size, for example "1080p (1.4 GB)", in the same order as
        // torrentsBeanList, so a row index is also an index into that list.
        for (LatestMovieModel.DataBean.MoviesBean.TorrentsBean torrentsBean : torrentsBeanList) {
            arrayAdapter.add(torrentsBean.getQuality() + " (" + torrentsBean.getSize() + ")");
        }
        build.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        build.setPositiveButton("download torrent", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try {
                    // position picks the torrent, and its URL goes to whatever app handles
                    // ACTION_VIEW. A failure here, such as no handler or a bad index, is logged.
                    Uri selectedUri = Uri.parse(torrentsBeanList.get(position).getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(selectedUri);
                    startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        });

        // Checks row selected when the dialog opens. selected stays 0 here, so the first row
        // starts checked, and the pick starts on that row.
        position = selected;
        build.setSingleChoiceItems(arrayAdapter, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // A tap on a row stores its index in position, which the positive button then reads.
        build.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                position = i;
            }
        });
        build.show();
    }

    private void addDownloadList(String signName, String emailId) {
        Map<String, Object> downloadMap = new HashMap<>();
        downloadMap.put("MovieName", movieTitle);
        downloadMap.put("MovieId", movieId);
        downloadMap.put("UserName", signName);
        downloadMap.put("UserEmail", emailId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignIn.getSignedInAccountFromIntent(intent);
        }
    }


    private void updateUI(GoogleSignInAccount account) {
    }

    /**
     * Unwraps the sign-in task. getResult throws ApiException on failure; its status code, message
     * and cause are logged, and then a retry toast is shown.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            Log.e(TAG, "signInResult:failed Message=" + e.getMessage());
            Log.e(TAG, "signInResult:failed Cause=" + e.getCause());
            Toast.makeText(this, "Try Again After Some Times!", Toast.LENGTH_SHORT).show();
            updateUI(null);
        }
    }

    private void readData(String fullName, String email, Uri photo) {
    }

    private void addData(String fullName, String email, Uri photo) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("fullName", fullName);
        dataMap.put("email", email);
        dataMap.put("photoUrl", photo + "");
    }

    private void adOpenedList() {
        Map<String, Object> dataMap = new HashMap<>();
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Formats the date as a two-digit day, a two-digit month and a four-digit year joined by
        // hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(currentTime);
        dataMap.put("OpenDate", formattedDate);
    }

    /**
     * Static so it needs only a Context. It tries the YouTube app through the vnd.youtube scheme
     * and, when no activity handles that, opens the watch page on the web instead.
     */
    public static void OpenTrailer(Context context, String ytTrailerCode) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ytTrailerCode));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + ytTrailerCode));

        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Log.e("OpenTrailer", "OpenTrailer: " + ex.getMessage());
            context.startActivity(webIntent);
        }
    }

    private void getMovieCastDetails(final String id) {
        // The IMDb code goes into the TMDB path: the code tt123 gives the base URL +
        // "movie/tt123/credits?api_key=...".
        String MOVIE_CAST_DETAILS_URL=ApiClient.getTMDBBaseUrl()+"movie/"+id+"/credits?api_key=YOUR_TMDB_API_KEY";


        Log.e(TAG, "getMovieCastDetails: " + id);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, MOVIE_CAST_DETAILS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Gson maps the JSON into the model. A missing crew list makes the loops
                        // below throw, and the catch logs that.
                        MovieCastModel model=new Gson().fromJson(response,MovieCastModel.class);
                        castBeanList = new ArrayList<>();
                        // A new adapter over the fetched cast replaces the empty one set in
                        // initializingObjects.
                        castAndCrewAdapter=new CastAndCrewAdapter(context,model.getCast());
                        recyclerViewCastAndCrew.setAdapter(castAndCrewAdapter);
                        castAndCrewAdapter.notifyDataSetChanged();

                        // Two passes over the crew, one per department, compare names
                        // case-insensitively. For example, crew [A Directing, B Writing, C
                        // Directing] gives director "A, C, " before trimming.
                        for (MovieCastModel.CrewBean crewBean:model.getCrew()){
                            if (crewBean.getDepartment().equalsIgnoreCase("Directing")){
                                director.append(crewBean.getName()+", ");
                            }
                        }

                        for (MovieCastModel.CrewBean crewBean:model.getCrew()){
                            if (crewBean.getDepartment().equalsIgnoreCase("Writing")){
                                writers.append(crewBean.getName()+", ");
                            }
                        }

                        // drop the trailing separators, if any names were added
                        if (director.lastIndexOf(",") >= 0) {
                            director.deleteCharAt(director.lastIndexOf(","));
                        }
                        if (writers.lastIndexOf(",") >= 0) {
                            writers.deleteCharAt(writers.lastIndexOf(","));
                        }

                        txtDirectors.setText(director);
                        txtWriters.setText(writers);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();

                    }
                } else {
                    Log.e(TAG, "onResponse: Response not null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or HTTP error the cast row is hidden, and the director and writer
                // lines keep their layout text.
                recyclerViewCastAndCrew.setVisibility(View.GONE);
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                Log.e(TAG, "onErrorResponse: " + error.getCause());

            }
        });
        // Each attempt may wait 200000 ms (200 s) before timing out, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the tag MovieCastDetails.
        AppController.getInstance().addToRequestQueue(stringRequest, "MovieCastDetails");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: " + connectionResult);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG,"onRewardedVideoAdLoaded: ");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i(TAG,"onRewardedVideoAdOpened: ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i(TAG,"onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A rewarded ad that has been shown can't be shown again, so the next one loads at once. A
        // later download tap can then find isLoaded true.
        loadRewardedVideoAd(adRequest);
        Log.i(TAG,"onRewardedVideoAdClosed: ");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only logs the reward type and amount; the download dialog does not depend on the reward.
        Log.i(TAG,"onRewarded: "+rewardItem.getType());
        Log.i(TAG,"onRewarded: "+rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i(TAG,"onRewardedVideoAdLeftApplication: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.i(TAG,"onRewardedVideoAdFailedToLoad: ");
    }
}
