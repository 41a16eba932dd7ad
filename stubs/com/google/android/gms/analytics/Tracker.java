// Stand-in for Google Analytics' Tracker, which cannot be had here: it keeps its tracking id and
// which reporting it was asked to do.
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public String get(String key) {
        switch (key) {
            case "&tid": return trackingId;
            case "exceptionReporting": return String.valueOf(exceptionReporting);
            case "advertisingIdCollection": return String.valueOf(advertisingIdCollection);
            case "autoActivityTracking": return String.valueOf(autoActivityTracking);
            default: return null;
        }
    }
}
