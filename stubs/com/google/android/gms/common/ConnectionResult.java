// Stand-in for Google Play services, which no registry serves: the result of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
}
