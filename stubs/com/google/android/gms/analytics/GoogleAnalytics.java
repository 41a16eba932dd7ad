// Stand-in for Google Analytics, which cannot be had here: nothing is sent, so no dispatch
// period is kept; it makes trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    /** Creates a tracker for the tracking id held in the given string resource. */
    public Tracker newTracker(int resourceId) {
        return new Tracker(context.getString(resourceId));
    }
}
