/*
 * Gson fills these private fields by reflection from matching JSON keys. A renamed field stays
 * null or zero, and results is null when the answer has no results key.
 */
package com.callafen.hdMovieDownlaod.Model;

import java.util.List;

/**
 * TMDB search/movie answer. Field names follow the JSON.
 */
public class GetSearchAutoComplateResult {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String title;
        private String poster_path;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPoster_path() {
            return poster_path;
        }
    }
}
