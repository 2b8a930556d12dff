package com.callafen.hdMovieDownlaod.Model;

/**
 * TMDB movie/{id} answer, of which only the IMDb id is read.
 */
public class GetIMDBResponse {

    private String imdb_id;

    public String getImdb_id() {
        return imdb_id;
    }
}
