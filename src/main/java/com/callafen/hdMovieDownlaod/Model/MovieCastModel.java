/*
 * Gson fills the credits answer: a cast entry gives a name, a character and a picture path, and a
 * crew entry gives a name and a department. The department text is what tells crew members apart.
 * Either list is null when the JSON lacks its key.
 */
package com.callafen.hdMovieDownlaod.Model;

import java.util.List;

/**
 * TMDB movie/{id}/credits answer. Field names follow the JSON.
 */
public class MovieCastModel {

    private List<CastBean> cast;
    private List<CrewBean> crew;

    public List<CastBean> getCast() {
        return cast;
    }

    public List<CrewBean> getCrew() {
        return crew;
    }

    public static class CastBean {
        private String name;
        private String character;
        private String profile_path;

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }

        public String getProfile_path() {
            return profile_path;
        }
    }

    public static class CrewBean {
        private String name;
        private String department;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }
    }
}
