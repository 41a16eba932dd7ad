// Stand-in for Google Play services' Api, which cannot be had here: one API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
