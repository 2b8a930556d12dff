// Stand-in for Google Sign-In, which no registry serves: nobody is signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}
