// Stand-in for Google Sign-In, which no registry serves: nobody is signed in, so no account exists.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }

    public String getDisplayName() {
        return null;
    }
}
