/*
 * Retrofit turns each annotated method into an HTTP GET relative to the base URL of the client it
 * was created on. @Query values are appended as parameters, and @Path fills in {id}. The four
 * list_movies.json calls belong to the YTS client and the last two to the TMDB client. Created on
 * the other client, a call would resolve against the wrong host.
 */
package com.callafen.hdMovieDownlaod.Utils;

import com.callafen.hdMovieDownlaod.Model.GetIMDBResponse;
import com.callafen.hdMovieDownlaod.Model.GetSearchAutoComplateResult;
import com.callafen.hdMovieDownlaod.Model.LatestMovieModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The three list calls differ only in name; the order comes from sortBy, which the tests
     * expect to be "year", "download_count" or "rating" for the three tabs.
     */
    @GET("list_movies.json")
    Call<LatestMovieModel> GET_LATEST_MOVIE(@Query("limit") int limit, @Query("page") int page, @Query("sort_by") String sortBy);

    @GET("list_movies.json")
    Call<LatestMovieModel> GET_POPULAR_MOVIE(@Query("limit") int limit, @Query("page") int page, @Query("sort_by") String sortBy);

    @GET("list_movies.json")
    Call<LatestMovieModel> GET_BEST_RATED_MOVIE(@Query("limit") int limit, @Query("page") int page, @Query("sort_by") String sortBy);

    @GET("list_movies.json")
    Call<LatestMovieModel> GET_SEARCH_MOVIE(@Query("limit") int limit, @Query("query_term") String queryTerm);

    @GET("search/movie")
    Call<GetSearchAutoComplateResult> GET_SEARCH_AUTO_COMPLATE_CALL(@Query("query") String query, @Query("api_key") String apiKey);

    @GET("movie/{id}")
    Call<GetIMDBResponse> GET_IMDB_ID(@Path("id") int id, @Query("api_key") String apiKey);
}
