/*
 * Provides a movie search screen. Once the user has typed three or more characters, it asks TMDB
 * for title suggestions and shows them in the dropdown. Picking a suggestion looks up that movie's
 * IMDb id on TMDB. That id is then sent to the movie list API, and the matches appear in a
 * two-column grid. Tapping a match opens MovieDetailsActivity. The network steps chain through
 * their callbacks and share the progress bar and the no-record views, each step showing or hiding
 * them. The suggestion list and the result list are each replaced, together with their adapter, on
 * every successful response.
 */
package com.callafen.hdMovieDownlaod.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.callafen.hdMovieDownlaod.Adapter.AutoCompleteSearchAdapter;
import com.callafen.hdMovieDownlaod.Adapter.LatestMovieAdapter;
import com.callafen.hdMovieDownlaod.Listener.OnRecyclerItemClickListener;
import com.callafen.hdMovieDownlaod.Model.GetIMDBResponse;
import com.callafen.hdMovieDownlaod.Model.GetSearchAutoComplateResult;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;
import com.callafen.hdMovieDownlaod.R;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;
import com.callafen.hdMovieDownlaod.Utils.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SearchMovieActivity extends AppCompatActivity {

    private String TAG = SearchMovieActivity.class.getSimpleName();
    private int RC_SIGN_IN = 7777;
    private Context context;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Reassigned, not refilled, on each successful search. The listener reads it at click time, so
     * a tapped position always indexes the list held by the adapter now attached.
     */
    private List<LatestMovieModel.DataBean.MoviesBean> moviesBeanList;
    private LatestMovieAdapter latestMovieAdapter;
    private ProgressBar latestMovieProgressBar;
    private RecyclerView latestMovieRecyclerView;
    private AdView mAdView;
    private boolean isAlreadyExist = false;
    private GoogleSignInAccount account;
    private GoogleSignInClient mGoogleSignInClient;
    private int limit = 50;
    private TextView txtNoRecordFound;
    private ImageView imgNoMovieDataFound;
    private TextView lblSearch;
    private ImageView imgSearch;
    private AutoCompleteTextView autoCompleteSearchText;
    /**
     * Stays null until the first suggestion response arrives. The dropdown's click handler indexes
     * it directly.
     */
    private List<GetSearchAutoComplateResult.ResultsBean> autoCompleteResults;
    private AutoCompleteSearchAdapter autoCompleteSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_movie);
        context = SearchMovieActivity.this;
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Search");
        } else {
            Log.e(TAG, "onCreate:nullActionBar");
        }
        // eventListener registers on autoCompleteSearchText, which initializingObjects looks up,
        // so swapping these two calls would throw a NullPointerException.
        initializingObjects();
        eventListener();
        initializingAddMob();
    }

    /**
     * Looks up every view and starts the progress bar and the no-record image and text hidden. The
     * adapter built here is not attached to the grid: getMovieList attaches a fresh one when
     * results arrive.
     */
    private void initializingObjects() {
        autoCompleteSearchText = findViewById(R.id.autoCompleteSearchText);
        autoCompleteSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        lblSearch = findViewById(R.id.lblSearch);
        imgSearch = findViewById(R.id.imgSearch);
        txtNoRecordFound = findViewById(R.id.txtNoRecordFound);
        imgNoMovieDataFound = findViewById(R.id.imgNoMovieDataFound);
        txtNoRecordFound.setVisibility(View.GONE);
        imgNoMovieDataFound.setVisibility(View.GONE);
        latestMovieProgressBar = findViewById(R.id.latestMovieProgressBar);
        latestMovieProgressBar.setVisibility(View.GONE);
        latestMovieRecyclerView = findViewById(R.id.latestMovieRecyclerView);
        // Two columns that scroll vertically. Items of different heights are packed into the
        // shorter column.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        latestMovieRecyclerView.setLayoutManager(mLayoutManager);
        moviesBeanList = new ArrayList<>();
        latestMovieAdapter = new LatestMovieAdapter(context, moviesBeanList, listener);
    }

    /**
     * The touch listener below consumes some touches without calling performClick, which lint
     * flags by default.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void eventListener() {
        autoCompleteSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each qualifying change sends its own request. The dropdown shows the adapter from
            // whichever response is handled last.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are asked for once the text is three or more characters long,
                // whether it was typed key by key or pasted.
                if (s.length() > 2) {
                    searchMovieFromTMDB(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A finger lift whose screen x falls within the width of the left compound drawable acts
        // as back. With a 48px-wide drawable, a lift at raw x 30 goes back. getRawX is measured
        // from the screen edge, not from the view. Returning true consumes the lift. Returning
        // false leaves normal editing to handle the touch.
        autoCompleteSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than a lift, such as down or move, only logs and falls through
                // to return false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() <= autoCompleteSearchText.getCompoundDrawables()[0].getBounds().width()) {
                        onBackPressed();
                        return true;
                    }
                } else {
                    Log.e(TAG, "onTouch:---------------------------- ");
                }
                return false;
            }
        });
        // Only logs. Selection fires for keyboard or trackball highlighting, while taps go to the
        // click listener below.
        autoCompleteSearchText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "onNothingSelected: ");
            }
        });
        autoCompleteSearchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + autoCompleteResults.get(position).getTitle());
                // position indexes autoCompleteResults, which searchMovieFromTMDB
                // replaces together with the adapter, so the two always refer to the same list.
                getIMDBId(autoCompleteResults.get(position).getId());

            }
        });
    }

    /**
     * Resets the screen to its loading state, then asks TMDB for the IMDb id of the chosen TMDB
     * movie id. On success it chains into getMovieList with a limit of 2 and that IMDb id as the
     * query.
     */
    private void getIMDBId(int id) {
        lblSearch.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        latestMovieProgressBar.setVisibility(View.VISIBLE);
        latestMovieRecyclerView.setVisibility(View.GONE);
        // isShown is true only if the view and all its ancestors are visible, so the no-record
        // views are hidden just when they are actually on screen.
        if (imgNoMovieDataFound.isShown()) {
            imgNoMovieDataFound.setVisibility(View.GONE);
            txtNoRecordFound.setVisibility(View.GONE);
        }
        latestMovieRecyclerView.setVisibility(View.GONE);
        ApiInterface apiService = ApiClient.getTMDBClient().create(ApiInterface.class);
        Call<GetIMDBResponse> call = apiService.GET_IMDB_ID(id, "YOUR_TMDB_API_KEY");
        call.enqueue(new retrofit2.Callback<GetIMDBResponse>() {
            @Override
            public void onResponse(Call<GetIMDBResponse> call, Response<GetIMDBResponse> response) {
                Log.e(TAG, "onResponse: " + response);
                // getMovieList shows it again while the list is asked for.
                latestMovieProgressBar.setVisibility(View.GONE);
                // A non-2xx status or an empty body both end with the no-record views shown and
                // nothing else requested.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Any exception from reading the body or from starting the next request is
                        // reported to Crashlytics and shown to the user as a generic error toast.
                        try {
                            getMovieList(2, response.body().getImdb_id());
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            Toast.makeText(context, getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        imgNoMovieDataFound.setVisibility(View.VISIBLE);
                        txtNoRecordFound.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onResponse: false");
                    }
                } else {
                    imgNoMovieDataFound.setVisibility(View.VISIBLE);
                    txtNoRecordFound.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onResponse: Success false");
                }
            }

            // Called for network or parsing failures. Concatenating with "" turns a null message
            // into the text "null" rather than throwing.
            @Override
            public void onFailure(Call<GetIMDBResponse> call, Throwable t) {
                latestMovieProgressBar.setVisibility(View.GONE);
                imgNoMovieDataFound.setVisibility(View.VISIBLE);
                txtNoRecordFound.setVisibility(View.VISIBLE);
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Sends the whole current result list, the clicked id parsed as a long, and the clicked
     * movie's torrents. A non-numeric itemId throws NumberFormatException. The casts succeed only
     * if both lists are ArrayLists at runtime.
     */
    OnRecyclerItemClickListener listener = new OnRecyclerItemClickListener() {
        @Override
        public void ItemClick(int position, String itemId, View view, int type) {
            startActivity(new Intent(context, MovieDetailsActivity.class)
                    .putParcelableArrayListExtra("movieBean", (ArrayList<? extends Parcelable>) moviesBeanList)
                    .putExtra("movieId", Long.parseLong(itemId))
                    .putParcelableArrayListExtra("torrents", (ArrayList<? extends Parcelable>) moviesBeanList.get(position).getTorrents()));
        }
    };

    /**
     * Reads the signed-in account again each time the screen becomes visible. It is null when no
     * one is signed in, and adOpenedList falls back to a fixed marker in that case.
     */
    @Override
    protected void onStart() {
        super.onStart();
        account = GoogleSignIn.getLastSignedInAccount(this);
    }

    /**
     * Requests one banner ad. Every callback only logs, except onAdOpened, which also calls
     * adOpenedList.
     */
    private void initializingAddMob() {
        mAdView = findViewById(R.id.mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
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
                adOpenedList();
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

    /**
     * Returns true for every item, so every menu selection counts as handled here. Only the
     * toolbar's up arrow acts, by going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the same loading state as getIMDBId, then queries the movie list API with the given
     * limit and query. Here the query is the IMDb id passed in by getIMDBId.
     */
    private void getMovieList(int limit, String query) {
        lblSearch.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        latestMovieProgressBar.setVisibility(View.VISIBLE);
        latestMovieRecyclerView.setVisibility(View.GONE);
        if (imgNoMovieDataFound.isShown()) {
            imgNoMovieDataFound.setVisibility(View.GONE);
            txtNoRecordFound.setVisibility(View.GONE);
        }
        latestMovieRecyclerView.setVisibility(View.GONE);
        Log.e(TAG, "getMovieList: URL:list_movies.json  | limit:" + limit + "| query : " + query);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LatestMovieModel> call = apiService.GET_SEARCH_MOVIE(limit, query);
        call.enqueue(new retrofit2.Callback<LatestMovieModel>() {
            @Override
            public void onResponse(Call<LatestMovieModel> call, Response<LatestMovieModel> response) {
                Log.e(TAG, "onResponse: " + response);
                latestMovieProgressBar.setVisibility(View.GONE);
                // An error response has no body to log
                if (response.body() != null && response.body().getData() != null) {
                    Log.e(TAG, "onResponse: Limit: " + response.body().getData().getLimit() + ",Page-Number: " + response.body().getData().getPage_number());
                }
                // The results are shown only if every check passes: the status is "ok" in any
                // letter case, data is present, and movie_count is above zero. A count of 0 takes
                // the "Zero Movie Found" branch. A null status throws inside the try and reaches
                // the Crashlytics handler.
                if (response.isSuccessful()) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("ok")) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getMovie_count() > 0) {
                                    // Empties the list the previous adapter still holds, before
                                    // the field moves to the new list.
                                    moviesBeanList.clear();
                                    hideKeyboard(SearchMovieActivity.this);
                                    latestMovieRecyclerView.setVisibility(View.VISIBLE);
                                    moviesBeanList = response.body().getData().getMovies();
                                    // A new adapter is built around the new list so that the grid,
                                    // the adapter and the click listener all share one list.
                                    latestMovieAdapter = new LatestMovieAdapter(context, moviesBeanList, listener);
                                    latestMovieAdapter.notifyDataSetChanged();
                                    latestMovieRecyclerView.setAdapter(latestMovieAdapter);
                                    if (imgNoMovieDataFound.isShown()) {
                                        imgNoMovieDataFound.setVisibility(View.GONE);
                                        txtNoRecordFound.setVisibility(View.GONE);
                                    }
                                } else {
                                    latestMovieRecyclerView.setVisibility(View.GONE);
                                    imgNoMovieDataFound.setVisibility(View.VISIBLE);
                                    txtNoRecordFound.setVisibility(View.VISIBLE);
                                    Log.e(TAG, "Zero Movie Found");
                                }
                            } else {
                                latestMovieRecyclerView.setVisibility(View.GONE);
                                imgNoMovieDataFound.setVisibility(View.VISIBLE);
                                txtNoRecordFound.setVisibility(View.VISIBLE);
                                Log.e(TAG, "onResponse: data null");
                            }
                        } else {
                            latestMovieRecyclerView.setVisibility(View.GONE);
                            imgNoMovieDataFound.setVisibility(View.VISIBLE);
                            txtNoRecordFound.setVisibility(View.VISIBLE);
                            Log.e(TAG, "onResponse: Status not ok");
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        Toast.makeText(context, getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    imgNoMovieDataFound.setVisibility(View.VISIBLE);
                    txtNoRecordFound.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onResponse: Success false");
                }
            }

            @Override
            public void onFailure(Call<LatestMovieModel> call, Throwable t) {
                latestMovieProgressBar.setVisibility(View.GONE);
                imgNoMovieDataFound.setVisibility(View.VISIBLE);
                txtNoRecordFound.setVisibility(View.VISIBLE);
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Fetches suggestions for the typed text. On success it replaces autoCompleteResults and
     * installs a new adapter over that same list, so dropdown positions match what onItemClick
     * reads.
     */
    private void searchMovieFromTMDB(String searchQuery) {
        Log.e(TAG, "searchMovieFromTMDB: " + searchQuery);
        ApiInterface apiService = ApiClient.getTMDBClient().create(ApiInterface.class);
        Call<GetSearchAutoComplateResult> call = apiService.GET_SEARCH_AUTO_COMPLATE_CALL(searchQuery, "YOUR_TMDB_API_KEY");
        call.enqueue(new retrofit2.Callback<GetSearchAutoComplateResult>() {
            @Override
            public void onResponse(Call<GetSearchAutoComplateResult> call, Response<GetSearchAutoComplateResult> response) {
                Log.e(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            autoCompleteResults = response.body().getResults();
                            autoCompleteSearchAdapter = new AutoCompleteSearchAdapter(context, autoCompleteResults);
                            autoCompleteSearchText.setAdapter(autoCompleteSearchAdapter);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            Toast.makeText(context, getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty body or a non-2xx status shows the no-record views but leaves
                        // the previous dropdown adapter in place.
                        imgNoMovieDataFound.setVisibility(View.VISIBLE);
                        txtNoRecordFound.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onResponse: false");
                    }
                } else {
                    imgNoMovieDataFound.setVisibility(View.VISIBLE);
                    txtNoRecordFound.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onResponse: Success false");
                }
            }

            @Override
            public void onFailure(Call<GetSearchAutoComplateResult> call, Throwable t) {
                latestMovieProgressBar.setVisibility(View.GONE);
                imgNoMovieDataFound.setVisibility(View.VISIBLE);
                txtNoRecordFound.setVisibility(View.VISIBLE);
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Collects who opened the ad and on what day. The name is the account's display name, or
     * "NotLoggedInUser" when onStart found no account.
     */
    private void adOpenedList() {
        Map<String, String> adOpenedMap = new HashMap<>();
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        // Day, month and four-digit year, each separated by a hyphen, with the day and month
        // padded to two digits.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(date);
        if (account != null) {
            adOpenedMap.put("addOpenedBy", account.getDisplayName());
        } else {
            adOpenedMap.put("addOpenedBy", "NotLoggedInUser");
        }
        adOpenedMap.put("OpenDate", formattedDate);
    }

    /**
     * Static and takes any Activity, so it needs no instance state. It asks the input method
     * manager to hide the soft keyboard attached to the focused view's window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flag of 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
