// Stand-in for the Google Mobile Ads SDK's AdView: no ad service exists here, so a load never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapi.AdEventListener;
import adapi.AdLoadTask;
import ads.BannerRequest;
import ads.BannerSize;
import task.PendingTask;

public class AdView extends View {
    public AdEventListener listener;
    public String adUnitId;
    public BannerSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // The SDK's AdView throws IllegalStateException when the ad unit ID is set a second time;
        // this stub just overwrites it.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        // The SDK throws here too on a second size; this stub replaces it.
        this.adSize = adSize;
        requestLayout();
    }

    /** Takes the banner's size in pixels once a size is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }

    /** Nothing can fill the request, so the failure is reported the way the SDK does, on the main thread. */
    public void loadAd(BannerRequest request) {
        new Handler(Looper.getMainLooper()).post(new PendingTask(new AdLoadTask(this), 29));
    }
}
