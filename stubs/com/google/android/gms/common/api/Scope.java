// Stand-in for Google Play services' Scope, which cannot be had here: one OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {
}
