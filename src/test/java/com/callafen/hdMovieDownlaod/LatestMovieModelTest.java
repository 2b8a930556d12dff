/*
 * Fetches one page of movies through the Retrofit client, puts it into an Intent, writes the
 * Intent to a Parcel and reads it back. It then compares both lists as Gson JSON, so a field
 * dropped or read out of order by the Parcelable code shows up as a difference.
 */
package com.callafen.hdMovieDownlaod;

import android.content.Intent;
import android.os.Parcel;

import com.callafen.hdMovieDownlaod.Model.LatestMovieModel.DataBean.MoviesBean;
import com.callafen.hdMovieDownlaod.Utils.ApiClient;
import com.callafen.hdMovieDownlaod.Utils.ApiInterface;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LatestMovieModelTest {

    /**
     * On a phone the details screen gets the list through a parcelled Intent, so every field must
     * come back from the parcel as it went in.
     */
    @Test
    public void moviesAndTheirTorrentsSurviveAParcelledIntent() throws Exception {
        TestSupport.useStandIn();
        List<MoviesBean> movies = ApiClient.getClient().create(ApiInterface.class)
                .GET_LATEST_MOVIE(20, 1, "year").execute().body().getData().getMovies();
        Parcel parcel = Parcel.obtain();
        // The cast works because Gson builds List fields as ArrayList.
        new Intent().putParcelableArrayListExtra("movieBean", (ArrayList<MoviesBean>) movies).writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without it, reading would begin after the written
        // data.
        parcel.setDataPosition(0);
        List<MoviesBean> copies = Intent.CREATOR.createFromParcel(parcel).getParcelableArrayListExtra("movieBean");
        assertEquals(new Gson().toJson(movies), new Gson().toJson(copies));
    }
}
