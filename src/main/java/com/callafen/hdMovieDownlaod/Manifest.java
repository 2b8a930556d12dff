/*
 * Holds the app's C2D_MESSAGE permission name, prefixed with the package, as a constant.
 */
package com.callafen.hdMovieDownlaod;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.callafen.hdMovieDownlaod.permission.C2D_MESSAGE";
    }
}
