// Stand-in for Google Play services' ConnectionResult, which cannot be had here: why a connection
// failed. Connections here never fail, so nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
