/*
 * Holds the data of one list page, nested as status, data, movies and each movie's torrents, and
 * filled by Gson from matching JSON keys. MoviesBean and TorrentsBean implement Parcelable so a
 * list of movies can travel in an Intent. Each Parcel constructor must read fields in exactly the
 * order its writeToParcel writes them. The nested torrent list goes through writeTypedList on the
 * way out and TorrentsBean.CREATOR on the way back.
 */
package com.callafen.hdMovieDownlaod.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the YTS list_movies.json answer. Field names follow the JSON.
 */
public class LatestMovieModel {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int movie_count;
        private int limit;
        private int page_number;
        private List<MoviesBean> movies;

        public int getMovie_count() {
            return movie_count;
        }

        public int getLimit() {
            return limit;
        }

        public int getPage_number() {
            return page_number;
        }

        public List<MoviesBean> getMovies() {
            return movies;
        }

        /**
         * Travels to the details screen inside an Intent, so it is Parcelable.
         */
        public static class MoviesBean implements Parcelable {
            private int id;
            private String imdb_code;
            private String title_english;
            private int year;
            private double rating;
            private int runtime;
            private List<String> genres;
            private String summary;
            private String yt_trailer_code;
            private String language;
            private String mpa_rating;
            private String background_image_original;
            private String medium_cover_image;
            private List<TorrentsBean> torrents;

            /**
             * A Parcel carries no field names, only values in sequence. Swapping two reads of the
             * same type silently exchanges their values, and swapping reads of different types
             * misreads everything after them.
             */
            protected MoviesBean(Parcel in) {
                id = in.readInt();
                imdb_code = in.readString();
                title_english = in.readString();
                year = in.readInt();
                rating = in.readDouble();
                runtime = in.readInt();
                // Pairs with writeStringList below; a list written as null comes back as null.
                genres = in.createStringArrayList();
                summary = in.readString();
                yt_trailer_code = in.readString();
                language = in.readString();
                mpa_rating = in.readString();
                background_image_original = in.readString();
                medium_cover_image = in.readString();
                // Pairs with writeTypedList below; each torrent is rebuilt through
                // TorrentsBean.CREATOR in the order it was written.
                torrents = in.createTypedArrayList(TorrentsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(imdb_code);
                dest.writeString(title_english);
                dest.writeInt(year);
                dest.writeDouble(rating);
                dest.writeInt(runtime);
                // Must stay at the same position as createStringArrayList in the constructor;
                // adding a field means adding it at the same place in both methods.
                dest.writeStringList(genres);
                dest.writeString(summary);
                dest.writeString(yt_trailer_code);
                dest.writeString(language);
                dest.writeString(mpa_rating);
                dest.writeString(background_image_original);
                dest.writeString(medium_cover_image);
                dest.writeTypedList(torrents);
            }

            @Override
            public int describeContents() {
                // Zero because the parcel holds no file descriptors.
                return 0;
            }

            /**
             * The Parcel machinery looks this field up by the name CREATOR when unparcelling, for
             * example in getParcelableArrayListExtra, so it must stay public static and keep that
             * name.
             */
            public static final Creator<MoviesBean> CREATOR = new Creator<MoviesBean>() {
                @Override
                public MoviesBean createFromParcel(Parcel in) {
                    return new MoviesBean(in);
                }

                @Override
                public MoviesBean[] newArray(int size) {
                    return new MoviesBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public String getImdb_code() {
                return imdb_code;
            }

            public String getTitle_english() {
                return title_english;
            }

            public int getYear() {
                return year;
            }

            public double getRating() {
                return rating;
            }

            public int getRuntime() {
                return runtime;
            }

            public List<String> getGenres() {
                return genres;
            }

            public String getSummary() {
                return summary;
            }

            public String getYt_trailer_code() {
                return yt_trailer_code;
            }

            public String getLanguage() {
                return language;
            }

            public String getMpa_rating() {
                return mpa_rating;
            }

            public String getBackground_image_original() {
                return background_image_original;
            }

            public String getMedium_cover_image() {
                return medium_cover_image;
            }

            public List<TorrentsBean> getTorrents() {
                return torrents;
            }

            public static class TorrentsBean implements Parcelable {
                private String url;
                private String quality;
                private String size;

                /**
                 * Reads url, quality and size in the same order writeToParcel writes them.
                 */
                protected TorrentsBean(Parcel in) {
                    url = in.readString();
                    quality = in.readString();
                    size = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeString(quality);
                    dest.writeString(size);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used both by Intent unparcelling and directly by MoviesBean's constructor for
                 * the nested torrent list.
                 */
                public static final Creator<TorrentsBean> CREATOR = new Creator<TorrentsBean>() {
                    @Override
                    public TorrentsBean createFromParcel(Parcel in) {
                        return new TorrentsBean(in);
                    }

                    @Override
                    public TorrentsBean[] newArray(int size) {
                        return new TorrentsBean[size];
                    }
                };

                public String getUrl() {
                    return url;
                }

                public String getQuality() {
                    return quality;
                }

                public String getSize() {
                    return size;
                }
            }
        }
    }
}
