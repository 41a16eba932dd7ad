// Stand-in for Google Mobile Ads' banner AdView, which cannot be had here: no ad is fetched, and
// the view shows as a plain solid bar of its AdSize once an ad request has been loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the library's AdView requires it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(40, 90, 160));
        requestLayout();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
    }
}
