package com.callafen.hdMovieDownlaod.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the two web APIs. Each base URL can be changed with a system property,
 * for example to point the app at a local server; the defaults are the real hosts.
 */
public class ApiClient {

    public static final String YTS_BASE_URL_PROPERTY = "yts.base.url";
    public static final String TMDB_BASE_URL_PROPERTY = "tmdb.base.url";

    public static String getTMDBBaseUrl() {
        return System.getProperty(TMDB_BASE_URL_PROPERTY, "https://api.themoviedb.org/3/");
    }

    /**
     * The YTS movie list API.
     */
    public static Retrofit getClient() {
        return build(System.getProperty(YTS_BASE_URL_PROPERTY, "https://yts.am/api/v2/"));
    }

    /**
     * The TMDB API: search suggestions and IMDb ids.
     */
    public static Retrofit getTMDBClient() {
        return build(getTMDBBaseUrl());
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
